/*
 * Drives the property-service screens end to end under Robolectric, then checks both what the
 * screens show and what reached the records in StandIns.rest. Each test signs in this instance's
 * user and, where a service needs it, stores a house. It then walks from the main screen through
 * the service entries, using next and nextController to build whichever activity the previous
 * click started, so every step relies on the click before it having started that screen. Photo
 * uploads are found by comparing the store's file keys before and after a pick. Shared records are
 * read under a lock on the store. One test adds a notice and removes it in a finally block, so the
 * other tests see only the records already listed.
 */
package com.alritec.quartersuser.house

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.AllGonggaoActivity
import com.alritec.quartersuser.activity.BsbxActivity
import com.alritec.quartersuser.activity.BsbxCommitActivity
import com.alritec.quartersuser.activity.BxbxXqActivity
import com.alritec.quartersuser.activity.ChoseCityActivity
import com.alritec.quartersuser.activity.ChoseXiaoquActivity
import com.alritec.quartersuser.activity.HomeQbfwActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.SaoMaActivity
import com.alritec.quartersuser.activity.WdfwActivity
import com.alritec.quartersuser.activity.WySjjlActivity
import com.alritec.quartersuser.activity.WysjjlXqActivity
import com.alritec.quartersuser.activity.WytsActivity
import com.alritec.quartersuser.fragment.AllGonggaoFragment
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.objectbox.ObjectBox
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.widgets.CusScanView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Property services: report with photos, its details, complain, event records, notices, scan a code. */
@RunWith(RobolectricTestRunner::class)
class PropertyJobsTest {
    /**
     * JUnit makes a new instance per test, so each test signs in a user of its own; reportsOf and
     * the complaint lookup pick that user's rows out of the shared records by this uid.
     */
    private val user = StandIns.newUser()

    /**
     * Runs before each test, so the session and permissions are stored before any screen is built.
     */
    @Before
    fun session() = signIn(user)

    /** Home → 物业服务 "全部服务" → one of its entries. */
    private inline fun <reified T : Activity> service(main: MainActivity, entry: Int): T {
        // Row 4 (the fifth tile) of the home service grid opens the all-services screen; with no
        // house stored the same tile shows a dialog instead (see
        // aCityChangeLeavesNoHouseAddressForReports), so callers store a house first.
        main.findViewById<RecyclerView>(R.id.recycler_home_wyfw).rows()[4].performClick()
        val all = next<HomeQbfwActivity>(main)
        all.findViewById<View>(entry).performClick()
        // T is inferred from the caller's type, so the entry must start exactly that activity;
        // otherwise nextController skips every start and fails on the null intent.
        return next(all)
    }

    /**
     * Reads under the same lock as the other record lookups, since the app's requests write to
     * these lists while the test runs.
     */
    private fun reportsOf(uid: Int) = synchronized(StandIns.rest.store) { StandIns.rest.house.reports.filter { it["uid"] == uid.toString() } }

