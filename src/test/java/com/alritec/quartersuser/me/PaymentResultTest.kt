/*
 * Covers the screen shown after a payment handed off to Alipay comes back unpaid. backFromAlipay
 * creates a payment in the store for a fresh user and opens ShopsPaymentActivity with its sn and a
 * type. It picks the third payment method, pays and checks that an ACTION_VIEW intent goes out. A
 * pause and resume then stand for the user coming back to the app. After that the cashier must
 * start WaitPayMentActivity. The test checks that the same button either opens the linked service
 * order or only closes, depending on type and ref.
 */
package com.alritec.quartersuser.me

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.activity.WaitPayMentActivity
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The waiting screen after the cashier handed over to Alipay, left unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentResultTest {
    private val store = StandIns.rest.store

    @Before
    fun servers() {
        StandIns.rest
    }

    /** The cashier for a new payment of [type], Alipay chosen and left: back in the app it opens the waiting screen. */
    private fun backFromAlipay(type: Int, ref: String = ""): Pair<String, ActivityController<WaitPayMentActivity>> {
        val user = StandIns.newUser()
        StandIns.storeSession(user)
        // ref is empty unless a caller passes one; the test below passes L123 with type 2 and
        // nothing with type 0.
        val sn = synchronized(store) { store.newPayment(user.uid, "25.00", "shop", ref) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ShopsPaymentActivity::class.java).putExtra("sn", sn).putExtra("type", type)
        val pay = Robolectric.buildActivity(ShopsPaymentActivity::class.java, intent).setup()
        val methods = pay.get().findViewById<RecyclerView>(R.id.recycler_payment)
        rows(methods, 3)[2].findViewById<View>(R.id.ll_payment_item).performClick() // 支付宝支付
        pay.get().tap(R.id.bt_payment)
        assertEquals(Intent.ACTION_VIEW, nextIntent(pay.get()).action) // the Alipay page
        // Returning from Alipay is modelled as this pause and resume; it is on resume that the
        // cashier must start the waiting screen, which next() then checks and builds.
        pay.pause().resume()
        return sn to next(pay, WaitPayMentActivity::class.java)
    }

    @Test
    fun notPaidGoesBackToTheServiceOrderOrJustCloses() {
        // With type 2 and ref L123, the button must open FwddOrderXqActivity for that ref and also
        // finish the waiting screen.
        val (_, wait) = backFromAlipay(2, "L123")
        wait.get().tap(R.id.bt_waitpay_wwczf)
        val order = nextIntent(wait.get())
        assertEquals(FwddOrderXqActivity::class.java.name, order.component!!.className)
        assertEquals("L123", order.getStringExtra("sn"))
        assertTrue(wait.get().isFinishing)

        // Type 0 with an empty ref: the same button must only finish, and no order screen is
        // checked.
        val (_, plain) = backFromAlipay(0)
        plain.get().tap(R.id.bt_waitpay_wwczf)
        assertTrue(plain.get().isFinishing)
    }
}
