/*
 * Exercises the helper's deposit screens reached from the 我的帮帮 centre, seeding state through
 * StandIns.api and the Bb helpers and checking it against the worker records in Bb.errand. One
 * test tops a 200 deposit up by 500 and sees the amount and the order limit change only after the
 * payment is marked paid. Another follows a refused grab into the older deposit screen, and a
 * third lists a fine and a top-up and opens their detail screens. The last asks for a refund and
 * steps it through its stages with advanceBondRefund. centre() is their shared entry, and it
 * returns the controller so tests can pause and resume the centre to make it load again.
 */
package com.alritec.quartersuser.bangbang

import com.alritec.quartersuser.text
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.BangBangOrderActivity
import com.alritec.quartersuser.activity.BbQsTsXqActivity
import com.alritec.quartersuser.activity.HomeBbDdzxXqActivity
import com.alritec.quartersuser.activity.JiaoNaBzjActivity
import com.alritec.quartersuser.activity.MyBaoZhzengjinTwoActivity
import com.alritec.quartersuser.activity.MyBaozhengjinActivity
import com.alritec.quartersuser.activity.MyBaozhengjinMxListActivity
import com.alritec.quartersuser.activity.MyBaozhengjinRefudeActivity
import com.alritec.quartersuser.activity.MyBzjMxXqActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.fragment.BbOrderWdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** The deposit and its top-up (and the legacy deposit screen of the detail's refusal), its details,
 *  its refund and the refund's progress. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DepositTest {

    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()



    /** the lobby, 我的帮帮, then 我的保证金 once the bond status loaded */
    private fun centre(): Pair<ActivityController<BangBangOrderActivity>, BbOrderWdFragment> {
        val (main, lobby) = Bb.openLobby()
        lobby.requireView().findViewById<View>(R.id.fl_home_bb_bb).performClick()
        val ctl = Robolectric.buildActivity(BangBangOrderActivity::class.java, Bb.next(main, BangBangOrderActivity::class.java)).setup()
        // centre() waits for bzjStatus to be non-empty because the 我的保证金 row opens a different
        // screen by status: the deposit screen while the bond is held, and the refund progress
        // screen once the status is 2.
        Bb.until { ctl.get().supportFragmentManager.fragments.any { it is BbOrderWdFragment && it.bzjStatus.isNotEmpty() } }
        return ctl to ctl.get().supportFragmentManager.fragments.filterIsInstance<BbOrderWdFragment>().single()
    }

    /**
     * Reads the worker's bond under the errand lock, and the !! fails the test when the user has
     * no worker record.
     */
    private fun bond(uid: Int) = synchronized(Bb.errand) { Bb.errand.workers[uid]!!.bond }

    @Test
    fun depositShowsItsStatusAndIsToppedUp() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        // Bb.helper pays a 200 bond, so the deposit screen should show 200 together with a limit
        // of three orders.
        Bb.helper(me, estate)
        val (ctl, wd) = centre()
        wd.requireView().findViewById<View>(R.id.ll_grzx_wdbzj).performClick()
        val depositCtl = Robolectric.buildActivity(MyBaoZhzengjinTwoActivity::class.java, Bb.next(ctl.get(), MyBaoZhzengjinTwoActivity::class.java)).setup()
        val deposit = depositCtl.get()
        Bb.until { deposit.findViewById<TextView>(R.id.iv_bzjtwo_money).text == "200" }
        assertEquals("最多可接3单", deposit.findViewById<TextView>(R.id.tv_bzjtwo_statusContent).text.toString())

        deposit.findViewById<View>(R.id.bt_bzjtwo_jiao).performClick()
        val topUp = Bb.start(JiaoNaBzjActivity::class.java, Bb.next(deposit, JiaoNaBzjActivity::class.java))
        val ok = topUp.findViewById<View>(R.id.bt_jbzj_ok)
        // The top-up screen rejects an empty amount and a zero amount with different toasts.
        assertEquals("请输入保证金", Bb.toastAfter(ok))
        topUp.findViewById<EditText>(R.id.et_bzj_money).setText("0")
        assertEquals("请输入正确保证金", Bb.toastAfter(ok))
        // Its preset buttons replace the field instead of adding to it, so tapping two and then
        // four leaves 500.
        topUp.findViewById<View>(R.id.bt_two).performClick()
        assertEquals("100", topUp.findViewById<EditText>(R.id.et_bzj_money).text.toString())
        topUp.findViewById<View>(R.id.bt_four).performClick()
        assertEquals("500", topUp.findViewById<EditText>(R.id.et_bzj_money).text.toString())
        ok.performClick()
        Bb.until { topUp.isFinishing }
        val pay = Bb.next(topUp, ShopsPaymentActivity::class.java)
        // Top-ups reach the cashier with type 0, unlike the first deposit's type 3, and the bond
        // stays at 200 until the payment is marked paid.
        assertEquals(0, pay.getIntExtra("type", -1))
        assertEquals(0, BigDecimal(200).compareTo(bond(me.uid)))   // unpaid yet
        Bb.store.markPaid(pay.getStringExtra("sn")!!)
        // Pausing and resuming makes the deposit screen fetch again, after which 200 + 500 = 700
        // shows with a limit of five orders.
        depositCtl.pause().resume()
        Bb.until { deposit.findViewById<TextView>(R.id.iv_bzjtwo_money).text == "700" }
        assertEquals("最多可接5单", deposit.findViewById<TextView>(R.id.tv_bzjtwo_statusContent).text.toString())
    }

    @Test
    fun theDetailsRefusalOpensTheLegacyDepositScreenWhichPaysItsSn() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        // The bond is requested but its payment is never marked paid, so the worker exists with
        // status -1, and a grab from the order detail then opens the older deposit screen.
        StandIns.api(me, "POST", "/v1/worker/task/bond", """{"amount":"200"}""", estate)   // asked for, never paid
        val sn = Bb.publish(StandIns.newUser(), estate, "22", "搬沙发", "30")
        val detail = Bb.start(HomeBbDdzxXqActivity::class.java, android.content.Intent().putExtra("sn", sn))
        Bb.until { detail.findViewById<TextView>(R.id.tv_ddzxxq_title).text == "等待接单 >" }
        detail.findViewById<View>(R.id.bt_pfdditem_qiangdan).performClick()
        Bb.until { shadowOf(detail).peekNextStartedActivity() != null }
        val legacy = Bb.start(MyBaozhengjinActivity::class.java, Bb.next(detail, MyBaozhengjinActivity::class.java))
        val commit = legacy.findViewById<View>(R.id.bt_bjz_commit)
        assertEquals("请选择缴纳数额", Bb.toastAfter(commit))
        val options = legacy.findViewById<RecyclerView>(R.id.recycler_bb_bzj)
        // Picking the second of the older screen's amount options leads to a cashier showing 500,
        // and the bond status stays -1 because nothing is paid.
        rows(options, 2)[1].findViewById<View>(R.id.ll_mybzjitem_content).performClick()
        commit.performClick()
        Bb.until { shadowOf(legacy).peekNextStartedActivity() != null }
        val pay = Bb.next(legacy, ShopsPaymentActivity::class.java)
        val cashier = Bb.start(ShopsPaymentActivity::class.java, pay)
        Bb.until { cashier.findViewById<TextView>(R.id.tv_payment_Money).text.isNotEmpty() }
        assertEquals("500", cashier.findViewById<TextView>(R.id.tv_payment_Money).text.toString())
        assertEquals("-1", synchronized(Bb.errand) { Bb.errand.bondStatus(Bb.errand.workers[me.uid]) })
    }

    @Test
    fun depositDetailsListEachEntryAndAFineOpensItsComplaint() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        // A 300 bond, followed by a finished order that the publisher complains about and the
        // helper accepts, leaves a 30.00 fine on the deposit, the same figure as the order's
        // amount here.
        Bb.helper(me, estate, "300")
        val publisher = StandIns.newUser()
        val sn = Bb.publish(publisher, estate, "22", "搬沙发", "30")
        Bb.take(me, sn, estate)
        Bb.finish(me, sn)
        StandIns.api(publisher, "POST", "/v1/user/task/order/complain", """{"sn":"$sn","remark":"迟到","content":"迟到一小时"}""")
        StandIns.api(me, "POST", "/v1/worker/task/order/complain/success", """{"sn":"$sn"}""")

        val (ctl, wd) = centre()
        wd.requireView().findViewById<View>(R.id.ll_grzx_wdbzj).performClick()
        val deposit = Bb.start(MyBaoZhzengjinTwoActivity::class.java, Bb.next(ctl.get(), MyBaoZhzengjinTwoActivity::class.java))
        deposit.findViewById<View>(R.id.tv_bzjtwo_jemx).performClick()
        val details = Bb.start(MyBaozhengjinMxListActivity::class.java, Bb.next(deposit, MyBaozhengjinMxListActivity::class.java))
        val list = details.findViewById<RecyclerView>(R.id.recyclerview_bzj_mx)
        // The list puts the later entry first, the fine before the 300.00 top-up, and shows both
        // amounts with two decimals.
        assertEquals(listOf("罚款" to "30.00", "充值保证金" to "300.00"), rows(list, 2).map { it.text(R.id.tv_bzjmx_title) to it.text(R.id.tv_bzjmx_money) })

        rows(list)[1].performClick()
        val paid = Bb.start(MyBzjMxXqActivity::class.java, Bb.next(details, MyBzjMxXqActivity::class.java))
        assertEquals("充值保证金", paid.findViewById<TextView>(R.id.tv_mxxq_title).text.toString())
        assertEquals("300.00", paid.findViewById<TextView>(R.id.tv_mxzx_YeContent).text.toString())
        // A top-up has no order, so its link to an order is hidden, and its balance after the
        // entry is 300.00.
        assertEquals(View.GONE, paid.findViewById<View>(R.id.rl_mxxq_ckdd).visibility)

        rows(list)[0].performClick()
        val fine = Bb.start(MyBzjMxXqActivity::class.java, Bb.next(details, MyBzjMxXqActivity::class.java))
        assertEquals("罚款", fine.findViewById<TextView>(R.id.tv_mxxq_title).text.toString())
        // The fine's balance after the entry is 300 - 30 = 270.00, and it carries the order sn,
        // whose link opens the complaint showing the publisher's remark.
        assertEquals("270.00", fine.findViewById<TextView>(R.id.tv_mxzx_YeContent).text.toString())
        assertEquals(sn, fine.findViewById<TextView>(R.id.tv_mxzx_DdbhContent).text.toString())
        fine.findViewById<View>(R.id.rl_mxxq_ckdd).performClick()
        val complaint = Bb.start(BbQsTsXqActivity::class.java, Bb.next(fine, BbQsTsXqActivity::class.java))
        Bb.until { complaint.findViewById<TextView>(R.id.iv_qstsxq_title).text == "投诉已生效" }
        assertEquals("迟到", complaint.findViewById<TextView>(R.id.tv_orderxq_tsly).text.toString())
    }

    @Test
    fun depositRefundIsAskedForAndItsProgressFollowed() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        val (ctl, wd) = centre()
        wd.requireView().findViewById<View>(R.id.ll_grzx_wdbzj).performClick()
        val deposit = Bb.start(MyBaoZhzengjinTwoActivity::class.java, Bb.next(ctl.get(), MyBaoZhzengjinTwoActivity::class.java))
        deposit.findViewById<View>(R.id.bt_bzjtwo_tui).performClick()
        // The refund dialog shows at once, so it is read directly instead of through Bb.confirm;
        // confirming it finishes the deposit screen and sets the bond status to 2.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("请确认是否退还保证金,并了解退还流程", dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        dialog.findViewById<View>(R.id.tv_dialog_ok).performClick()
        Bb.until { deposit.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertEquals("2", synchronized(Bb.errand) { Bb.errand.bondStatus(Bb.errand.workers[me.uid]) })

        // progress() reloads the centre, waits for status 2, then taps the row, which now leads to
        // the refund progress screen; each stage there shows its title and the 200 amount.
        fun progress(): String {
            ctl.pause().resume()
            Bb.until { wd.bzjStatus == "2" }
            wd.requireView().findViewById<View>(R.id.ll_grzx_wdbzj).performClick()
            val r = Bb.start(MyBaozhengjinRefudeActivity::class.java, Bb.next(ctl.get(), MyBaozhengjinRefudeActivity::class.java))
            Bb.until { r.findViewById<TextView>(R.id.tv_refudeTop_title).text.isNotEmpty() }
            assertTrue(r.findViewById<TextView>(R.id.tv_refudeTop_content).text.contains("200"))
            return r.findViewById<TextView>(R.id.tv_refudeTop_title).text.toString()
        }
        assertEquals("您的申请已提交,正在受理中", progress())
        // Each advanceBondRefund call moves the refund one stage on, from submitted to approved
        // and then to done, after which the centre reads status -1 and the bond is zero.
        Bb.errand.advanceBondRefund(me.uid)
        assertEquals("您的申请已通过审核,正在退款中", progress())
        Bb.errand.advanceBondRefund(me.uid)
        ctl.pause().resume()
        Bb.until { wd.bzjStatus == "-1" }
        assertEquals(0, BigDecimal.ZERO.compareTo(bond(me.uid)))
    }
}
