/*
 * Exercises the helper's side of taken errand orders through Robolectric. Each test builds its own
 * community, helper session and publisher with accounts(). It moves orders into the states it
 * needs through the publisher's and the helper's API calls, then opens the centre's 已接订单 tab with
 * openTaken. Rows, detail screens, keypads and toasts are checked against the order status that
 * Bb.order reports. The private extensions on BbOrderDdzxFragment locate the showing tab page and
 * its rows by content text. keypad and type drive the PasswordKeypad dialog by clicking its
 * labelled keys, and countdowns are checked by advancing the main looper's clock.
 */
package com.alritec.quartersuser.bangbang

import com.alritec.quartersuser.shows
import com.alritec.quartersuser.text
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.BangBangOrderActivity
import com.alritec.quartersuser.activity.BbPfddOrderXqActivity
import com.alritec.quartersuser.activity.HomeBbDdzxXqActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.bangbang.Bb.child
import com.alritec.quartersuser.fragment.HomeBangBangFragment
import com.alritec.quartersuser.fragment.HomeBbOrderFragment
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.fragment.BbOrderDdzxAllFragment
import com.alritec.quartersuser.fragment.BbOrderDdzxFragment
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.widgets.inputnumber.PasswordKeypad
import com.alritec.stubs.rest.User
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The helper's side of errand orders: the taken orders by status tab, an order's detail and progress,
 *  the pickup and completion codes, cancel requests both ways; the list's countdown ticks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HelperOrdersTest {

    /**
     * Before each test, StandIns.rest is evaluated first and then Bb.watch() is called.
     */
    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    /**
     * Runs after every test, including one whose assertion failed.
     */
    @After
    fun close() = Bb.close()


    /** [pub] publishes an order (paid) that [me] takes; returns its sn */
    private fun taken(me: User, pub: User, estate: String, content: String, amount: String): String {
        // Publishes and takes in one step, leaving the order in the taken state that this file's
        // tests expect as status 32.
        val sn = Bb.publish(pub, estate, "22", content, amount)
        Bb.take(me, sn, estate)
        return sn
    }

    /** the code the publisher's detail shows */
    private fun code(pub: User, sn: String) = StandIns.api(pub, "GET", "/v1/user/task/order?sn=$sn")["code"].asString

    /** a helper of a community of its own (the app's session), and a publisher there */
    private fun accounts(): Triple<String, User, User> {
        // The result is always in the order estate, helper, publisher, which every test
        // destructures.
        val estate = Bb.estate()
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        return Triple(estate, me, StandIns.newUser())
    }

    /** the launcher, the BangBang tab, 我的帮帮, then its bottom tab 已接订单 */
    private lateinit var centreCtl: ActivityController<BangBangOrderActivity>
    /**
     * Defaults to a freshly opened lobby. theListCountdownsTick passes in the lobby it already
     * used, so the centre starts from that same MainActivity. The centre is built from the intent
     * the click started, and its controller goes into centreCtl so tests can pause, resume or
     * start screens from it later.
     */
    private fun openTaken(opened: Pair<MainActivity, HomeBangBangFragment> = Bb.openLobby()): BbOrderDdzxFragment {
        val (main, lobby) = opened
        lobby.requireView().findViewById<View>(R.id.fl_home_bb_bb).performClick()
        centreCtl = Robolectric.buildActivity(BangBangOrderActivity::class.java, Bb.next(main, BangBangOrderActivity::class.java)).setup()
        // Child 0 of bottom_tab_view is clicked. single() then fails unless exactly one
        // BbOrderDdzxFragment exists.
        centreCtl.get().bottom_tab_view.getChildAt(0).performClick()
        return centreCtl.get().supportFragmentManager.fragments.filterIsInstance<BbOrderDdzxFragment>().single()
    }

    /** the list of the tab page that is showing */
    private fun BbOrderDdzxFragment.list(): RecyclerView {
        // Several tab pages can exist at once, and only the resumed one is showing, so the list is
        // always taken from that page.
        Bb.until { child(BbOrderDdzxAllFragment::class.java).any { it.isResumed } }
        return child(BbOrderDdzxAllFragment::class.java).first { it.isResumed }.requireView().findViewById(R.id.recyclerview_ddzx)
    }
    /** one view a row (a row being bound again for its countdown shows twice while it cross-fades) */
    private fun BbOrderDdzxFragment.rows() = list().let { l -> (0 until l.childCount).map { l.getChildAt(it) }.distinctBy { it.text(R.id.tv_orderxq_content) } }
    /**
     * first() throws if no row has this content, which fails the test at that point.
     */
    private fun BbOrderDdzxFragment.row(content: String) = rows().first { it.text(R.id.tv_orderxq_content) == content }
    /** waits until the showing page lists [contents] (in this order) */
    private fun BbOrderDdzxFragment.lists(vararg contents: String) =
        Bb.until { rows().map { it.text(R.id.tv_orderxq_content) } == contents.toList() }

    /** the keypad shown in the fragment manager [fm], once it shows */
    private fun keypad(fm: () -> androidx.fragment.app.FragmentManager): PasswordKeypad {
        // The condition requires the dialog to be showing, not merely the fragment to be added. fm
        // is a function, so the manager is looked up afresh on each check.
        Bb.until { (fm().findFragmentByTag("PasswordKeypad") as PasswordKeypad?)?.dialog?.isShowing == true }
        return fm().findFragmentByTag("PasswordKeypad") as PasswordKeypad
    }
    /** presses the keys of [keys] ('<' = ⌫) on [pad] */
    private fun type(pad: PasswordKeypad, keys: String) {
        // Each key is found again on every press by walking the pad's whole view tree. The first
        // TextView whose text matches and that has a click listener is taken, so plain labels with
        // the same text are skipped. For example, keys "<<1" press ⌫, ⌫ and then 1.
        val v = pad.requireView()
        fun key(t: String): View {
            val all = mutableListOf<TextView>()
            // The walk is depth-first, adding a view before its children, so the first match is
            // the earliest in tree order.
            fun walk(x: View) { if (x is TextView) all.add(x); if (x is android.view.ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i)) }
            walk(v)
            return all.first { it.text.toString() == t && it.hasOnClickListeners() }
        }
        keys.forEach { key(if (it == '<') "⌫" else it.toString()).performClick() }
    }



    @Test
    fun takenOrdersAreListedByStatusTab() {
        val (estate, me, pub) = accounts()
        val sofa = taken(me, pub, estate, "搬沙发", "30")
        // The trailing numbers are the statuses the orders end in. The list, tabs and buttons
        // checked below all follow from them.
        Bb.finish(me, sofa)   // 120
        val fridge = taken(me, pub, estate, "搬冰箱", "40")
        StandIns.api(me, "PUT", "/v1/worker/task/order/cancel", """{"sn":"$fridge"}""")
        StandIns.api(pub, "PUT", "/v1/user/task/order/cancel/approve", """{"sn":"$fridge"}""")   // 130
        val desk = taken(me, pub, estate, "搬书桌", "50")                                           // 32
        val bed = taken(me, pub, estate, "搬床", "60")
        StandIns.api(pub, "PUT", "/v1/user/task/order/cancel", """{"sn":"$bed"}""")                 // 72

        val ddzx = openTaken()
        val tabs = ddzx.requireView().findViewById<TabLayout>(R.id.tab_bborder_ddzx)
        assertEquals(listOf("全部订单", "已接单", "已完成", "已取消"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Bed, desk, fridge, sofa is the reverse of the order they were published in, so the
        // newest order comes first.
        ddzx.lists("搬床", "搬书桌", "搬冰箱", "搬沙发")
        val d = ddzx.row("搬书桌")
        assertEquals(listOf("帮服务", "搬运", "￥50.0"), listOf(d.text(R.id.tv_bborder_flparent), d.text(R.id.tv_bborder_flitem), d.text(R.id.tv_bborder_shangjia_money)))
        assertEquals("要求完成时间", d.text(R.id.tv_bbpfdd_yysj))
        // The desk was only just taken, so the time left must lie between two and three hours,
        // that is 7200 to 10800 seconds.
        assertTrue(d.text(R.id.tv_pfdd_time), Bb.seconds(d.text(R.id.tv_pfdd_time)) in 2 * 3600..3 * 3600)
        // the buttons each status offers
        val buttons = listOf(R.id.bt_ddzx_cancle, R.id.bt_ddzx_qjm, R.id.bt_ddzx_wcm, R.id.bt_ddzx_lxyh, R.id.bt_ddzx_tyqxdd, R.id.bt_ddzx_jjqxdd)
        // A button counts only if shows() is true for it, and the texts come out in the order of
        // the buttons list.
        fun offered(content: String) = ddzx.row(content).let { r -> buttons.filter { r.shows(it) }.map { r.text(it) } }
        assertEquals(listOf("完成码", "联系用户"), offered("搬书桌"))
        assertEquals(listOf("同意取消", "拒绝取消"), offered("搬床"))
        // Finished and cancelled rows offer no buttons, and the finished row's countdown stands at
        // 00:00:00.
        assertEquals(emptyList<String>(), offered("搬沙发"))
        assertEquals(emptyList<String>(), offered("搬冰箱"))
        assertEquals("00:00:00", ddzx.row("搬沙发").text(R.id.tv_pfdd_time))
        ddzx.row("搬书桌").findViewById<View>(R.id.bt_ddzx_lxyh).performClick()
        assertEquals("联系用户", ShadowToast.getTextOfLatestToast())

        // 已接单 holds the taken desk (32) and the bed awaiting an answer to its cancel request (72).
        // 已完成 holds only the sofa (120), and 已取消 only the fridge (130).
        tabs.getTabAt(1)!!.select()
        ddzx.lists("搬床", "搬书桌")
        tabs.getTabAt(2)!!.select()
        ddzx.lists("搬沙发")
        tabs.getTabAt(3)!!.select()
        ddzx.lists("搬冰箱")
        ddzx.row("搬冰箱").performClick()
        // Clicking the row starts the detail with the order's sn as its extra.
        assertEquals(fridge, Bb.next(centreCtl.get(), HomeBbDdzxXqActivity::class.java).getStringExtra("sn"))
        // Listing, switching tabs and clicking leave the desk's status unchanged.
        assertEquals("32", Bb.order(desk).status)
    }

    /** each second of the looper clock the row is bound again and shows what is left */
    private fun ticks(shown: () -> String) {
        // Each try advances the main looper by one second and reads the text again. The loop stops
        // at the first change, and that change must lower the seconds parsed by Bb.seconds.
        val before = shown()
        var now = before
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); now = shown(); now != before }
        assertTrue("$before -> $now", Bb.seconds(now) < Bb.seconds(before))
    }

    @Test
    fun theListCountdownsTick() {
        val (estate, me, pub) = accounts()
        // The desk is taken while the sofa is only published, so the lobby's service tab lists
        // exactly one open order.
        taken(me, pub, estate, "搬书桌", "50")
        Bb.publish(pub, estate, "22", "搬沙发", "30")
        // the lobby's tab 帮服务 lists the open order with the time it stays open
        val opened = Bb.openLobby()
        val tabs = opened.second.requireView().findViewById<TabLayout>(R.id.tab_home_bb)
        // The tabs must number four before tab 2 is selected.
        Bb.until { tabs.tabCount == 4 }
        tabs.getTabAt(2)!!.select()
        lateinit var service: RecyclerView
        Bb.until {
            // Only a resumed HomeBbOrderFragment is used, and its list is kept in service once it
            // holds exactly one child.
            val f = opened.second.child(HomeBbOrderFragment::class.java).firstOrNull { it.isResumed }
            f != null && f.requireView().findViewById<RecyclerView>(R.id.recycler_homebb_order).also { service = it }.childCount == 1
        }
        assertEquals("任务有效时间", rows(service, 1)[0].text(R.id.tv_bborder_yuyue))
        ticks { rows(service, 1)[0].text(R.id.tv_bborder_shangjia_time) }
        // the taken order with the time left to finish it
        val ddzx = openTaken(opened)
        ddzx.lists("搬书桌")
        ticks { ddzx.row("搬书桌").text(R.id.tv_pfdd_time) }
    }

    @Test
    fun detailShowsTheOrderItsLogAndProgress() {
        val (estate, me, pub) = accounts()
        val desk = taken(me, pub, estate, "搬书桌", "50")
        val ddzx = openTaken()
        ddzx.lists("搬书桌")
        ddzx.row("搬书桌").performClick()
        val xq = Bb.start(HomeBbDdzxXqActivity::class.java, Bb.next(centreCtl.get(), HomeBbDdzxXqActivity::class.java))
        val v = xq.window.decorView
        Bb.until { v.text(R.id.tv_ddzxxq_title) == "已接单 >" }
        assertEquals(listOf("订单剩余时间", "请尽快完成"), listOf(v.text(R.id.tv_ddzxxq_one), v.text(R.id.tv_ddzxxq_three)))
        assertEquals(listOf("帮服务", "搬运", "搬书桌", desk), listOf(R.id.tv_pfddXq_flparent, R.id.tv_pfddXq_flitem, R.id.tv_orderxq_content, R.id.tv_orderxq_ddbh).map { v.text(it) })
        // The pickup line shows the contact masked, while the delivery line shows it in full.
        assertEquals(listOf("3栋1单元", "王**138****1111", "3栋1单元", "王五13800001111"),
            listOf(R.id.tv_orderxq_qu_title, R.id.tv_orderxq_qu_content, R.id.tv_orderxq_song_title, R.id.tv_orderxq_song_content).map { v.text(it) })
        // tv_orderxq_jjyj reads ¥0 before any raise, and the raise at the end of the test shows up
        // in this same field.
        assertEquals(listOf("3小时内", "完成时间3小时", "¥50", "¥0"), listOf(R.id.tv_orderxq_qwwcsj, R.id.tv_orderxq_wcsj, R.id.tv_orderxq_ddyj, R.id.tv_orderxq_jjyj).map { v.text(it) })
        // A taken order offers cancel, pickup code and completion code, but not the grab button.
        assertEquals(listOf(true, true, true, false), listOf(R.id.bt_ddzx_cancle, R.id.bt_ddzx_qjm, R.id.bt_ddzx_wcm, R.id.bt_pfdditem_qiangdan).map { v.shows(it) })
        // the time left counts down with the clock
        val left = Bb.seconds(v.text(R.id.tv_ddzxxq_two))
        assertTrue(v.text(R.id.tv_ddzxxq_two), left in 2 * 3600..3 * 3600)
        // Advancing the looper by five seconds must lower the time left by exactly five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(left - 5, Bb.seconds(v.text(R.id.tv_ddzxxq_two)))
        // the order log
        v.findViewById<View>(R.id.tv_ddzxxq_title).performClick()
        val log = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler_popwindow_ddjl)
        // The popup's list must reach three rows before their titles are read.
        rows(log, 3)
        // The log runs newest first: taken, then paid, then placed.
        assertEquals(listOf("接单时间", "付款时间", "下单时间"), (0 until log.childCount).map { log.getChildAt(it).text(R.id.tv_ddgl_title) })
        // call and chat with the publisher
        v.findViewById<View>(R.id.iv_orderxq_qhdz_phone).performClick()
        // nextStartedActivity removes the dial intent from the queue, so the chat click that
        // follows is the next intent started.
        val dial = shadowOf(xq).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13800001111", dial.action to dial.dataString)
        v.findViewById<View>(R.id.iv_orderxq_shdz_msg).performClick()
        // The chat screen receives a JSON extra, and its friend_id must be the publisher's uid.
        val chat = JsonParser.parseString(Bb.next(xq, NewChatActivity::class.java).getStringExtra("StartChatResp")).asJsonObject
        assertEquals(pub.uid.toString(), chat["friend_id"].asString)
        // progress: the publisher raises the commission; a pull shows it
        Bb.store.markPaid(StandIns.api(pub, "PUT", "/v1/user/task/order/rise", """{"sn":"$desk","amount":5}""")["sn"].asString)
        v.findViewById<SmartRefreshLayout>(R.id.refreshLayout_ddzx_xq).autoRefresh()
        Bb.until { v.text(R.id.tv_orderxq_jjyj) == "¥5" }
    }

    @Test
    fun aFinishedOrdersDetailShowsThePublishersEvaluation() {
        val (estate, me, pub) = accounts()
        val sofa = taken(me, pub, estate, "搬沙发", "30")
        Bb.finish(me, sofa)
        StandIns.api(pub, "POST", "/v1/user/task/evaluate", """{"sn":"$sofa","score":"4","content":"很准时","tag":""}""")
        val ddzx = openTaken()
        // Tab 2 is selected because the finished order is listed only there.
        ddzx.requireView().findViewById<TabLayout>(R.id.tab_bborder_ddzx).getTabAt(2)!!.select()
        ddzx.lists("搬沙发")
        ddzx.row("搬沙发").performClick()
        val xq = Bb.start(HomeBbDdzxXqActivity::class.java, Bb.next(centreCtl.get(), HomeBbDdzxXqActivity::class.java))
        val v = xq.window.decorView
        Bb.until { v.text(R.id.tv_ddzxxq_title) == "已完成 >" }
        assertEquals("订单已完成，请等待用户评价", v.text(R.id.tv_ddzxxq_one))
        assertEquals(true to "很准时", v.shows(R.id.rl_pjxq) to v.text(R.id.tv_pfddXq_pj_content))
        // A finished order hides the cancel, pickup-code and completion-code buttons.
        assertEquals(listOf(false, false, false), listOf(R.id.bt_ddzx_cancle, R.id.bt_ddzx_qjm, R.id.bt_ddzx_wcm).map { v.shows(it) })
        // the order number is copied
        v.findViewById<View>(R.id.iv_orderxq_ddbh).performClick()
        // primaryClip!! fails the test if nothing was copied.
        val clip = (xq.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!
        assertEquals(sofa, clip.getItemAt(0).text.toString())
    }

    @Test
    fun fulfilWithThePickupCodeThenTheCompletionCode() {
        val (estate, me, pub) = accounts()
        val desk = taken(me, pub, estate, "搬书桌", "50")
        // the publisher's detail shows the order's code (查看订单码)
        StandIns.storeSession(pub)
        val pxq = Bb.start(BbPfddOrderXqActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BbPfddOrderXqActivity::class.java).putExtra("sn", desk))
        Bb.until { pxq.findViewById<View>(R.id.rl_ckddm).visibility == View.VISIBLE }
        pxq.findViewById<View>(R.id.rl_ckddm).performClick()
        // The code is read from the latest dialog and must match the order's code on the server
        // side.
        val code = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_wcm_title).text.toString()
        assertEquals(Bb.order(desk).code, code)
        StandIns.storeSession(me)

        // the helper enters it as the pickup code on the detail, first mistyped
        val ddzx = openTaken()
        ddzx.lists("搬书桌")
        ddzx.row("搬书桌").performClick()
        val xq = Bb.start(HomeBbDdzxXqActivity::class.java, Bb.next(centreCtl.get(), HomeBbDdzxXqActivity::class.java))
        Bb.until { xq.findViewById<View>(R.id.bt_ddzx_qjm).visibility == View.VISIBLE }
        xq.findViewById<View>(R.id.bt_ddzx_qjm).performClick()
        // This keypad lives in the detail activity's own fragment manager.
        val pad = keypad { xq.supportFragmentManager }
        assertEquals("请输入取件码", pad.requireView().text(R.id.wg_keypad_title))
        // Each digit d becomes (d + 1) mod 10, so every digit differs from the code while the
        // length stays the same. For example, 1290 becomes 2301.
        val wrong = code.map { ((it - '0' + 1) % 10).toString() }.joinToString("")
        type(pad, wrong)
        Bb.until { ShadowToast.getTextOfLatestToast() == "取件码错误" }
        // A wrong code leaves the status at 32 and the pad open for another try.
        assertEquals("32", Bb.order(desk).status)
        assertTrue(pad.dialog!!.isShowing)
        // The four ⌫ presses come before the code, so the mistyped digits are erased first on the
        // same pad.
        type(pad, "<<<<$code")
        Bb.until { xq.findViewById<TextView>(R.id.tv_ddzxxq_title).text.toString() == "已取件 >" }
        // After the pickup the status is 56. The pad has closed, the pickup-code button is hidden,
        // and cancel and completion code remain.
        assertEquals("56", Bb.order(desk).status)
        assertTrue(pad.dialog == null || !pad.dialog!!.isShowing)
        assertEquals(listOf(true, false, true), listOf(R.id.bt_ddzx_cancle, R.id.bt_ddzx_qjm, R.id.bt_ddzx_wcm).map { xq.findViewById<View>(it).visibility == View.VISIBLE })

        // back on the list, the completion code from the row
        xq.finish()
        centreCtl.pause().resume()
        // The resumed page is captured before the click, because the completion keypad opens in
        // its childFragmentManager rather than in the activity's.
        val page = ddzx.child(BbOrderDdzxAllFragment::class.java).first { it.isResumed }
        Bb.until { ddzx.row("搬书桌").shows(R.id.bt_ddzx_wcm) }
        ddzx.row("搬书桌").findViewById<View>(R.id.bt_ddzx_wcm).performClick()
        val pad2 = keypad { page.childFragmentManager }
        assertEquals("请输入完成码", pad2.requireView().text(R.id.wg_keypad_title))
        // The same wrong digits and then the same code serve here too, so one code is accepted as
        // both the pickup and the completion code.
        type(pad2, wrong)
        Bb.until { ShadowToast.getTextOfLatestToast() == "完成码错误" }
        type(pad2, "<<<<$code")
        // The order reaches 120, and the row then stops offering the completion code.
        Bb.until { Bb.order(desk).status == "120" && !ddzx.row("搬书桌").shows(R.id.bt_ddzx_wcm) }
    }

    @Test
    fun helperAsksToCancelAndAnswersThePublishersRequests() {
        val (estate, me, pub) = accounts()
        val desk = taken(me, pub, estate, "搬书桌", "50")
        val bed = taken(me, pub, estate, "搬床", "60")
        val lamp = taken(me, pub, estate, "搬台灯", "20")
        // The publisher asks to cancel both the bed and the lamp, leaving each at 72 while the
        // desk stays at 32.
        for (sn in listOf(bed, lamp)) StandIns.api(pub, "PUT", "/v1/user/task/order/cancel", """{"sn":"$sn"}""")

        val ddzx = openTaken()
        ddzx.lists("搬台灯", "搬床", "搬书桌")
        // the helper asks to cancel the desk (32) from its detail
        ddzx.row("搬书桌").performClick()
        val xq = Bb.start(HomeBbDdzxXqActivity::class.java, Bb.next(centreCtl.get(), HomeBbDdzxXqActivity::class.java))
        Bb.until { xq.findViewById<View>(R.id.bt_ddzx_cancle).visibility == View.VISIBLE }
        xq.findViewById<View>(R.id.bt_ddzx_cancle).performClick()
        // The cancel click is followed by Bb.confirm() before the detail's text is awaited.
        Bb.confirm()
        Bb.until { xq.findViewById<TextView>(R.id.tv_ddzxxq_one).text.toString() == "已发起取消订单,请等待用户同意或拒绝" }
        // Status 96 comes with the title 取消中 >, and the same cancel button then reads 强制取消.
        assertEquals("96" to "取消中 >", Bb.order(desk).status to xq.findViewById<TextView>(R.id.tv_ddzxxq_title).text.toString())
        assertEquals("强制取消", xq.findViewById<TextView>(R.id.bt_ddzx_cancle).text.toString())

        // refuses the publisher's request on the bed from the list: the row then offers the codes again
        ddzx.row("搬床").findViewById<View>(R.id.bt_ddzx_jjqxdd).performClick()
        Bb.until { ddzx.row("搬床").shows(R.id.bt_ddzx_wcm) }
        assertEquals("73", Bb.order(bed).status)

        // agrees to it on the lamp from its detail
        ddzx.row("搬台灯").performClick()
        val lampXq = Bb.start(HomeBbDdzxXqActivity::class.java, Bb.next(centreCtl.get(), HomeBbDdzxXqActivity::class.java))
        Bb.until { lampXq.findViewById<TextView>(R.id.tv_ddzxxq_one).text.toString() == "用户已发起取消，请尽快确认或拒绝" }
        // Agreeing to the publisher's request moves the lamp to 130.
        lampXq.findViewById<View>(R.id.bt_ddzx_tyqxdd).performClick()
        Bb.until { lampXq.findViewById<TextView>(R.id.tv_ddzxxq_title).text.toString() == "订单已取消 >" }
        assertEquals("130", Bb.order(lamp).status)
    }

    @Test
    fun actionsOnAnOrderThatMovedOnShowTheServersMessage() {
        val (estate, me, pub) = accounts()
        val desk = taken(me, pub, estate, "搬书桌", "50")
        val ddzx = openTaken()
        ddzx.lists("搬书桌")
        ddzx.row("搬书桌").performClick()
        val xq = Bb.start(HomeBbDdzxXqActivity::class.java, Bb.next(centreCtl.get(), HomeBbDdzxXqActivity::class.java))
        Bb.until { xq.findViewById<View>(R.id.bt_ddzx_cancle).visibility == View.VISIBLE }
        // The detail was loaded while the desk was still at 32, so it still offers cancel and
        // pickup code even though the server now holds the publisher's cancel request.
        StandIns.api(pub, "PUT", "/v1/user/task/order/cancel", """{"sn":"$desk"}""")   // meanwhile the publisher asks to cancel
        xq.findViewById<View>(R.id.bt_ddzx_cancle).performClick()
        Bb.confirm()
        Bb.until { ShadowToast.getTextOfLatestToast() == "用户已申请取消，请先处理" }
        xq.findViewById<View>(R.id.bt_ddzx_qjm).performClick()
        // Even the correct code is refused here, with the server's message shown as a toast.
        type(keypad { xq.supportFragmentManager }, Bb.order(desk).code)
        Bb.until { ShadowToast.getTextOfLatestToast() == "当前订单不需要取件码" }
        // Neither the cancel nor the pickup changed the status from 72.
        assertEquals("72", Bb.order(desk).status)
        // a pull shows where the order is
        xq.findViewById<SmartRefreshLayout>(R.id.refreshLayout_ddzx_xq).autoRefresh()
        Bb.until { xq.findViewById<TextView>(R.id.tv_ddzxxq_one).text.toString() == "用户已发起取消，请尽快确认或拒绝" }
        // After the pull, ll_ddzx_one is hidden and ll_ddzx_two is shown.
        assertEquals(listOf(false, true), listOf(R.id.ll_ddzx_one, R.id.ll_ddzx_two).map { xq.findViewById<View>(it).visibility == View.VISIBLE })
    }

    @Test
    fun afterARefusedCancelTheListOffersThePickupCodeOnlyIfNotPickedUp() {
        val (estate, me, pub) = accounts()
        val bed = taken(me, pub, estate, "搬床", "60")
        val lamp = taken(me, pub, estate, "搬台灯", "20")
        // The lamp is picked up using the code from the publisher's detail, while the bed never
        // is.
        StandIns.api(me, "PUT", "/v1/worker/task/order/pickup", """{"sn":"$lamp","code":"${code(pub, lamp)}"}""")
        // Both orders then go through a publisher's cancel request and the helper's refusal,
        // ending at 73.
        for (sn in listOf(bed, lamp)) {
            StandIns.api(pub, "PUT", "/v1/user/task/order/cancel", """{"sn":"$sn"}""")
            StandIns.api(me, "PUT", "/v1/worker/task/order/cancel/refuse", """{"sn":"$sn"}""")   // 73
        }
        val ddzx = openTaken()
        ddzx.lists("搬台灯", "搬床")
        val codes = listOf(R.id.bt_ddzx_qjm, R.id.bt_ddzx_wcm)
        // Both rows are at 73, yet the pickup code shows only for the bed, which was never picked
        // up. The completion code shows for both.
        assertEquals(listOf(true, true), codes.map { ddzx.row("搬床").shows(it) })
        assertEquals(listOf(false, true), codes.map { ddzx.row("搬台灯").shows(it) })
    }
}
