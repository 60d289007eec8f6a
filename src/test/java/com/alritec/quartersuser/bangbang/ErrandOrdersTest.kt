/*
 * Drives the publisher's and the helper's order screens, with orders seeded through Bb.publish and
 * StandIns.api, and then checks the resulting order in Bb.errand or the payment in Bb.store.
 * Publishing and editing go through HomeBbFbxqActivity, whose service window is set by writing its
 * adapter's selection fields directly. Paying and raising the commission go from
 * BbPfddOrderXqActivity to the cashier. The two force-cancel tests mirror each other, one per
 * role: each asks to cancel, is refused by the other side over the API, and then forces the cancel
 * from a freshly opened detail screen.
 */
package com.alritec.quartersuser.bangbang

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.BbPfddOrderXqActivity
import com.alritec.quartersuser.activity.HomeBbDdzxXqActivity
import com.alritec.quartersuser.activity.HomeBbFbxqActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Publish, edit an unpaid order, pay it, raise the commission, cancel and force-cancel (both roles' 强制取消). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ErrandOrdersTest {

    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()

    /**
     * Waits while the looper runs until the latest toast reads exactly the given text, so a toast
     * shown earlier with that same text would already satisfy it.
     */
    private fun toast(text: String) = Bb.until { ShadowToast.getTextOfLatestToast() == text }


    /**
     * Builds an explicit intent to the given screen carrying the order sn, which is how the detail
     * screens are opened here without a previous screen.
     */
    private fun intent(cls: Class<*>, sn: String) = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("sn", sn)

    @Test
    fun publishGoesToTheCashierUnpaid() {
        val estate = Bb.estate()
        Bb.session(estate)
        // Mode 0 opens the screen for a new order, whereas the edit test opens it from the intent
        // the detail screen started.
        val a = Bb.start(HomeBbFbxqActivity::class.java, Intent().putExtra("mode", 0))
        Bb.until { a.bbFwflWindow.bbFwflAdapter.itemCount > 0 }
        a.bbFwflWindow.bt_popwindow_flfw_ok.performClick()
        toast("请选择服务")
        // With parent and item positions 1 selected, the screen shows 搬运, fills in 30 as the
        // commission, and the order is later sent with cid 22.
        a.bbFwflWindow.bbFwflAdapter.checkParentPosition = 1   // 帮服务 › 搬运
        a.bbFwflWindow.bbFwflAdapter.mitemPosition = 1
        a.bbFwflWindow.bt_popwindow_flfw_ok.performClick()
        assertEquals("搬运", a.findViewById<TextView>(R.id.tv_fbxq_flcontent).text.toString())
        assertEquals("30", a.findViewById<EditText>(R.id.et_fbxq_yjcontent).text.toString())
        a.findViewById<EditText>(R.id.et_fbxq_xqcontent).setText("把沙发搬到3楼")
        // The first publish is refused until the agreement box is checked, and the second one
        // sends the order and starts the cashier.
        a.findViewById<Button>(R.id.bt_bb_qrfb).performClick()
        toast("请勾选支付协议及跑腿服务协议")
        a.findViewById<CheckBox>(R.id.cb_bb_zfxy).isChecked = true
        a.findViewById<Button>(R.id.bt_bb_qrfb).performClick()
        Bb.until { shadowOf(a).peekNextStartedActivity() != null }
        val pay = Bb.next(a, ShopsPaymentActivity::class.java).getStringExtra("sn")!!
        // The payment's ref is the order sn, and the order is stored with payStatus 1 while its
        // payment is unpaid.
        val payment = synchronized(Bb.store) { Bb.store.payment(pay)!! }
        assertFalse(payment.paid)
        val o = Bb.order(payment.ref)
        assertEquals("把沙发搬到3楼", o.content)
        assertEquals(BigDecimal("30"), o.amount)
        assertEquals("22", o.cid)
        assertEquals("", o.reserveTime)   // no "test" placeholder is sent
        assertEquals("1", o.payStatus)
    }

    @Test
    fun editingKeepsAddressesTimesAndRequirements() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        // With paid = false the order waits for payment, which is the state whose detail shows
        // 等待支付> and the edit button.
        val sn = Bb.publish(me, estate, "22", "搬书", "20", paid = false)
        val xq = Bb.start(BbPfddOrderXqActivity::class.java, intent(BbPfddOrderXqActivity::class.java, sn))
        Bb.until { xq.findViewById<TextView>(R.id.tv_pforderxq_title).text.toString() == "等待支付>" }
        xq.findViewById<View>(R.id.bt_pfdditem_xgdd).performClick()
        val a = Bb.start(HomeBbFbxqActivity::class.java, Bb.next(xq, HomeBbFbxqActivity::class.java))
        assertEquals("搬书", a.findViewById<EditText>(R.id.et_fbxq_xqcontent).text.toString())
        // Only the commission changes, and the checks below show that the addresses, times and
        // requirements set by Bb.publish survived the edit unchanged.
        a.findViewById<EditText>(R.id.et_fbxq_yjcontent).setText("25")
        a.findViewById<CheckBox>(R.id.cb_bb_zfxy).isChecked = true
        a.findViewById<Button>(R.id.bt_bb_qrfb).performClick()
        toast("修改成功")
        val o = Bb.order(sn)
        assertEquals(BigDecimal("25"), o.amount)
        assertEquals("3栋1单元", o.addr["pickup_addr"]!!["address"])
        assertEquals("13800001111", o.addr["delivery_addr"]!!["phone"])
        assertEquals("2h" to "3h", o.picklimit to o.taskTime)
        assertEquals("", o.reserveTime)
        assertEquals("0", o.require["gender"])
    }

    @Test
    fun publisherForceCancelsOnceTheHelperRefused() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val w = Bb.newHelper(estate)
        // The publisher is the app's session and the helper is a separate certified account, so
        // the publisher's cancel request is answered from the helper's side.
        val sn = Bb.publish(me, estate, "22", "搬箱子", "40")
        Bb.take(w, sn, estate)
        // Requesting the cancel over the API puts the order into 取消中 before the screen opens.
        StandIns.api(me, "PUT", "/v1/user/task/order/cancel", """{"sn":"$sn"}""")
        val waiting = Bb.start(BbPfddOrderXqActivity::class.java, intent(BbPfddOrderXqActivity::class.java, sn))
        Bb.until { waiting.findViewById<TextView>(R.id.tv_pforderxq_title).text.toString() == "取消中>" }
        val asked = waiting.findViewById<Button>(R.id.bt_pfdditem_qxdd)   // 72: 强制取消 shows; the server says to wait
        assertEquals(View.VISIBLE to "强制取消", asked.visibility to asked.text.toString())
        asked.performClick()
        Bb.confirm()
        // Forcing before the helper has answered only yields the wait toast; after the helper
        // refuses, a newly opened detail offers 强制取消 again, and confirming it brings the order's
        // status to 130.
        toast("已申请取消，请等待帮手处理")
        StandIns.api(w, "PUT", "/v1/worker/task/order/cancel/refuse", """{"sn":"$sn"}""")
        val refused = Bb.start(BbPfddOrderXqActivity::class.java, intent(BbPfddOrderXqActivity::class.java, sn))
        val bt = refused.findViewById<Button>(R.id.bt_pfdditem_qxdd)
        Bb.until { bt.visibility == View.VISIBLE && bt.text.toString() == "强制取消" }
        bt.performClick()
        Bb.confirm()
        Bb.until { Bb.order(sn).status == "130" }
    }

    @Test
    fun helperForceCancelsOnceThePublisherRefused() {
        val estate = Bb.estate()
        val pub = StandIns.newUser()
        // Here the roles swap: the session is the helper and another account publishes, so the
        // helper's detail screen is used and the publisher does the refusing.
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        val sn = Bb.publish(pub, estate, "22", "搬柜子", "50")
        Bb.take(me, sn, estate)
        StandIns.api(me, "PUT", "/v1/worker/task/order/cancel", """{"sn":"$sn"}""")
        val waiting = Bb.start(HomeBbDdzxXqActivity::class.java, intent(HomeBbDdzxXqActivity::class.java, sn))
        Bb.until { waiting.findViewById<TextView>(R.id.tv_ddzxxq_title).text.toString() == "取消中 >" }
        val asked = waiting.findViewById<Button>(R.id.bt_ddzx_cancle)   // 96: 强制取消 shows; the server says to wait
        assertEquals(View.VISIBLE to "强制取消", asked.visibility to asked.text.toString())
        asked.performClick()
        Bb.confirm()
        toast("已申请取消，请等待用户处理")
        StandIns.api(pub, "PUT", "/v1/user/task/order/cancel/refuse", """{"sn":"$sn"}""")
        val refused = Bb.start(HomeBbDdzxXqActivity::class.java, intent(HomeBbDdzxXqActivity::class.java, sn))
        val bt = refused.findViewById<Button>(R.id.bt_ddzx_cancle)
        Bb.until { bt.visibility == View.VISIBLE && bt.text.toString() == "强制取消" }
        bt.performClick()
        Bb.confirm()
        Bb.until { Bb.order(sn).status == "130" }
    }

    @Test
    fun payAnUnpaidOrderAndRaiseTheCommission() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val sn = Bb.publish(me, estate, "22", "搬桌子", "20", paid = false)
        val xq = Bb.start(BbPfddOrderXqActivity::class.java, intent(BbPfddOrderXqActivity::class.java, sn))
        Bb.until { xq.findViewById<TextView>(R.id.tv_pforderxq_title).text.toString() == "等待支付>" }
        // The unpaid detail's pay button sends the order's own paySn to the cashier with type 0.
        xq.findViewById<View>(R.id.bt_pfdditem_qzf).performClick()
        val pay = Bb.next(xq, ShopsPaymentActivity::class.java)
        assertEquals(Bb.order(sn).paySn to 0, pay.getStringExtra("sn") to pay.getIntExtra("type", -1))
        Bb.store.markPaid(Bb.order(sn).paySn)
        // After markPaid, a new detail screen is opened to load the paid order, and the test waits
        // for its raise button to show.
        val paid = Bb.start(BbPfddOrderXqActivity::class.java, intent(BbPfddOrderXqActivity::class.java, sn))
        val jyj = paid.findViewById<View>(R.id.bt_pfdditem_jyj)
        Bb.until { paid.findViewById<TextView>(R.id.tv_pforderxq_title).text.toString() != "等待支付>" && jyj.visibility == View.VISIBLE }
        jyj.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.bt_addmoney_ok).performClick()
        // The raise dialog rejects an empty amount; with 5 it opens the cashier for a separate
        // payment of 5, which stays unpaid.
        toast("请输入加价金额")
        dialog.findViewById<EditText>(R.id.et_addmoney_money).setText("5")
        dialog.findViewById<View>(R.id.bt_addmoney_ok).performClick()
        Bb.until { shadowOf(paid).peekNextStartedActivity() != null }
        val rise = Bb.next(paid, ShopsPaymentActivity::class.java).getStringExtra("sn")!!
        assertEquals("5" to false, synchronized(Bb.store) { Bb.store.payment(rise)!!.let { it.amount to it.paid } })
    }
}
