package com.alritec.quartersuser.bangbang

import com.alritec.quartersuser.rows
import com.alritec.quartersuser.shows
import com.alritec.quartersuser.text
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.BbDdpjActivity
import com.alritec.quartersuser.activity.BbMyPingjiaActivity
import com.alritec.quartersuser.activity.BbMyTousuActivity
import com.alritec.quartersuser.activity.BbPfddActivity
import com.alritec.quartersuser.activity.BbPfddOrderXqActivity
import com.alritec.quartersuser.activity.BbTsBsActivity
import com.alritec.quartersuser.activity.HomeBbFbxqActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.fragment.BbOrderWdFragment
import com.alritec.quartersuser.fragment.BbPfddAllFragment
import com.alritec.quartersuser.widgets.StarBar
import com.google.android.material.tabs.TabLayout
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

/** The publisher's side of errand orders: the list of published orders, an order's detail and progress,
 *  evaluating the helper and 再来一单, complaining about the helper, my complaints and my evaluations. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PublisherOrdersTest {

    @Before
    fun servers() {
        // StandIns.rest is only read here, for the effect of accessing it, and this happens before
        // Bb.watch() runs.
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()

    /**
     * Advancing the main looper by d runs the handlers due in that span, which is what moves the
     * detail's countdown in a test.
     */
    private fun clock(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)


    /** the rows of the tab [list] shows */
    private fun shown(list: BbPfddActivity): List<View> = rows(list.supportFragmentManager.fragments.filterIsInstance<BbPfddAllFragment>()
        .first { it.isResumed }.requireView().findViewById(R.id.recycler_pfdd))

    /** the order detail as a list row opens it */
    private fun detail(sn: String): ActivityController<BbPfddOrderXqActivity> {
        // The detail is built from a plain intent carrying only "sn", which is what a list row
        // sends. It returns only once the order number is shown, so the data has loaded.
        val ctl = Robolectric.buildActivity(BbPfddOrderXqActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BbPfddOrderXqActivity::class.java).putExtra("sn", sn)).setup()
        Bb.until { ctl.get().findViewById<TextView>(R.id.tv_orderxq_ddbh).text.toString() == sn }
        return ctl
    }
    /** back on [ctl]'s screen from one it started */
    private fun back(ctl: ActivityController<BbPfddOrderXqActivity>) = ctl.pause().stop().restart().resume()

    @Test
    fun publishedOrdersShowUnderTheirStatusTabs() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        // Five orders, one per state: unpaid, paid and waiting, taken, finished, and cancelled.
        // Each is published after the one before it.
        Bb.publish(me, estate, "22", "搬书", "20", paid = false)
        Bb.publish(me, estate, "22", "搬桌子", "30")
        Bb.take(w, Bb.publish(me, estate, "22", "搬沙发", "40"), estate)
        Bb.publish(me, estate, "22", "搬冰箱", "50").also { Bb.take(w, it, estate); Bb.finish(w, it) }
        val gone = Bb.publish(me, estate, "22", "搬柜子", "60")
        StandIns.api(me, "PUT", "/v1/user/task/order/cancel", """{"sn":"$gone"}""")

        val centre = Bb.fromCentre(R.id.ll_grzx_pfdd)
        val list = Bb.start(BbPfddActivity::class.java, Bb.next(centre, BbPfddActivity::class.java))
        val tabs = list.findViewById<TabLayout>(R.id.tab_bb_pfdd)
        assertEquals(listOf("全部订单", "已接单", "已完成", "已取消"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        fun shown() = shown(list)
        // The list is newest first: the cancelled 搬柜子 was published last and is row 0.
        Bb.until { shown().size == 5 }
        assertEquals(listOf("搬柜子", "搬冰箱", "搬沙发", "搬桌子", "搬书"), shown().map { it.text(R.id.tv_pfdd_content) })
        assertEquals("￥20.0", shown()[4].text(R.id.tv_pfdd_money))
        val buttons = listOf(R.id.bt_pfdditem_xgdd, R.id.bt_pfdditem_qxdd, R.id.bt_pfdditem_qzf, R.id.bt_pfdditem_jyj)
        // Buttons by row, with indices into buttons. The cancelled and finished rows have none.
        // The taken sofa and the waiting desk offer 取消 and 加佣金 (1, 3). The unpaid book offers 修改,
        // 取消 and 去支付 (0, 1, 2).
        assertEquals(listOf(listOf(), listOf(), listOf(1, 3), listOf(1, 3), listOf(0, 1, 2)),
            shown().map { r -> buttons.indices.filter { r.shows(buttons[it]) } })
        // Rows 4, 3 and 2 are the unpaid, waiting and taken orders, and each labels its countdown
        // differently.
        assertEquals(listOf("等待支付时间", "任务有效时间", "要求完成时间"), listOf(4, 3, 2).map { shown()[it].text(R.id.tv_bbpfdd_yysj) })

        // the rows' countdowns tick (they count against the wall clock)
        val left = shown().map { Bb.seconds(it.text(R.id.tv_pfdd_time)) }
        // Between two reads, the first two rows (cancelled and finished) must not have changed,
        // while every later row must have counted down by at least a second. The loop repeats
        // until a tick has happened.
        Bb.until { shown().map { Bb.seconds(it.text(R.id.tv_pfdd_time)) }.zip(left) { now, was -> was - now }.let { d -> d.take(2) == listOf(0, 0) && d.drop(2).all { it > 0 } } }

        // the unpaid row: 修改订单 opens the publish form on the order, 去支付 the cashier with its payment (type 1, as after publishing)
        val book = Bb.order(Bb.errand.orders.values.single { it.content == "搬书" }.sn)
        shown()[4].findViewById<View>(R.id.bt_pfdditem_xgdd).performClick()
        val edit = Bb.next(list, HomeBbFbxqActivity::class.java)
        assertEquals(1 to true, edit.getIntExtra("mode", -1) to edit.getStringExtra("bbPfddXqResp")!!.contains("\"sn\":\"${book.sn}\""))
        shown()[4].findViewById<View>(R.id.bt_pfdditem_qzf).performClick()
        val pay = Bb.next(list, ShopsPaymentActivity::class.java)
        // 去支付 pays the order's payment record (paySn), not the order's own sn.
        assertEquals(book.paySn to 1, pay.getStringExtra("sn") to pay.getIntExtra("type", -1))

        // Each status tab holds one order. The last step returns to tab 0, which holds all five
        // again with 搬柜子 on top.
        for ((tab, content) in listOf(1 to "搬沙发", 2 to "搬冰箱", 3 to "搬柜子", 0 to "搬柜子")) {
            tabs.getTabAt(tab)!!.select()
            Bb.until { shown().firstOrNull()?.text(R.id.tv_pfdd_content) == content && shown().size == (if (tab == 0) 5 else 1) }
        }
        // On tab 0, row 1 is the finished fridge order.
        shown()[1].performClick()
        assertEquals(Bb.errand.orders.values.single { it.content == "搬冰箱" }.sn, Bb.next(list, BbPfddOrderXqActivity::class.java).getStringExtra("sn"))
    }

    @Test
    fun detailShowsTheHelperCodeProgressAndATickingCountdown() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        val sn = Bb.publish(me, estate, "22", "搬沙发", "40")
        Bb.take(w, sn, estate)
        val ctl = detail(sn)
        val xq = ctl.get()
        val v = xq.window.decorView
        assertEquals("帮手已接单>", v.text(R.id.tv_pforderxq_title))
        // The helper's name comes from the helper account, while the address and contact come from
        // the publish step.
        assertEquals(listOf("搬沙发", "¥40", w.nick_name, "3栋1单元", "王五13800001111"),
            listOf(R.id.tv_orderxq_content, R.id.tv_orderxq_ddyj, R.id.tv_bborderxq_qsname, R.id.tv_orderxq_qu_title, R.id.tv_orderxq_qu_content).map { v.text(it) })
        assertTrue(v.shows(R.id.rl_pforderxq_bsContent) && v.shows(R.id.iv_pfddXq_more) && !v.shows(R.id.rl_pjxq))

        // call or chat with the helper
        v.findViewById<View>(R.id.iv_orderxq_phone).performClick()
        assertEquals("tel:" + Bb.errand.workers[w.uid]!!.phone, shadowOf(xq).nextStartedActivity.data.toString())
        v.findViewById<View>(R.id.iv_orderxq_msg).performClick()
        assertTrue(Bb.next(xq, NewChatActivity::class.java).getStringExtra("StartChatResp")!!.contains("\"friend_id\":\"${w.uid}\""))

        // the countdown of the time left ticks with the clock
        val before = Bb.seconds(v.text(R.id.tv_wait_two))
        // The countdown starts within one minute below three hours.
        assertTrue(before in 3 * 3600 - 60..3 * 3600)
        clock(Duration.ofSeconds(3))
        // The countdown moves exactly with the looper clock: three seconds of idling takes three
        // off the text.
        assertEquals(before - 3, Bb.seconds(v.text(R.id.tv_wait_two)))

        // the order code for the helper, and the order's progress
        v.findViewById<View>(R.id.rl_ckddm).performClick()
        assertEquals(Bb.order(sn).code, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_wcm_title).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        v.findViewById<View>(R.id.tv_pforderxq_title).performClick()
        assertTrue(xq.ddjlPopWindow.isShowing)
        // The progress popup lists the records newest first: taken, then paid, then placed.
        assertEquals(listOf("接单时间", "付款时间", "下单时间"), xq.ddjlPopWindow.mAdapter.datalist.map { it.title })

        // the helper picks up: a pull on the detail shows it
        StandIns.api(w, "PUT", "/v1/worker/task/order/pickup", """{"sn":"$sn","code":"${Bb.order(sn).code}"}""")
        xq.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout_ddzx_xq).autoRefresh()
        Bb.until { v.text(R.id.tv_pforderxq_title) == "已取件>" }
    }

    @Test
    fun evaluateTheHelperThenOrderAgain() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        val sn = Bb.publish(me, estate, "22", "搬冰箱", "50").also { Bb.take(w, it, estate); Bb.finish(w, it) }
        val ctl = detail(sn)
        val v = ctl.get().window.decorView
        assertEquals("订单已完成>", v.text(R.id.tv_pforderxq_title))
        // A finished order shows the entries for evaluating and for 再来一单.
        assertTrue(v.shows(R.id.ll_pforderxq_pjAndZlyd) && v.shows(R.id.ll_pforderxq_pingjia))
        v.findViewById<View>(R.id.ll_pforderxq_pingjia).performClick()

        val pj = Bb.start(BbDdpjActivity::class.java, Bb.next(ctl.get(), BbDdpjActivity::class.java))
        val stars = pj.findViewById<StarBar>(R.id.starBar)
        // The touch position below is derived from the bar's height, so the test waits until the
        // bar has been laid out.
        Bb.until { stars.height > 0 }
        // refused while no star is chosen: the screen and the typed review stay
        val content = pj.findViewById<EditText>(R.id.et_ddpj_content)
        content.setText("很准时")
        pj.findViewById<View>(R.id.bt_ddpj_commit).performClick()
        Bb.until { ShadowToast.getTextOfLatestToast() == "提交失败 请稍后重试" }
        assertTrue(!pj.isFinishing && content.text.toString() == "很准时")
        // If each star is one height h wide with h/4 between stars, star n spans (n−1)·1.25h to
        // (n−1)·1.25h + h. For the fourth star that is 3.75h to 4.75h, so 4.25h is its middle, and
        // the stored score is "4".
        val x = stars.height * 4.25f   // in the fourth star (stars one height wide, a quarter apart)
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, stars.height / 2f, 0))
        pj.findViewById<View>(R.id.bt_ddpj_commit).performClick()
        Bb.until { pj.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertEquals("4" to "很准时", Bb.order(sn).eval!!.let { it["score"] to it["content"] })

        back(ctl)
        // The review block shows only after the reload, and the evaluate entry is hidden from then
        // on.
        Bb.until { v.shows(R.id.rl_pjxq) }
        assertEquals("很准时", v.text(R.id.tv_pfddXq_pj_content))
        assertTrue(!v.shows(R.id.ll_pforderxq_pingjia))
        v.findViewById<View>(R.id.ll_pforderxq_zlyd).performClick()
        assertEquals(0, Bb.next(ctl.get(), HomeBbFbxqActivity::class.java).getIntExtra("mode", -1))
    }

    @Test
    fun complainAboutTheHelper() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        val sn = Bb.publish(me, estate, "22", "搬沙发", "40")
        Bb.take(w, sn, estate)
        val ctl = detail(sn)
        val v = ctl.get().window.decorView
        v.findViewById<View>(R.id.iv_pfddXq_more).performClick()
        // menu_item1 in the more-menu popup opens the complaint form, and the form is started in
        // mode 0.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.menu_item1).performClick()
        val ts = Bb.start(BbTsBsActivity::class.java, Bb.next(ctl.get(), BbTsBsActivity::class.java).also { assertEquals(0, it.getIntExtra("mode", -1)) })
        // The reason list has to be loaded first, because the chosen reason is read from it.
        Bb.until { ts.jjyyShowList.isNotEmpty() }
        ts.findViewById<View>(R.id.bt_tsqs_commit).performClick()   // no reason chosen: the stand-in refuses
        Bb.until { ShadowToast.getTextOfLatestToast() == "请选择投诉原因" }
        ts.findViewById<View>(R.id.rl_chose_yy).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnSubmit).performClick()
        val reason = ts.jjyyShowList[0]
        ts.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("迟到两小时")
        // a photo from the album is uploaded and goes with the complaint
        Bb.rows(ts.findViewById(R.id.recycler_tsbs_photo), 1)[0].performClick()
        ts.photoDownWindow.getSelectPhotoButton().performClick()
        Bb.pickFromAlbum(ts, Bb.picture("late"))
        // Picking from the album uploads the picture. Its entry in postImglist shows that the
        // upload has finished, and that value is what the complaint stores as imgs.
        Bb.until { ts.postImglist.size == 1 }
        ts.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        Bb.until { ts.isFinishing }
        // The form sends the chosen reason, the typed text and the uploaded image, and each ends
        // up on the order's complaint.
        assertEquals(listOf(reason, "迟到两小时", ts.postImglist[0]), Bb.order(sn).complaint!!.let { listOf(it.reason, it.content, it.imgs) })

        back(ctl)
        Bb.until { v.shows(R.id.rl_tsxq) }
        // The detail shows the complaint with label prefixes once it reloads.
        assertEquals(listOf("投诉理由:$reason", "投诉说明:迟到两小时"), listOf(R.id.tv_pfddXq_ts_tsly, R.id.tv_pfddXq_ts_tssm).map { v.text(it) })
    }

    @Test
    fun myComplaintsAndMyEvaluations() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        // Both orders are finished so that they can be complained about and evaluated. Scores 2
        // and 5 differ so that the order of the evaluations can be checked.
        val sofa = Bb.publish(me, estate, "22", "搬沙发", "30").also { Bb.take(w, it, estate); Bb.finish(w, it) }
        val fridge = Bb.publish(me, estate, "22", "搬冰箱", "40").also { Bb.take(w, it, estate); Bb.finish(w, it) }
        for ((sn, why, score) in listOf(Triple(sofa, "服务态度差", "2"), Triple(fridge, "物品损坏", "5"))) {
            StandIns.api(me, "POST", "/v1/user/task/order/complain", """{"sn":"$sn","remark":"$why","content":"$why，要求赔偿"}""")
            StandIns.api(me, "POST", "/v1/user/task/evaluate", """{"sn":"$sn","score":"$score","content":"评分$score","tag":""}""")
        }

        val centre = Bb.fromCentre(R.id.ll_grzx_wdts)
        val ts = Bb.start(BbMyTousuActivity::class.java, Bb.next(centre, BbMyTousuActivity::class.java))
        val tsList = ts.findViewById<RecyclerView>(R.id.recycler_mytousu)
        // The list loads asynchronously, and this call is used to wait for its two rows before
        // they are read.
        Bb.rows(tsList, 2)
        assertEquals(listOf("物品损坏" to "物品损坏，要求赔偿", "服务态度差" to "服务态度差，要求赔偿"),
            rows(tsList).map { it.text(R.id.tv_tsitem_remark) to it.text(R.id.tv_tsitem_content) })
        // Row 0 is the fridge complaint, the newer one, and its item title reads 搬运.
        assertEquals("搬运", rows(tsList)[0].text(R.id.tv_tsitem_itemtitle))
        rows(tsList)[1].performClick()
        assertEquals(sofa, Bb.next(ts, BbPfddOrderXqActivity::class.java).getStringExtra("sn"))

        // The "my evaluations" entry lives in BbOrderWdFragment inside the centre activity, not in
        // the activity's own layout.
        centre.supportFragmentManager.fragments.filterIsInstance<BbOrderWdFragment>().single().requireView().findViewById<View>(R.id.ll_grzx_wdpj).performClick()
        val pj = Bb.start(BbMyPingjiaActivity::class.java, Bb.next(centre, BbMyPingjiaActivity::class.java))
        val pjList = pj.findViewById<RecyclerView>(R.id.recyclervew_bb_mypingjia)
        Bb.rows(pjList, 2)
        // Newest first: the fridge's score-5 evaluation was posted after the sofa's.
        assertEquals(listOf("评分5", "评分2"), rows(pjList).map { it.text(R.id.iv_bbmypj_content) })
        assertEquals(w.nick_name, rows(pjList)[0].text(R.id.iv_bbmypj_name))
        rows(pjList)[0].performClick()
        assertEquals(fridge, Bb.next(pj, BbPfddOrderXqActivity::class.java).getStringExtra("sn"))
    }

    @Test
    fun cancelAnUnpaidOrderAndAnswerTheHelpersCancelFromTheListAndTheDetail() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        // Both orders are taken and then cancelled by the helper through the worker API, which
        // leaves them waiting for the publisher's answer.
        val (desk, sofa) = listOf("搬桌子", "搬沙发").map { c ->
            Bb.publish(me, estate, "22", c, "30").also { Bb.take(w, it, estate); StandIns.api(w, "PUT", "/v1/worker/task/order/cancel", """{"sn":"$it"}""") }
        }
        val book = Bb.publish(me, estate, "22", "搬书", "20", paid = false)
        // The list is started without an intent from the centre. The unpaid book, published last,
        // is row 0.
        val list = Bb.start(BbPfddActivity::class.java)
        fun shown() = shown(list)
        Bb.until { shown().size == 3 }
        shown()[0].findViewById<View>(R.id.bt_pfdditem_qxdd).performClick()   // the book, newest first
        // Bb.confirm answers the confirmation dialog that carries this text.
        Bb.confirm("请确认是否取消订单,如确认取消订单已支付佣金将原路返回")
        Bb.until { !shown()[0].shows(R.id.bt_pfdditem_qxdd) }
        // Cancelling the unpaid order sets its payment status to 160 and its order status to 130,
        // and the detail then reads 已关闭.
        assertEquals("160" to "130", Bb.order(book).let { it.payStatus to it.status })
        assertEquals("已关闭>", detail(book).get().window.decorView.text(R.id.tv_pforderxq_title))

        // Rows waiting on a cancel by the helper offer agree and refuse in place of the
        // publisher's own cancel.
        assertTrue(shown().drop(1).all { it.shows(R.id.bt_ddzx_tyqxdd) && it.shows(R.id.bt_ddzx_jjqxdd) && !it.shows(R.id.bt_pfdditem_qxdd) })
        shown()[1].findViewById<View>(R.id.bt_ddzx_jjqxdd).performClick()   // the sofa
        Bb.confirm("\u786e\u8ba4\u62d2\u7edd\u53d6\u6d88\u8ba2\u5355?")
        // Refusing returns the sofa to status 97, whose row again offers cancel and 加佣金.
        Bb.until { shown()[1].shows(R.id.bt_pfdditem_qxdd) && shown()[1].shows(R.id.bt_pfdditem_jyj) }
        assertEquals("97", Bb.order(sofa).status)
        shown()[1].findViewById<View>(R.id.bt_pfdditem_jyj).performClick()   // 加佣金 on the sofa's row
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_addmoney_money).setText("8")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_addmoney_ok).performClick()
        // The cashier opens only after the added commission has been turned into a payment. The
        // test waits for the start before reading the intent.
        Bb.until { shadowOf(list).peekNextStartedActivity() != null }
        val rise = Bb.next(list, ShopsPaymentActivity::class.java).getStringExtra("sn")!!
        // The new payment points at the sofa order through ref and holds just the 8 that was
        // added.
        assertEquals(sofa to "8", synchronized(Bb.store) { Bb.store.payment(rise)!!.let { it.ref to it.amount } })

        val v = detail(desk).get().window.decorView
        // The desk detail shows the pending cancel. Agreeing takes it to status 130, the same
        // status the publisher's own cancel produced.
        assertEquals("取消中>", v.text(R.id.tv_pforderxq_title))
        v.findViewById<View>(R.id.bt_ddzx_tyqxdd).performClick()
        Bb.confirm("是否确认同意取消?")
        Bb.until { v.text(R.id.tv_pforderxq_title) == "订单已取消>" }
        assertEquals("130", Bb.order(desk).status)
        // A cancelled order keeps none of the action buttons.
        assertTrue(listOf(R.id.bt_ddzx_tyqxdd, R.id.bt_ddzx_jjqxdd, R.id.bt_pfdditem_qxdd, R.id.bt_pfdditem_jyj).none { v.shows(it) })
    }

    @Test
    fun aSecondEvaluationOrComplaintIsRefused() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        val sn = Bb.publish(me, estate, "22", "搬冰箱", "50").also { Bb.take(w, it, estate); Bb.finish(w, it) }
        StandIns.api(me, "POST", "/v1/user/task/evaluate", """{"sn":"$sn","score":"5","content":"很好","tag":""}""")
        StandIns.api(me, "POST", "/v1/user/task/order/complain", """{"sn":"$sn","remark":"其他","content":"门没关"}""")
        // Both forms are opened directly with the order's sn and mode 0, the same extras the
        // detail sends.
        val intent = { cls: Class<*> -> Intent(RuntimeEnvironment.getApplication(), cls).putExtra("sn", sn).putExtra("mode", 0) }

        val pj = Bb.start(BbDdpjActivity::class.java, intent(BbDdpjActivity::class.java))
        val stars = pj.findViewById<StarBar>(R.id.starBar)
        Bb.until { stars.height > 0 }
        // The x position 0.5h falls inside the first star, so a star is chosen. This ensures the
        // refusal below comes from the existing evaluation and not from a missing score.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.height * 0.5f, stars.height / 2f, 0))
        pj.findViewById<View>(R.id.bt_ddpj_commit).performClick()
        // The evaluation screen closes even though it was refused. The stored evaluation keeps the
        // first score and text.
        Bb.until { pj.isFinishing }
        assertEquals("订单已经发布评论", ShadowToast.getTextOfLatestToast())
        assertEquals("5" to "很好", Bb.order(sn).eval!!.let { it["score"] to it["content"] })

        val ts = Bb.start(BbTsBsActivity::class.java, intent(BbTsBsActivity::class.java))
        Bb.until { ts.jjyyShowList.isNotEmpty() }
        ts.findViewById<View>(R.id.rl_chose_yy).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnSubmit).performClick()
        ts.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        // Unlike the evaluation, a refused complaint leaves the form open, and the first
        // complaint's content is kept.
        Bb.until { ShadowToast.getTextOfLatestToast() == "该订单已投诉" }
        assertTrue(!ts.isFinishing)
        assertEquals("门没关", Bb.order(sn).complaint!!.content)
    }

    @Test
    fun detailShowsTheRequirementsAndOnlyTheAddressesTheOrderHas() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val body = """{"cid":"21","content":"洗空调","amount":"80","picklimit_time":"2h","task_time":"5h",
            "require":{"gender":"2","rate":"95","age":"18岁-25岁"},"reserve_addr":{"name":"赵六","address":"5栋2单元","phone":"13900002222","loc":""}}"""
        // The order is posted raw so that require and reserve_addr can be set. The response's sn
        // belongs to the payment, which is marked paid and whose ref is the order sn that the
        // detail is opened with.
        val pay = StandIns.api(me, "POST", "/v1/user/task/order", body, estate)["sn"].asString
        Bb.store.markPaid(pay)
        val v = detail(synchronized(Bb.store) { Bb.store.payment(pay)!!.ref }).get().window.decorView
        // The detail turns the codes into text: cid 21 becomes 帮服务 and 家电清洗, gender "2" becomes 女,
        // rate 95 becomes 95%, and task_time 5h becomes 5小时内.
        assertEquals(listOf("等待接单>", "帮服务", "家电清洗", "女", "95%", "18岁-25岁", "5栋2单元", "赵六13900002222", "5小时内"),
            listOf(R.id.tv_pforderxq_title, R.id.tv_pfddXq_flparent, R.id.tv_pfddXq_flitem, R.id.tv_orderxq_sex, R.id.tv_orderxq_hpl,
                R.id.tv_orderxq_age, R.id.tv_orderxq_yu_title, R.id.tv_orderxq_yu_content, R.id.tv_orderxq_qwwcsj).map { v.text(it) })
        // The body carries only reserve_addr, so ll_orderxq_yu is shown while ll_orderxq_qu and
        // ll_orderxq_song stay hidden.
        assertEquals(listOf(true, false, false), listOf(R.id.ll_orderxq_yu, R.id.ll_orderxq_qu, R.id.ll_orderxq_song).map { v.shows(it) })
        // A paid order that no one has taken offers cancel and 加佣金, but neither the order code nor
        // the more menu.
        assertEquals(listOf(true, true, false, false), listOf(R.id.bt_pfdditem_qxdd, R.id.bt_pfdditem_jyj, R.id.rl_ckddm, R.id.iv_pfddXq_more).map { v.shows(it) })
    }
}
