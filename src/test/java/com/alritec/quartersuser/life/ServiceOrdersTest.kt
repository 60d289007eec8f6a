/*
 * Robolectric tests of the user's service orders: the 我的订单 list by tab, the order detail and its
 * 更多 menu, refunds, complaints, evaluations, and the actions each status offers. order() books
 * through the API as the signed-in user. Direct store calls (markPaid, workerTake, workerRefund,
 * workerRefuse, refundDone) then move the order on, and the checks read life.orders under the
 * store's lock. actions and detailActions reduce a row or the detail to one string of status,
 * visible buttons and menu items, so a whole screen state is compared at once. When the store
 * changes behind an open detail, the tests call pause().resume() on it before waiting for the new
 * status.
 */
package com.alritec.quartersuser.life

import com.alritec.quartersuser.login.owner
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.FwddCktsActivity
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.activity.FwddTkjlActivity
import com.alritec.quartersuser.activity.HomePingjiaActivity
import com.alritec.quartersuser.activity.MyOrderActivity
import com.alritec.quartersuser.activity.PingjiaActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.activity.TuikuanXqActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.fragment.FwddAllFragment
import com.alritec.quartersuser.fragment.HomePingjiaFragment
import com.alritec.quartersuser.house.pickOnWheel
import com.alritec.quartersuser.me.backTo
import com.alritec.quartersuser.me.confirm
import com.alritec.quartersuser.me.next
import com.alritec.quartersuser.me.nextIntent
import com.alritec.quartersuser.me.open
import com.alritec.quartersuser.me.startMeTab
import com.alritec.quartersuser.me.tap
import com.alritec.quartersuser.text
import com.alritec.quartersuser.me.toastIs
import com.alritec.quartersuser.me.type
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** My service orders, refunds, complaints and evaluations; what each order status offers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: every row of these short lists is laid out
class ServiceOrdersTest {
    /**
     * These are getters rather than stored values, so each use reaches StandIns.rest again.
     */
    private val store get() = StandIns.rest.store
    private val life get() = StandIns.rest.life
    private lateinit var user: User

    /**
     * Every test starts with a new owner signed in, shared by the API calls and the screens.
     */
    @Before
    fun servers() {
        StandIns.rest
        user = owner()
    }

    /** Books service [id] as the user would; [to] is how far the order goes: "1", "16", "32" or "128". */
    private fun order(id: String, to: String = "1"): String {
        // Books one unit at a fixed address and time as [user]. The response carries order_sn, the
        // key of life.orders and of the screens, and sn, the payment number that markPaid takes.
        val r = StandIns.api(user, "POST", "/v1/user/service/order", """{"service_id":"$id","quantity":"1","address":"翠园小区1栋",
            "contract":"${user.phone}","service_time":"12月20日 09点00分"}""", "101")
        val sn = r.get("order_sn").asString
        // Each stage builds on the one before: "1" stops unpaid, "16" also pays, "32" also has the
        // worker take the order, and "128" also finishes it as the user. The same codes appear as
        // trade values; for example, confirming completion later waits for trade "128".
        if (to != "1") store.markPaid(r.get("sn").asString)
        if (to == "32" || to == "128") life.workerTake(sn)
        if (to == "128") StandIns.api(user, "PUT", "/v1/user/service/order/finish", """{"sn":"$sn"}""")
        return sn
    }
    /**
     * Reads under the store's lock, like every other look at life.orders here; the !! fails the
     * test for an unknown sn.
     */
    private fun trade(sn: String) = synchronized(store) { life.orders[sn]!!.trade }

    /** The order detail as a notification or the list opens it. */
    private fun detail(sn: String): ActivityController<FwddOrderXqActivity> {
        // Opens the detail directly from an intent carrying sn, and waits until the order number
        // shows, which means the order has loaded.
        val intent = Intent(RuntimeEnvironment.getApplication(), FwddOrderXqActivity::class.java).putExtra("sn", sn)
        val d = Robolectric.buildActivity(FwddOrderXqActivity::class.java, intent).setup()
        waitUntil { d.get().text(R.id.tv_orderxq_ddh) == sn }
        return d
    }
    private fun state(d: ActivityController<FwddOrderXqActivity>, want: String) = waitUntil { d.get().text(R.id.tv_order_state) == want }
    /**
     * Taps the 更多 icon, then clicks [item] in the latest popup, which is the one that tap opened.
     */
    private fun menu(d: ActivityController<FwddOrderXqActivity>, item: Int) {
        d.get().tap(R.id.iv_fwddXq_more)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
    }

