/*
 * Drives the life-service order flow: finding a provider, opening a skill, filling the order form
 * and handing off to the payment screen with type 2. It also covers confirming an order a worker
 * made, which opens the same form with the service and quantity locked. Screens are chained with
 * the me package's next, open and nextIntent, each building or reading what the previous tap
 * started. Stored orders are then checked in StandIns.rest.life under the store lock. The tall
 * screen qualifier lets every list row be laid out and found by its text.
 */
package com.alritec.quartersuser.life

import com.alritec.quartersuser.login.owner
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.activity.LifeServiceGzjnXqActivity
import com.alritec.quartersuser.activity.LifeServiceXiadanActivity
import com.alritec.quartersuser.activity.MyOrderActivity
import com.alritec.quartersuser.activity.NewLifePeopleHomeActivity
import com.alritec.quartersuser.activity.ShopsChoseAddressActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.activity.WaitPayMentActivity
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.house.pickOnWheel
import com.alritec.quartersuser.me.next
import com.alritec.quartersuser.me.nextIntent
import com.alritec.quartersuser.me.open
import com.alritec.quartersuser.me.startMeTab
import com.alritec.quartersuser.me.tap
import com.alritec.quartersuser.text
import com.alritec.quartersuser.me.toastIs
import com.alritec.quartersuser.me.type
import com.alritec.quartersuser.screenText
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Booking a worker, or confirming an order a worker made (mode 1), and going to the cashier (type 2). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: every row of these short lists is laid out
class BookServiceTest {
    /**
     * A getter, so each use reads StandIns.rest.life again instead of holding the value from
     * construction.
     */
    private val life get() = StandIns.rest.life

    @Before
    fun servers() {
        // Evaluating StandIns.rest sets it up before any screen makes a request.
        StandIns.rest
    }

    @Test
    fun bookAWorkerPickItemQuantityTimeAndAddressThenPay() {
        val user = owner()
        val find = findProviders(startMain(), 0)
        val rows = find.get().list(R.id.recycler_chosepeople)
        rows.shows(R.id.tv_chosepeople_name, listOf("王秀兰", "赵春梅"))
        rows.tapRow(R.id.tv_chosepeople_name, "王秀兰")
        val home = next(find, NewLifePeopleHomeActivity::class.java)
        val skills = home.get().findViewById<RecyclerView>(R.id.recycler_people_gzjn)
        skills.shows(R.id.tv_ppwork_item_title, listOf("日常保洁 2小时", "油烟机清洗"))
        skills.tapRow(R.id.tv_ppwork_item_title, "油烟机清洗")
        val xq = next(home, LifeServiceGzjnXqActivity::class.java)
        xq.get().tap(R.id.bt_gzjnxq_qxd)
        val book = next(xq, LifeServiceXiadanActivity::class.java).get()

        assertEquals("家电清洗", book.text(R.id.tv_xiadan_fwxm))
        // Before a service is picked, the total shows 120.00, the price of the skill booked from.
        assertEquals("120.00", book.text(R.id.tv_xiadan_zfyj))
        assertEquals(user.phone, book.text(R.id.et_xiadan_phone))
        book.tap(R.id.bt_xiadan_ok)
        toastIs("请选择服务时间")

        // The first tap only loads the provider's services; the wheel opens on the second tap,
        // once showList holds both.
        book.tap(R.id.rl_xiadan_fwxm) // loads the provider's services
        waitUntil { book.showList.size == 2 }
        book.tap(R.id.rl_xiadan_fwxm)
        pickOnWheel(0)
        assertEquals("日常保洁 2小时", book.text(R.id.tv_xiadan_fwxm))
        assertEquals("80.00", book.text(R.id.tv_xiadan_fwjg))
        book.tap(R.id.rl_xiadan_num)
        // The wheel is zero-based, so index 2 is quantity 3, and 80.00 × 3 gives the 240.00 total.
        pickOnWheel(2)
        assertEquals("3", book.text(R.id.tv_xiadan_num))
        assertEquals("240.00", book.text(R.id.tv_xiadan_zfyj))
        book.tap(R.id.rl_xiadan_time)
        // Confirms the time dialog with its preset value; the regex expects two-digit month, day,
        // hour and minute.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
        val time = book.text(R.id.tv_xiadan_time)
        assertTrue(time, time.matches(Regex("\\d\\d月\\d\\d日 \\d\\d点\\d\\d分")))

        book.tap(R.id.rl_xiadan_address)
        val pick = shadowOf(book).nextStartedActivityForResult
        assertEquals(ShopsChoseAddressActivity::class.java.name, pick.intent.component!!.className)
        // The address screen returns JSON; only its address field is shown on the form.
        shadowOf(book).receiveResult(pick.intent, ActivityIntentCode.resultCode_shopsaddress,
            Intent().putExtra(ActivityIntentCode.data_shopsaddress, "{\"address\":\"翠园小区1栋1单元101\"}"))
        assertEquals("翠园小区1栋1单元101", book.text(R.id.tv_xiadan_address))
        // Clears the address pick's start, so nextIntent returns the cashier and not the earlier
        // start.
        shadowOf(book).clearNextStartedActivities()
        book.tap(R.id.bt_xiadan_ok)

        val cashier = nextIntent(book)
        assertEquals(ShopsPaymentActivity::class.java.name, cashier.component!!.className)
        assertEquals(2, cashier.getIntExtra("type", 0))
        // This user's newest order; trade "1" is its state before payment and is still "1" after
        // the unpaid return below.
        val order = synchronized(StandIns.rest.store) { life.orders.values.last { it.uid == user.uid } }
        assertEquals("601", order.service.get("id").asString)
        assertEquals(3, order.quantity)
        assertEquals("翠园小区1栋1单元101", order.address)
        assertEquals(time, order.serviceTime)
        assertEquals("1", order.trade)
        assertTrue(book.isFinishing)

        // the cashier: Alipay, back unpaid, then paid
        val pay = org.robolectric.Robolectric.buildActivity(ShopsPaymentActivity::class.java, cashier).setup()
        waitUntil { pay.get().text(R.id.tv_payment_Money) == "240.00" }
        val methods = pay.get().findViewById<RecyclerView>(R.id.recycler_payment)
        waitUntil { methods.childCount == 3 }
        // Picks the third of the three payment methods once all of them are laid out.
        methods.getChildAt(2).findViewById<View>(R.id.ll_payment_item).performClick()
        pay.get().tap(R.id.bt_payment)
        nextIntent(pay.get())
        // Consumes the payment start, then pausing and resuming the cashier, as a return from
        // paying does, opens the waiting screen.
        pay.pause().resume()
        val wait = next(pay, WaitPayMentActivity::class.java)
        assertEquals("1", order.trade)
        // Marks the payment paid under the cashier's sn, so the detail screen then shows the order
        // waiting to be accepted.
        StandIns.rest.store.markPaid(cashier.getStringExtra("sn")!!)
        wait.get().tap(R.id.bt_waitpay_ywczf)
        val detail = next(wait, FwddOrderXqActivity::class.java).get()
        waitUntil { detail.text(R.id.tv_order_state) == "待接单" }
        assertEquals(order.sn, detail.text(R.id.tv_orderxq_ddh))
        assertEquals("240.00元", detail.text(R.id.tv_orderxq_yjjg))
    }

