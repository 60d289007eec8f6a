package com.alritec.quartersuser.bangbang

import android.app.Activity
import android.view.View
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.BangBangOrderActivity
import com.alritec.quartersuser.activity.BbShouyiActivity
import com.alritec.quartersuser.fragment.BbOrderWdFragment
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.stubs.rest.User

/** Steps of the wallet tests: orders the helper finishes, settled by the stand-in, and the way to 我的收益. */
object WalletSteps {
    /** [publisher] publishes and pays an order that [me] takes, picks up and finishes with its code; returns its sn */
    fun finished(me: User, publisher: User, estate: String, content: String, amount: String): String {
        val sn = Bb.publish(publisher, estate, "22", content, amount)
        Bb.take(me, sn, estate)
        val code = StandIns.api(publisher, "GET", "/v1/user/task/order?sn=$sn")["code"].asString
        StandIns.api(me, "PUT", "/v1/worker/task/order/pickup", """{"sn":"$sn","code":"$code"}""")
        StandIns.api(me, "PUT", "/v1/worker/task/order/finish", """{"sn":"$sn","code":"$code"}""")
        return sn
    }

    /** the helper (the app's session, in a community of its own), the publisher, and the orders 搬沙发 (30) and 搬冰箱 (40) it finished */
    data class Finished(val me: User, val publisher: User, val sofa: String, val fridge: String)
    fun sofaAndFridge(): Finished {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        val publisher = StandIns.newUser()
        return Finished(me, publisher, finished(me, publisher, estate, "搬沙发", "30"), finished(me, publisher, estate, "搬冰箱", "40"))
    }

    /** the settlement of order [orderSn] */
    fun settlement(me: User, orderSn: String) =
        synchronized(Bb.errand) { Bb.errand.workers[me.uid]!!.settlements.first { it["order_sn"] == orderSn } }

    /** the lobby, 我的帮帮, 我的 › 我的收益 */
    fun openIncome(): BbShouyiActivity {
        val (main, lobby) = Bb.openLobby()
        lobby.requireView().findViewById<View>(R.id.fl_home_bb_bb).performClick()
        val centre = Bb.start(BangBangOrderActivity::class.java, Bb.next(main, BangBangOrderActivity::class.java))
        Bb.until { centre.supportFragmentManager.fragments.any { it is BbOrderWdFragment && it.isResumed } }
        Bb.until { UserPrefsUtils.getBbUserInfo() != null }
        centre.supportFragmentManager.fragments.filterIsInstance<BbOrderWdFragment>().single().requireView()
            .findViewById<View>(R.id.ll_bb_shouyi).performClick()
        return Bb.start(BbShouyiActivity::class.java, Bb.next(centre, BbShouyiActivity::class.java))
    }

    /** [from] clicks [viewId] and the screen it starts, of [cls], is built */
    fun <T : Activity> open(from: Activity, viewId: Int, cls: Class<T>): T {
        from.findViewById<View>(viewId).performClick()
        return Bb.start(cls, Bb.next(from, cls))
    }
}