    @Test
    fun submitARepairReportWithPhotos() {
        // Estate 101's name joined with "2 栋", "1 单元" and "303", with no separators, gives the
        // address asserted on the form and in the stored report.
        storeHouse(StandIns.rest.house.addHouse(user, 101, "2 栋", "1 单元", "303"))
        val bsbx = service<BsbxActivity>(startMain(), R.id.ll_wy_bsbx)
        bsbx.findViewById<View>(R.id.ll_bsbx_bx).performClick()
        val form = next<BsbxCommitActivity>(bsbx)
        assertTrue(form.findViewById<RadioButton>(R.id.rb_bsbx_bx).isChecked)
        assertEquals("翠园小区2 栋1 单元303", form.findViewById<TextView>(R.id.tv_bsbx_address).text.toString())
        // An empty submit fails on the area first; with area, phone and content filled it fails on
        // photos next, so the toasts pin the order of the checks.
        form.findViewById<View>(R.id.bt_bsbx_commit).performClick()
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast())
        form.findViewById<RadioButton>(R.id.rb_bsbx_grzz).performClick()
        form.findViewById<EditText>(R.id.et_bsbx_lxdh).setText("13712345678")
        form.findViewById<EditText>(R.id.et_bsbx_content).setText("厨房水管漏水")
        form.findViewById<View>(R.id.bt_bsbx_commit).performClick()
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast())

        // two photos; the first is taken off again while the second is still uploading
        val grid = form.findViewById<RecyclerView>(R.id.recycler_bsbx_commmit)
        // The first photo is fully uploaded and shows up as the form's single image URL before the
        // second pick starts.
        val dropped = addPhoto(form, grid, form.photoDownWindow, "wrong")
        waitUntil { form.postContentImglist.size == 1 }
        val before = uploads()
        // pickPhoto does not wait, so the second upload is still running when a picture is removed
        // below.
        pickPhoto(form, grid, form.photoDownWindow, "pipe")
        // Three items: two pictures plus the trailing add tile; removing one leaves two.
        assertEquals(3, grid.adapter!!.itemCount)
        grid.rows()[1].findViewById<View>(R.id.iv_delect).performClick()
        assertEquals(2, grid.adapter!!.itemCount)
        val kept = waitForUpload(before)
        // Only the kept key may remain: the removed picture must not come back into the list when
        // the other upload finishes.
        waitUntil { form.postContentImglist.size == 1 && form.postContentImglist[0].endsWith(kept) }
        form.findViewById<View>(R.id.bt_bsbx_commit).performClick()
        waitUntil { form.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        // single() fails if the submit posted no report or more than one.
        val report = reportsOf(user.uid).single()
        assertEquals("2", report["type"])
        assertEquals("个人住宅", report["area"])
        assertEquals("13712345678", report["contract"])
        assertEquals("翠园小区2 栋1 单元303", report["address"])
        assertEquals("101", report["estate_id"])
        // The imgs value is the failure message, so a mismatch shows what was sent.
        assertTrue(report["imgs"]!!, report["imgs"]!!.endsWith(kept) && !report["imgs"]!!.contains(dropped))
    }

    @Test
    fun seeAReportsDetails() {
        storeHouse(StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101"))
        // restPost sends with the stored token and estate header, so both reports belong to this
        // user and estate 101 without going through the form.
        restPost("/v1/system/report", """{"type":1,"area":"公共区域","contract":"13700000001","address":"翠园小区1 栋1 单元101","content":"楼道灯不亮","imgs":""}""")
        restPost("/v1/system/report", """{"type":3,"area":"个人住宅","contract":"13700000002","address":"翠园小区1 栋1 单元101","content":"门禁卡失效","imgs":""}""")
        val bsbx = service<BsbxActivity>(startMain(), R.id.ll_wy_bsbx)
        val list = bsbx.findViewById<RecyclerView>(R.id.recycler_bsbx)
        waitUntil { list.adapter!!.itemCount == 2 }
        // The later report is listed first, so row 1 is the type 1 report whose details are
        // checked below.
        assertEquals(listOf("门禁卡失效", "楼道灯不亮"), list.texts(R.id.tv_bsbxitem_content))
        list.rows()[1].performClick()
        val details = next<BxbxXqActivity>(bsbx)
        fun shown(id: Int) = details.findViewById<TextView>(id).text.toString()
        assertEquals("公共区域", shown(R.id.tv_bsbxXq_quyu))
        assertEquals("13700000001", shown(R.id.tv_bsbxXq_phone))
        assertEquals("翠园小区1 栋1 单元101", shown(R.id.tv_bsbxXq_address))
        assertEquals("楼道灯不亮", shown(R.id.tv_bsbxXq_content))
        assertEquals("待处理", shown(R.id.tv_bsbxXq_status))
        assertEquals("报事", shown(R.id.tv_bsbxXq_type))
    }

    @Test
    fun complainAboutThePropertyManagement() {
        storeHouse(StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101"))
        val form = service<WytsActivity>(startMain(), R.id.ll_wy_wyts)
        // Three reasons and two people arrive after the screen opens; opening a wheel before then
        // would show an empty list.
        waitUntil { form.tslyList.size == 3 && form.showPeopleList.size == 2 }
        form.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        assertEquals("请选择投诉人", ShadowToast.getTextOfLatestToast())
        form.findViewById<View>(R.id.rl_chose_pepple).performClick()
        // Index 1 of the people wheel; the same choice is what the stored complaint carries as
        // personnel 412.
        pickOnWheel(1)
        assertEquals("工程部-李娟", form.findViewById<TextView>(R.id.tv_tsxq_people).text.toString())
        form.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        assertEquals("请选择投诉理由", ShadowToast.getTextOfLatestToast())
        form.findViewById<View>(R.id.rl_chose_yy).performClick()
        // Index 2 of the reasons wheel; the reason is stored as its text, not as an index.
        pickOnWheel(2)
        form.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("物业费多收了一个月")
        // two photos picked before either upload's token has come: each is uploaded once
        val before = uploads()
        // Two picks back to back, before either upload finishes; the count of exactly two new keys
        // below shows neither picture was uploaded twice.
        pickPhoto(form, form.findViewById(R.id.recycler_wyts), form.photoDownWindow, "bill")
        pickPhoto(form, form.findViewById(R.id.recycler_wyts), form.photoDownWindow, "receipt")
        waitUntil { form.postImglist.size == 2 }
        val photos = uploads() - before
        assertEquals(2, photos.size)
        form.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        waitUntil { form.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        val complaint = synchronized(StandIns.rest.store) { StandIns.rest.house.complaints.single { it["uid"] == user.uid.toString() } }
        assertEquals("412", complaint["personnel"])
        assertEquals("收费不合理", complaint["reason"])
        assertEquals("物业费多收了一个月", complaint["content"])
        assertEquals("101", complaint["estate_id"])
        assertTrue(photos.all { complaint["imgs"]!!.contains(it) })
    }

    @Test
    fun readPropertyEventRecords() {
        storeHouse(StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101"))
        // Every field is a string, as the notices list holds them; estate 101 matches the stored
        // house, so this record is listed with the one already there.
        val record = mapOf("id" to "291", "title" to "2栋外墙清洗", "content" to "本周四清洗2栋外墙，请关好窗户。",
            "create_time" to "2024-03-06T09:00:00", "sort" to "0", "estate_id" to "101", "status" to "1", "imgs" to "", "type" to "4")
        synchronized(StandIns.rest.store) { StandIns.rest.house.notices += record }
        // The finally removes the record even when an assertion fails, so readNotices still counts
        // four notices on its first tab.
        try { readEventRecords() } finally { synchronized(StandIns.rest.store) { StandIns.rest.house.notices -= record } }
    }

    private fun readEventRecords() {
        val records = service<WySjjlActivity>(startMain(), R.id.ll_wy_sjjl)
        val list = records.findViewById<RecyclerView>(R.id.recycler_sjjl)
        waitUntil { list.adapter!!.itemCount == 2 }
        // The added record comes first, so row 1 is the record that was already present.
        assertEquals(listOf("2栋外墙清洗", "1栋电梯维保完成"), list.texts(R.id.tv_sjjl_title))
        list.rows()[1].performClick()
        val details = next<WysjjlXqActivity>(records)
        assertEquals("1栋电梯维保完成", details.findViewById<TextView>(R.id.tv_sjjlxq_title).text.toString())
        assertEquals("1栋电梯年度维保已完成，恢复正常运行。", details.findViewById<TextView>(R.id.tv_sjjlxq_content).text.toString())
    }

    @Test
    fun readNotices() {
        // No house is stored yet, so the notices entry opens the prompt dialog, and confirming it
        // starts WdfwActivity.
        val main = startMain()
        main.findViewById<View>(R.id.ll_home_xxgg).performClick()
        assertEquals("请先选择小区", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        confirmDialog()
        next<WdfwActivity>(main)

        // The same main screen is reused, since the entry reads the stored house when it is
        // clicked.
        storeHouse(StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101"))
        main.findViewById<View>(R.id.ll_home_xxgg).performClick()
        val noticesCtl = nextController<AllGonggaoActivity>(main)
        val notices = noticesCtl.get()
        val pager = notices.findViewById<ViewPager>(R.id.vp_allgg)
        // Finds the fragment by its type rather than by page index; laying out the pager first
        // makes it create the fragment for its current page, and single() fails if two fragments
        // share a type.
        fun tab(type: String, on: AllGonggaoActivity = notices): RecyclerView {
            on.findViewById<ViewPager>(R.id.vp_allgg).layoutNow()
            val f = on.supportFragmentManager.fragments.filterIsInstance<AllGonggaoFragment>().single { it.type == type }
            return f.requireView().findViewById(R.id.recycler_allgonggao)
        }
        // Tab type "0" lists all four notices; tab type "3" below holds one of them.
        val all = tab("0")
        waitUntil { all.adapter!!.itemCount == 4 }
        assertEquals(listOf("翠园小区停水通知", "1栋电梯维保完成", "翠园邻里节活动", "平台服务升级公告"), all.texts(R.id.tv_sjjl_title))

        // Page 3 is the one holding the fragment of type "3".
        pager.currentItem = 3
        val property = tab("3")
        waitUntil { property.adapter!!.itemCount == 1 }
        assertEquals(listOf("翠园小区停水通知"), property.texts(R.id.tv_sjjl_title))
        assertEquals(listOf("2024-03-02 10:00:00"), property.texts(R.id.tv_sjjl_date))
        property.rows()[0].performClick()
        val details = next<WysjjlXqActivity>(notices)
        assertEquals("因管网检修，本周三 9:00-15:00 停水，请提前储水。", details.findViewById<TextView>(R.id.tv_sjjlxq_content).text.toString())
        assertEquals("2024-03-02 10:00:00", details.findViewById<TextView>(R.id.tv_sjjlxq_time).text.toString())

        // turning the device builds the screen again, each tab with its own notices
        noticesCtl.recreate()
        noticesCtl.get().findViewById<ViewPager>(R.id.vp_allgg).currentItem = 0
        val again = tab("0", noticesCtl.get())
        waitUntil { again.adapter!!.itemCount == 4 }
    }

    @Test
    fun scanACodeAndBindThePromotionCode() {
        val main = startMain()
        main.findViewById<View>(R.id.iv_home_erweima).performClick()
        val scan = next<SaoMaActivity>(main)
        // deliverResult hands the scan view decoded text as the camera would.
        val camera = scan.findViewById<CusScanView2>(R.id.saomaview)
        camera.deliverResult("https://example.org/not-a-promotion")
        // Runs the pending main-looper work, so a non-promotion text gets its chance to be
        // handled, and the screen still stays open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(scan.isFinishing)
        camera.deliverResult("""{"promote":"TG8899"}""")
        waitUntil { scan.isFinishing }
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        // The binding is checked on the user object the REST side holds, not on the screen.
        assertEquals("TG8899", user.promote)
    }

    // ---- rules and error paths these jobs rest on ----

    @Test
    fun aCityChangeLeavesNoHouseAddressForReports() {
        storeHouse(StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101"))
        val main = startMain()
        main.findViewById<View>(R.id.tv_home_xqname).performClick()
        val xiaoqu = next<ChoseXiaoquActivity>(main)
        xiaoqu.mTitleView!!.bt_right.performClick()
        val city = next<ChoseCityActivity>(xiaoqu)
        val located = city.findViewById<TextView>(R.id.bt_thisCity)
        // Commit only after the located city replaced the label and the city list is stored in
        // ObjectBox.
        waitUntil { located.text.toString() != "当前城市" && ObjectBox.store.boxFor(CityResp::class.java).count() > 0 } // the located city replaces the label
        located.performClick()
        city.findViewById<View>(R.id.bt_chosecity_commit).performClick()
        // Committing a city clears the estate id to "0" and the stored address to empty.
        assertEquals("0", BasePrefsUtils.getestate_id())
        assertEquals("", UserPrefsUtils.getUserChoseAddressXq())
        // the home grid now asks for a community, and a report form has no address to send
        main.findViewById<RecyclerView>(R.id.recycler_home_wyfw).rows()[4].performClick()
        assertEquals("请先选择小区", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        // Built directly with commitType 1, since the grid path is now stopped by the dialog.
        val form = Robolectric.buildActivity(BsbxCommitActivity::class.java,
            android.content.Intent(main, BsbxCommitActivity::class.java).putExtra("commitType", 1)).setup().get()
        assertEquals("", form.findViewById<TextView>(R.id.tv_bsbx_address).text.toString())
        form.findViewById<RadioButton>(R.id.rb_bsbx_ggqy).performClick()
        form.findViewById<EditText>(R.id.et_bsbx_lxdh).setText("13712345678")
        form.findViewById<View>(R.id.bt_bsbx_commit).performClick()
        // With area and phone filled, only the empty address stops the submit.
        assertEquals("请先选择小区房屋", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPromotionCodeBindsOnce() {
        // Set before the screen opens, so this user already has a code when the scan arrives.
        user.promote = "TG0001"
        val main = startMain()
        main.findViewById<View>(R.id.iv_home_erweima).performClick()
        val scan = next<SaoMaActivity>(main)
        scan.findViewById<CusScanView2>(R.id.saomaview).deliverResult("""{"promote":"TG0002"}""")
        // Waits for the toast rather than for finishing: the screen stays open and the first code
        // is kept.
        waitUntil { ShadowToast.getTextOfLatestToast() == "已绑定推广码" }
        assertFalse(scan.isFinishing)
        assertEquals("TG0001", user.promote)
    }
}