    @Test
    fun confirmAWorkersOrderFromMyOrdersThenGoToTheCashier() {
        val user = owner()
        // The confirm form takes its address from this stored value.
        UserPrefsUtils.putUserChoseAddressXq("翠园小区1栋1单元101") // as choosing the house stores it
        // Service 602 with quantity 2 creates the single unpaid order this user has.
        val sn = life.workerOrder(user, "602", 2)
        val orders = open(startMeTab(), "我的订单", MyOrderActivity::class.java)
        val all = tab(orders.get(), "all")
        all.shows(R.id.tv_order_state, listOf("待支付"))
        all.tapIn(R.id.tv_order_state, "待支付", R.id.bt_order_qzf)
        val book = next(orders, LifeServiceXiadanActivity::class.java).get()
        assertTrue(screenText(book.window.decorView).lines().contains("确认订单"))
        assertEquals(listOf("家电清洗", "240.00", "240.00", "2", "翠园小区1栋1单元101"),
            listOf(R.id.tv_xiadan_fwxm, R.id.tv_xiadan_fwjg, R.id.tv_xiadan_zfyj, R.id.tv_xiadan_num, R.id.tv_xiadan_address).map { book.text(it) })
        // Both rows are disabled, so the worker's service and quantity cannot be changed; only the
        // time is set below.
        assertFalse(book.findViewById<View>(R.id.rl_xiadan_fwxm).isEnabled || book.findViewById<View>(R.id.rl_xiadan_num).isEnabled)
        book.tap(R.id.rl_xiadan_time)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
        book.tap(R.id.bt_xiadan_ok)

        val cashier = nextIntent(book)
        assertEquals(ShopsPaymentActivity::class.java.name, cashier.component!!.className)
        assertEquals(2, cashier.getIntExtra("type", 0))
        assertTrue(book.isFinishing)
        synchronized(StandIns.rest.store) {
            val o = life.orders[sn]!!
            // Confirming stores the cashier's sn as paySn, ctype 2, and the address, phone and
            // time from the form, while trade stays "1".
            assertEquals(listOf(cashier.getStringExtra("sn"), "1", "2", "翠园小区1栋1单元101", user.phone, book.text(R.id.tv_xiadan_time)),
                listOf(o.paySn, o.trade, o.ctype, o.address, o.contract, o.serviceTime))
            assertEquals(2, o.quantity)
            // Quantity 2 at 120.00 each gives the 240.00 payment amount.
            assertEquals("240.00", StandIns.rest.store.payment(o.paySn)!!.amount)
        }
    }

    @Test
    fun confirmingAnOrderNeedsAnAddressAndAPhone() {
        // With no stored address the form opens with an empty address, so the address check fails
        // first.
        val user = owner() // no house address stored
        val sn = life.workerOrder(user, "606", 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), FwddOrderXqActivity::class.java).putExtra("sn", sn)
        val d = Robolectric.buildActivity(FwddOrderXqActivity::class.java, intent).setup()
        waitUntil { d.get().text(R.id.tv_order_state) == "待支付" }
        val book = open(d, R.id.bt_order_qzf, LifeServiceXiadanActivity::class.java).get()
        // Service 606 at quantity 1 totals 50.00.
        assertEquals("50.00", book.text(R.id.tv_xiadan_zfyj))
        book.tap(R.id.rl_xiadan_time)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
        book.tap(R.id.bt_xiadan_ok)
        toastIs("请选择服务地址")
        book.tap(R.id.rl_xiadan_address)
        val pick = shadowOf(book).nextStartedActivityForResult
        shadowOf(book).receiveResult(pick.intent, ActivityIntentCode.resultCode_shopsaddress,
            Intent().putExtra(ActivityIntentCode.data_shopsaddress, "{\"address\":\"翠园小区2栋\"}"))
        shadowOf(book).clearNextStartedActivities()
        // A phone of a single space is rejected as missing.
        book.type(R.id.et_xiadan_phone, " ")
        book.tap(R.id.bt_xiadan_ok)
        toastIs("请输入联系电话")
        // A failed check starts no other screen.
        assertNull(shadowOf(book).nextStartedActivity)
    }
}
