/*
 * Runs the house and community jobs under Robolectric against StandIns.rest. Each test instance
 * gets its own user from StandIns.newUser(), which @Before passes to signIn, and houses are added
 * straight into the store through StandIns.rest.house.addHouse before the screens open. Tests move
 * from screen to screen with next and nextController, each taking the activity that started the
 * screen. Results are checked on screen, in the store's houses and places, and in the saved
 * preferences. The fixed location that some tests set is put back to the default after each test.
 */
package com.alritec.quartersuser.house

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.tapWord
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.ChoseAddressActivity
import com.alritec.quartersuser.activity.ChoseCityActivity
import com.alritec.quartersuser.activity.ChoseUnitActivity
import com.alritec.quartersuser.activity.ChoseXiaoquActivity
import com.alritec.quartersuser.activity.WdfwActivity
import com.alritec.quartersuser.activity.WdfwGlActivity
import com.alritec.quartersuser.activity.WdfwRzActivity
import com.alritec.quartersuser.activity.WdfwRzbqActivity
import com.alritec.quartersuser.activity.YzrzActivity
import com.alritec.quartersuser.adapter.WdfwListAdapter
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.objectbox.ObjectBox
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.baidu.location.LocationClient
import com.garrilio.baselibrary.utils.BasePrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** City, community and house jobs: choose the city, add a house, switch, default, list, verify. */
@RunWith(RobolectricTestRunner::class)
class HouseJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test has a fresh user.
     */
    private val user = StandIns.newUser()

    @Before
    fun session() = signIn(user)

    @After
    fun defaultLocation() = LocationClient.setFixedLocation("深圳市", 22.543099, 114.057868)

    @Test
    fun chooseTheLocatedCity() {
        // Same city name as the default but other coordinates. The located-city button is awaited
        // below because its text is filled in only later.
        LocationClient.setFixedLocation("深圳市", 22.54, 113.95)
        val main = startMain()
        waitUntil { ObjectBox.store.boxFor(CityResp::class.java).count() > 0 }   // the home page loads the cities
        main.findViewById<View>(R.id.tv_home_xqname).performClick()
        val xiaoqu = next<ChoseXiaoquActivity>(main)
        // The title view's right button opens the city chooser.
        xiaoqu.mTitleView!!.bt_right.performClick()
        val city = next<ChoseCityActivity>(xiaoqu)
        val located = city.findViewById<Button>(R.id.bt_thisCity)
        waitUntil { located.text.toString() == "深圳市" }

        // Committing before a city is picked only shows "请选择城市". Tapping the located button fills
        // the chosen-province text, and the next commit saves the code and name and finishes both
        // chooser screens.
        city.findViewById<View>(R.id.bt_chosecity_commit).performClick()
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast())
        located.performClick()
        assertEquals("深圳市", city.findViewById<TextView>(R.id.tv_chose_province).text.toString())
        city.findViewById<View>(R.id.bt_chosecity_commit).performClick()
        assertEquals("440300", UserPrefsUtils.getChoseCityCode())
        assertEquals("深圳市", UserPrefsUtils.getChoseCityName())
        assertTrue(city.isFinishing && xiaoqu.isFinishing)
    }

    @Test
    fun findTheCommunityAndAddAHouse() {
        // A located city other than the default, which the address screen then shows as its city.
        LocationClient.setFixedLocation("邵阳市", 27.2400, 111.4790)
        val main = startMain(3)
        main.window.decorView.tapWord("我的房屋")
        val wdfw = next<WdfwActivity>(main)
        wdfw.findViewById<View>(R.id.bt_wdfw_add).performClick()
        val address = next<ChoseAddressActivity>(wdfw)
        assertEquals("邵阳市", address.findViewById<TextView>(R.id.tv_choseaddress_city).text.toString())
        val list = address.findViewById<RecyclerView>(R.id.recycler_choseAddress)
        // The list fills after a load, so the wait is on three items; the first community carries
        // the "[当前位置]" prefix.
        waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("[当前位置] 翠园小区", "桃花苑", "麓山府"), list.texts(R.id.tv_mapQuarters_title))
        list.rows()[0].performClick()

        val unit = next<ChoseUnitActivity>(address)
        assertEquals("邵阳市双清区东大路18号", unit.findViewById<TextView>(R.id.tv_choseunit_address).text.toString())
        // The add button checks its fields in order: first the tower, then the door number, each
        // with its own toast until it is filled.
        unit.findViewById<View>(R.id.bt_add).performClick()
        assertEquals("请选择楼栋", ShadowToast.getTextOfLatestToast())
        unit.findViewById<View>(R.id.rl_chose_dong).performClick()
        // The wheel picks are zero-based, as the store shows below: index 2 becomes tower "3 栋"
        // and index 0 becomes unit "1 单元".
        pickOnWheel(2)
        unit.findViewById<View>(R.id.rl_chose_lou).performClick()
        pickOnWheel(0)
        unit.findViewById<View>(R.id.bt_add).performClick()
        assertEquals("请输入门牌号", ShadowToast.getTextOfLatestToast())
        unit.findViewById<EditText>(R.id.et_choseunit_menpai).setText("301")
        unit.findViewById<View>(R.id.bt_add).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "新增成功" }

        // The store is read under its lock. single() also proves that exactly one house was added
        // for this user, in estate 101, the community tapped above.
        val house = synchronized(StandIns.rest.store) { StandIns.rest.store.houses.single { it.uid == user.uid } }
        assertEquals(101, house.estate)
        assertEquals("301", house.doorplate)
        // Tower and unit are stored as keys into places, whose titles hold the picked names.
        assertEquals("3 栋", StandIns.rest.store.places[house.tower]!!.title)
        assertEquals("1 单元", StandIns.rest.store.places[house.unit]!!.title)
    }

    @Test
    fun seeMyHousesAndAHousesDetails() {
        // addHouse takes estate, tower, unit and door number. The first house is marked verified
        // by setting verify to "1" on the returned house.
        val verified = StandIns.rest.house.addHouse(user, 101, "1 栋", "2 单元", "502").also { it.verify = "1" }
        StandIns.rest.house.addHouse(user, 102, "1 栋", "1 单元", "101")
        val main = startMain(3)
        main.window.decorView.tapWord("我的房屋")
        val wdfw = next<WdfwActivity>(main)
        val list = wdfw.findViewById<RecyclerView>(R.id.recycler_wdfw)
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("翠园小区", "桃花苑"), list.texts(R.id.tv_wdfw_name))
        // The address line joins tower, unit and door number with no separator, for example "1 栋"
        // + "2 单元" + "502".
        assertEquals(listOf("1 栋2 单元502", "1 栋1 单元101"), list.texts(R.id.tv_wdfw_city))
        val rows = list.rows()
        // The verified house shows ll_wdfw_gl and hides ll_wdfw_rz; the unverified one is the
        // other way round.
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.ll_wdfw_gl).visibility)
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.ll_wdfw_rz).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.ll_wdfw_gl).visibility)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.ll_wdfw_rz).visibility)

        rows[0].findViewById<View>(R.id.ll_wdfw_gl).performClick()
        val details = next<WdfwGlActivity>(wdfw)
        // The details screen receives the house's id, as a string, in xqListResp.
        assertEquals(verified.id.toString(), details.xqListResp.id)
        assertEquals("翠园小区", details.findViewById<TextView>(R.id.tv_fwgl_fwmc).text.toString())
        assertEquals("邵阳市双清区东大路18号", details.findViewById<TextView>(R.id.tv_fwgl_fwdz).text.toString())
        assertEquals(user.phone, details.findViewById<TextView>(R.id.tv_fwgl_phone).text.toString())
    }

    @Test
    fun makeAHouseTheDefault() {
        val first = StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101")
        val second = StandIns.rest.house.addHouse(user, 102, "1 栋", "1 单元", "202")
        val main = startMain(3)
        main.window.decorView.tapWord("我的房屋")
        val wdfwCtl = nextController<WdfwActivity>(main)
        val list = wdfwCtl.get().findViewById<RecyclerView>(R.id.recycler_wdfw)
        waitUntil { list.adapter!!.itemCount == 2 }
        // the first house is the default, also once the list is read again on resume
        assertTrue(list.rows()[0].findViewById<RadioButton>(R.id.cb_wdfw_defaut).isChecked)
        // Keeping the shown list lets the wait below tell when resume has loaded a new list
        // object, so the second check runs on fresh data.
        val shown = (list.adapter as WdfwListAdapter).datalist
        wdfwCtl.pause().resume()
        waitUntil { (list.adapter as WdfwListAdapter).datalist !== shown }
        assertTrue(list.rows()[0].findViewById<RadioButton>(R.id.cb_wdfw_defaut).isChecked)
        // Tapping the second radio moves the default in the store, making the second house "1" and
        // the first "0", and the rows' checks follow.
        list.rows()[1].findViewById<View>(R.id.cb_wdfw_defaut).performClick()
        waitUntil { second.default == "1" }
        assertEquals("0", first.default)
        assertFalse(list.rows()[0].findViewById<RadioButton>(R.id.cb_wdfw_defaut).isChecked)
        assertTrue(list.rows()[1].findViewById<RadioButton>(R.id.cb_wdfw_defaut).isChecked)
    }

    @Test
    fun switchTheCurrentCommunity() {
        storeHouse(StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101"))
        StandIns.rest.house.addHouse(user, 102, "1 栋", "1 单元", "202")
        // The controller is kept so the home page can be paused and resumed after the switch.
        val controller = startMainController()
        val main = controller.get()
        val title = main.findViewById<TextView>(R.id.tv_home_xqname)
        assertEquals("翠园小区", title.text.toString())
        title.performClick()
        val xiaoqu = next<ChoseXiaoquActivity>(main)
        val list = xiaoqu.findViewById<RecyclerView>(R.id.recycler_xiaoqu)
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("翠园小区", "桃花苑"), list.texts(R.id.tv_xq_name))
        // The first row shows cb_Dqxq.
        assertEquals(View.VISIBLE, list.rows()[0].findViewById<View>(R.id.cb_Dqxq).visibility)

        // Picking another community first asks "确认切换到当前小区?". Once confirmed, the chooser finishes,
        // shows "设置成功" and saves estate id "102".
        list.rows()[1].performClick()
        assertEquals("确认切换到当前小区?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        confirmDialog()
        waitUntil { xiaoqu.isFinishing }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals("102", BasePrefsUtils.getestate_id())

        // back on the home page: its title and the estate's notices (sent with X-Estate-Id) follow
        val home = main.supportFragmentManager.fragments.filterIsInstance<com.alritec.quartersuser.fragment.HomeFragment>().single()
        // Pausing and resuming makes the home page read the saved estate again. Its title follows
        // at once, while the notices load and are awaited, and none of them comes from estate 101.
        controller.pause().resume()
        assertEquals("桃花苑", title.text.toString())
        waitUntil { home.gglist.any { it.title == "桃花苑消防演练" } }
        assertTrue(home.gglist.none { it.estate_id == "101" })
    }

    @Test
    fun verifyAsOwnerWithPhotos() {
        val house = StandIns.rest.house.addHouse(user, 101, "1 栋", "1 单元", "101")
        val main = startMain(3)
        main.window.decorView.tapWord("业主认证")
        val yzrz = next<YzrzActivity>(main)
        val list = yzrz.findViewById<RecyclerView>(R.id.recycler_yzrz)
        waitUntil { list.adapter!!.itemCount == 1 }
        list.rows()[0].findViewById<View>(R.id.ll_wdfw_rz).performClick()
        val rz = next<WdfwRzActivity>(yzrz)
        // Committing without the title photo only shows "请上传图片".
        rz.findViewById<View>(R.id.bt_wdfzrz_commit).performClick()
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast())

        // 补全资料: the three documents, each uploaded before the next is picked
        rz.findViewById<View>(R.id.tv_rz_bqzl).performClick()
        val bq = next<WdfwRzbqActivity>(rz)
        bq.findViewById<View>(R.id.bt_wdfzrzbq_commit).performClick()
        assertEquals("请上传房产或认购合同", ShadowToast.getTextOfLatestToast())
        // For each of the three slots: snapshot the uploads, open the slot's picker, answer the
        // album, wait for the new upload's key, then wait until that slot's field is set. Slot i
        // maps to fchtUrl, wxjjUrl and gzsUrl in that order, and the keys are kept in the same
        // order.
        val docs = listOf(R.id.ll_fwrz_fcrght, R.id.ll_fwrz_wxjj, R.id.ll_fwrz_gzs).mapIndexed { i, slot ->
            val before = uploads()
            bq.findViewById<View>(slot).performClick()
            bq.downWindow.selectPhotoButton.performClick()
            answerAlbum(bq, "doc$slot")
            val key = waitForUpload(before)
            waitUntil { listOf(bq.fchtUrl, bq.wxjjUrl, bq.gzsUrl)[i].isNotEmpty() }
            key
        }
        bq.findViewById<View>(R.id.bt_wdfzrzbq_commit).performClick()
        waitUntil { bq.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // Each stored certificate ends with the key of its own upload, tying the contract, fund
        // and tax certificates to the first, second and third slots.
        assertTrue(house.contract_cert.endsWith(docs[0]) && house.fund_cert.endsWith(docs[1]) && house.tax_cert.endsWith(docs[2]))

        // back on 认证业主: its own upload reports to it
        val before = uploads()
        rz.findViewById<View>(R.id.ll_fwrz_commitphoto).performClick()
        rz.downWindow.selectPhotoButton.performClick()
        answerAlbum(rz, "title")
        val key = waitForUpload(before)
        waitUntil { rz.fczUrl.isNotEmpty() }
        rz.findViewById<View>(R.id.bt_wdfzrz_commit).performClick()
        waitUntil { rz.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // The title certificate ends with this upload's key, and the house is now verified with
        // verify "1".
        assertTrue(house.title_cert.endsWith(key))
        assertEquals("1", house.verify)
    }
}