    private fun refund(sn: String) = StandIns.api(user, "PUT", "/v1/user/service/order/refund", """{"sn":"$sn","reason":"不需要了"}""")

    /** The status of a row or of the detail, and the actions it shows. */
    private fun actions(v: View) = v.findViewById<TextView>(R.id.tv_order_state).text.toString() + ":" +
        listOf(R.id.bt_order_lxsf, R.id.bt_order_qxdd, R.id.bt_order_qzf, R.id.bt_order_sqtk, R.id.bt_order_qxtk, R.id.bt_order_qrwc,
            R.id.bt_order_pjsf, R.id.bt_order_tkxq).map { v.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.joinToString("") { " " + it.text }
    /** The detail's actions, and the items of its 更多 menu when that shows. */
    private fun detailActions(d: ActivityController<FwddOrderXqActivity>): String {
        val a = d.get()
        // When the 更多 icon is hidden, only the buttons are reported.
        if (a.findViewById<View>(R.id.iv_fwddXq_more).visibility != View.VISIBLE) return actions(a.window.decorView)
        a.tap(R.id.iv_fwddXq_more)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val items = listOf(R.id.menu_item1, R.id.menu_item2, R.id.menu_item3).map { popup.contentView.findViewById<TextView>(it) }
        // The items are read first and the popup is then dismissed, so it does not stay over the
        // detail for later taps.
        popup.dismiss()
        // For example, a taken order gives "已接单: 联系师傅 申请退款 确认完成 更多: 查看平台介入".
        return actions(a.window.decorView) + " 更多:" + items.filter { it.visibility == View.VISIBLE }.joinToString("") { " " + it.text }
    }

    @Test
    fun myServiceOrdersByTabWithCancelPayConfirmAndContact() {
        // Three orders at three stages; the list shows them newest first, so its expected order is
        // the reverse of these lines.
        val unpaid = order("601")
        val waiting = order("603", "16")
        val taken = order("604", "32")
        val main = startMeTab()
        val orders = open(main, "我的订单", MyOrderActivity::class.java)
        val all = tab(orders.get(), "all")
        all.shows(R.id.tv_order_fwmc, listOf("空调维修", "家电清洗", "日常保洁"))
        assertEquals(listOf("已接单", "待接单", "待支付"), all.texts(R.id.tv_order_state))
        // Page 1 is the 待接单 tab. Its fragment, with fetch "take", exists only after the pager has
        // moved, so the test waits for it before reading its list.
        orders.get().findViewById<ViewPager>(R.id.vp_fwdd).currentItem = 1 // 待接单
        waitUntil { frame(); fragments(orders.get().supportFragmentManager).filterIsInstance<FwddAllFragment>().any { it.fetch == "take" } }
        tab(orders.get(), "take").shows(R.id.tv_order_fwmc, listOf("家电清洗"))

        all.tapIn(R.id.tv_order_fwmc, "家电清洗", R.id.bt_order_lxsf)
        val chat = nextIntent(orders.get())
        assertEquals(NewChatActivity::class.java.name, chat.component!!.className)
        assertTrue(chat.getStringExtra("StartChatResp")!!.contains("\"friend_id\":\"502\""))
        // Building the chat screen from that intent shows that it opens with the worker who took
        // the order as its title.
        assertEquals("赵春梅", Robolectric.buildActivity(NewChatActivity::class.java, chat).setup().get().text(R.id.tv_chat_title)) // the worker
        all.tapIn(R.id.tv_order_fwmc, "日常保洁", R.id.bt_order_qzf)
        val pay = nextIntent(orders.get())
        assertEquals(ShopsPaymentActivity::class.java.name, pay.component!!.className)
        // 去支付 hands the order's paySn to the payment screen as "sn".
        assertEquals(synchronized(store) { life.orders[unpaid]!!.paySn }, pay.getStringExtra("sn"))

        all.tapIn(R.id.tv_order_fwmc, "日常保洁", R.id.bt_order_qxdd)
        confirm("确认取消订单?")
        // Cancelling an unpaid order moves trade to "160", and confirming a taken order moves it
        // to "128"; the list then shows 已关闭 and 已完成.
        waitUntil { trade(unpaid) == "160" }
        all.tapIn(R.id.tv_order_fwmc, "空调维修", R.id.bt_order_qrwc)
        confirm("确认完成订单?")
        waitUntil { trade(taken) == "128" }
        all.shows(R.id.tv_order_state, listOf("已完成", "待接单", "已关闭"))

        // the detail: cancelling a paid order asks for the money back
        all.tapRow(R.id.tv_order_fwmc, "家电清洗")
        // The waiting order is paid, so cancelling it on the detail becomes a refund: the status
        // turns 退款中 and trade turns "130".
        val d = next(orders, FwddOrderXqActivity::class.java)
        state(d, "待接单")
        d.get().tap(R.id.bt_order_qxdd)
        confirm("确认取消订单?")
        state(d, "退款中")
        assertEquals("130", trade(waiting))
    }

    @Test
    fun applyForARefundWithdrawItAndFollowIt() {
        val sn = order("604", "32")
        val d = detail(sn)
        state(d, "已接单")
        val form = open(d, R.id.bt_order_sqtk, AllIChoseContetentActivity::class.java)
        // Committing with no reason chosen gives a toast, and the form stays open for the retry.
        form.get().tap(R.id.bt_tsqs_commit)
        toastIs("请选择原因")
        // The wait makes sure the form's five reasons are in ShowList before the wheel is opened.
        waitUntil { form.get().ShowList.size == 5 }
        form.get().tap(R.id.rl_chose_yy)
        // Wheel position 1 is the reason that the store then records as 服务不满意, with the typed
        // remark beside it.
        pickOnWheel(1)
        form.get().type(R.id.et_tsxq_xqcontent, "师傅说要改期")
        form.get().tap(R.id.bt_tsqs_commit)
        backTo(form, d)
        // A pending refund shows as the taken status followed by /申请退款.
        state(d, "已接单/申请退款")
        synchronized(store) { life.orders[sn]!!.refunds.last().run { assertEquals("服务不满意", reason); assertEquals("师傅说要改期", remark) } }

        // Withdrawing returns the detail to plain 已接单, so a second application can follow.
        d.get().tap(R.id.bt_order_qxtk)
        confirm("确认取消退款?")
        state(d, "已接单")

        val again = open(d, R.id.bt_order_sqtk, AllIChoseContetentActivity::class.java)
        waitUntil { again.get().ShowList.size == 5 }
        again.get().tap(R.id.rl_chose_yy)
        pickOnWheel(2)
        again.get().type(R.id.et_tsxq_xqcontent, "不需要了")
        again.get().tap(R.id.bt_tsqs_commit)
        backTo(again, d)
        state(d, "已接单/申请退款")
        // The worker accepts the refund in the store only; the pause/resume pair comes before 退款中
        // is awaited on the open detail.
        life.workerRefund(sn, true)
        d.pause().resume()
        state(d, "退款中")

        // menu_item3 is 退款进展. The records list shows both applications newest first, each as
        // reason-remark and each for the full ¥150.00.
        menu(d, R.id.menu_item3) // 退款进展
        val records = next(d, FwddTkjlActivity::class.java).get().list(R.id.recycler_fwdd_tkjl)
        records.shows(R.id.tv_tkjlitem_tkyy, listOf("退款原因:不需要了-不需要了", "退款原因:服务不满意-师傅说要改期"))
        assertEquals(listOf("¥150.00", "¥150.00"), records.texts(R.id.tv_tkjlitem_money))
        // The records screen was started over the detail, so the detail is resumed again before
        // 退款详情 is tapped.
        d.resume()
        val xq = open(d, R.id.bt_order_tkxq, TuikuanXqActivity::class.java).get()
        waitUntil { xq.text(R.id.tv_tkxq_tkyy) == "不需要了" }
    }

    @Test
    fun complainAboutAWorkerThenReadAndWithdrawIt() {
        // On a finished order, the first item of the 更多 menu is 申诉投诉, as the detail test below
        // shows.
        val sn = order("606", "128")
        val d = detail(sn)
        state(d, "已完成")
        menu(d, R.id.menu_item1) // 申诉投诉
        val form = next(d, AllIChoseContetentActivity::class.java)
        // This form offers four reasons, and wheel position 2 shows 乱收费.
        waitUntil { form.get().ShowList.size == 4 }
        form.get().tap(R.id.rl_chose_yy)
        pickOnWheel(2)
        assertEquals("乱收费", form.get().text(R.id.tv_tsxq_title))
        form.get().tap(R.id.bt_tsqs_commit)
        // A complaint needs a remark as well as a reason.
        toastIs("请输入说明")
        form.get().type(R.id.et_tsxq_xqcontent, "材料费比说好的多一倍")
        form.get().tap(R.id.bt_tsqs_commit)
        backTo(form, d)
        waitUntil { synchronized(store) { life.orders[sn]!!.complaint } != null }

        // Once the detail's data has complain "1", menu_item1 opens FwddCktsActivity to read the
        // complaint instead of the form.
        waitUntil { d.get().orderData?.complain == "1" }
        menu(d, R.id.menu_item1)
        val ckts = next(d, FwddCktsActivity::class.java)
        waitUntil { ckts.get().text(R.id.tv_fwddxkts_resean) == "乱收费" }
        assertEquals("材料费比说好的多一倍", ckts.get().text(R.id.tv_fwddxkts_remark))
        ckts.get().tap(R.id.bt_ckts_cancle)
        // Withdrawing the complaint finishes the screen and sets its user_status to "2" in the
        // store.
        confirm("确认要取消投诉?取消后不可再投诉")
        toastIs("取消成功")
        assertTrue(ckts.get().isFinishing)
        assertEquals("2", synchronized(store) { life.orders[sn]!!.complaint!!.user_status })
    }

    @Test
    fun evaluateAFinishedOrderThenSeeItInMyEvaluations() {
        val first = order("601", "128")
        // A second finished order is evaluated through the API, so the 我的评价 list ends up with two
        // rows.
        order("604", "128").also { StandIns.api(user, "POST", "/v1/user/service/evaluate", """{"sn":"$it","score":"3","content":"还行"}""") }
        val d = detail(first)
        state(d, "已完成")
        val pj = open(d, R.id.bt_order_pjsf, PingjiaActivity::class.java)
        val p = pj.get()
        p.tap(R.id.bt_ddpj_commit)
        // Commit is refused step by step: first for the missing star rating, then for the missing
        // content.
        toastIs("请选择星级")
        val bar = p.findViewById<View>(R.id.starBar)
        waitUntil { frame(); bar.width > 0 }
        val t = SystemClock.uptimeMillis()
        // A down event at 70% of the bar's width and half its height sets a star rating; the bar
        // needs a width first, hence the wait above.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width * 0.7f, bar.height / 2f, 0))
        p.tap(R.id.bt_ddpj_commit)
        toastIs("请输入订单评价")
        p.type(R.id.et_ddpj_content, "准时又干净")
        p.tap(R.id.bt_ddpj_commit)
        backTo(pj, d)
        // After evaluation the store gives the order an evaluateId other than "0", and the detail
        // then hides 评价师傅.
        waitUntil { synchronized(store) { life.orders[first]!!.evaluateId } != "0" }
        waitUntil { d.get().findViewById<View>(R.id.bt_order_pjsf).visibility == View.GONE }

        val main = startMeTab()
        val mine = open(main, "我的评价", HomePingjiaActivity::class.java)
        // Of the 我的评价 fragments, the one with mode 0 holds this list, which shows the new
        // evaluation above the older one.
        val rows = fragments(mine.get().supportFragmentManager).filterIsInstance<HomePingjiaFragment>().first { it.mode == 0 }
            .requireView().findViewById<RecyclerView>(R.id.recycler_home_pingjia)
        rows.shows(R.id.tv_pjgl_userpl, listOf("准时又干净", "还行"))
        ShadowToast.reset()
    }

    @Test
    @Config(qualifiers = "w400dp-h8000dp") // all eleven rows laid out
    fun eachStatusShowsItsActionsInTheList() {
        // Eleven orders, each left in a different status. The list shows them newest first, so the
        // expected strings below run from the cancelled order back to the first unpaid one.
        order("601")
        order("601", "16")
        order("601", "32")
        order("601", "32").also { refund(it) }
        // A refund that the worker refuses, with a reason, shows as 已接单/退款被拒 and offers 申请退款
        // again.
        order("601", "32").also { refund(it); life.workerRefund(it, false, "已按时上门") }
        order("601", "128")
        order("601", "128").also { StandIns.api(user, "POST", "/v1/user/service/evaluate", """{"sn":"$it","score":"5","content":"好"}""") }
        // workerRefuse on a paid, untaken order gives 拒接订单 with no actions.
        order("601", "16").also { life.workerRefuse(it, "时间排不开") }
        order("601", "16").also { refund(it) }
        order("601", "16").also { refund(it); life.refundDone(it) }
        order("601").also { StandIns.api(user, "PUT", "/v1/user/service/order/cancel", """{"sn":"$it"}""") }
        val orders = open(startMeTab(), "我的订单", MyOrderActivity::class.java)
        // Each string is a row's status followed by its visible buttons, in the fixed order of
        // actions(); a status with no buttons ends in the colon.
        assertEquals(listOf("已关闭:", "已退款: 退款详情", "退款中: 退款详情", "拒接订单:", "已完成:", "已完成: 评价师傅",
            "已接单/退款被拒: 联系师傅 申请退款 确认完成", "已接单/申请退款: 联系师傅 取消退款", "已接单: 联系师傅 申请退款 确认完成",
            "待接单: 联系师傅 取消订单", "待支付: 取消订单 去支付"), rows(tab(orders.get(), "all"), 11).map { actions(it) })
    }

    @Test
    fun theDetailShowsActionsAndTheMoreMenuAsTheOrderMoves() {
        val sn = order("604", "16")
        val d = detail(sn)
        // Each step pauses and resumes the one open detail, waits for the status, and compares the
        // whole action string.
        fun expect(state: String, want: String) { d.pause().resume(); state(d, state); assertEquals(want, detailActions(d)) }
        expect("待接单", "待接单: 联系师傅 取消订单")
        life.workerTake(sn)
        // The 更多 menu appears once the order is taken, and 退款进展 joins it once a refund has been
        // applied for.
        expect("已接单", "已接单: 联系师傅 申请退款 确认完成 更多: 查看平台介入")
        refund(sn)
        expect("已接单/申请退款", "已接单/申请退款: 联系师傅 取消退款 更多: 查看平台介入 退款进展")
        life.workerRefund(sn, false, "已按时上门")
        expect("已接单/退款被拒", "已接单/退款被拒: 联系师傅 申请退款 确认完成 更多: 查看平台介入 退款进展")
        refund(sn); life.workerRefund(sn, true)
        // A refund in progress leaves only 退款详情, with no menu.
        expect("退款中", "退款中: 退款详情")

        assertEquals("已完成: 评价师傅 更多: 申诉投诉 查看平台介入", detailActions(detail(order("606", "128"))))
        val refused = detail(order("603", "16").also { life.workerRefuse(it, "时间排不开") }).get()
        assertEquals("拒接订单:", actions(refused.window.decorView))
        // A refused order shows the worker's reason in tv_order_content, after 原因:.
        assertEquals("原因:时间排不开", refused.text(R.id.tv_order_content))
    }

    @Test
    fun aCancelTheWorkerOvertookShowsTheServersAnswer() {
        val sn = order("603", "16")
        val orders = open(startMeTab(), "我的订单", MyOrderActivity::class.java)
        val all = tab(orders.get(), "all")
        all.shows(R.id.tv_order_state, listOf("待接单"))
        // The refusal reaches the store while the list still shows the old status, so the cancel
        // is sent for an order that has already moved on.
        life.workerRefuse(sn, "时间排不开") // while the list still shows the order waiting
        all.tapIn(R.id.tv_order_state, "待接单", R.id.bt_order_qxdd)
        confirm("确认取消订单?")
        // The server's refusal arrives as the toast, and life.orders still holds a single refund
        // record for the order.
        toastIs("当前订单状态不能申请退款")
        assertEquals(1, synchronized(store) { life.orders[sn]!!.refunds.size })
    }
}
