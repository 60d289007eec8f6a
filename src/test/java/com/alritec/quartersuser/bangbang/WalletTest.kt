/*
 * Checks the helper's 我的收益 figures, the pending-settlement list with its details, and the
 * account-details list with its month filter. Each test gets two finished orders, of 30 and 40,
 * from WalletSteps.sofaAndFridge. It then settles them or changes their transactions inside
 * synchronized(Bb.errand) before any wallet screen is opened. Each screen therefore loads the
 * state prepared for it.
 */
package com.alritec.quartersuser.bangbang

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.BbDaijiesuanActivity
import com.alritec.quartersuser.activity.WdqbDjsjeXqActivity
import com.alritec.quartersuser.activity.WdqbZhmxActivity
import com.alritec.quartersuser.activity.WdqbZhmxXqActivity
import com.alritec.quartersuser.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/** Income and pending settlements, and account details: the helper's wallet filled by orders the stand-in settles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class WalletTest {

    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()

    @Test
    fun incomeShowsWhatIsSettledAndWhatWaits() {
        val (me, _, sofa, fridge) = WalletSteps.sofaAndFridge()
        // Only the sofa order's settlement is settled. settlement finds the record by order_sn,
        // and its own "sn" is what settleNow is given.
        Bb.errand.settleNow(WalletSteps.settlement(me, sofa)["sn"]!!)

        val income = WalletSteps.openIncome()
        Bb.until { income.text(R.id.iv_shouyi_money).isNotEmpty() }
        // The settled 30.00 is the income figure; the unsettled fridge order's 40.00 is the
        // pending one.
        assertEquals("30.00" to "40.00", income.text(R.id.iv_shouyi_money) to income.text(R.id.tv_shouyi_djsje))

        val pending = WalletSteps.open(income, R.id.ll_shouyi_daijiesuan, BbDaijiesuanActivity::class.java)
        val list = pending.findViewById<RecyclerView>(R.id.recyclerview_daijiesuan)
        Bb.until { list.childCount == 2 }
        // Fridge, finished after sofa, is listed first.
        assertEquals(listOf("40.00", "30.00"), rows(list).map { it.text(R.id.tv_djsje_money) })
        // Each row is opened in turn and its detail compared with its order. The statuses differ
        // because only sofa was settled.
        for ((row, order, status) in listOf(Triple(0, fridge, "待结算"), Triple(1, sofa, "结算完成"))) {
            rows(list)[row].performClick()
            val detail = Bb.start(WdqbDjsjeXqActivity::class.java, Bb.next(pending, WdqbDjsjeXqActivity::class.java))
            Bb.until { detail.text(R.id.tv_djsxq_status).isNotEmpty() }
            assertEquals(order, detail.text(R.id.tv_djsxq_ddbh))
            assertEquals(status, detail.text(R.id.tv_djsxq_status))
            assertEquals("订单", detail.text(R.id.tv_djsxq_lx))
            // The detail's title must equal the row's tv_djs_flone text, whatever that text is.
            assertEquals(rows(list)[row].text(R.id.tv_djs_flone), detail.text(R.id.tv_djsxq_title))
        }
    }

    @Test
    fun accountDetailsListSettledIncome() {
        val (me, _, sofa, fridge) = WalletSteps.sofaAndFridge()
        // Both settlements are settled, so both amounts appear as income transactions.
        for (sn in listOf(sofa, fridge)) Bb.errand.settleNow(WalletSteps.settlement(me, sn)["sn"]!!)
        // The sofa transaction is dated 2020-01-15T10:00:00, outside the current month. This gives
        // the month filter below one record to drop.
        synchronized(Bb.errand) { Bb.errand.workers[me.uid]!!.txs.first { it["app_sn"] == sofa }["create_time"] = "2020-01-15T10:00:00" }

        val details = WalletSteps.open(WalletSteps.openIncome(), R.id.tv_shouyi_symx, WdqbZhmxActivity::class.java)
        val list = details.findViewById<RecyclerView>(R.id.recycler_wdqb_zhmx)
        Bb.until { list.childCount == 2 }
        assertEquals(listOf("40.00", "30.00"), rows(list).map { it.text(R.id.tv_zhmx_money) })

        // Row 1 is the sofa transaction, since rows are listed 40.00 then 30.00.
        rows(list)[1].performClick()
        val one = Bb.start(WdqbZhmxXqActivity::class.java, Bb.next(details, WdqbZhmxXqActivity::class.java))
        Bb.until { one.text(R.id.tv_zhmxxq_titlemoney).isNotEmpty() }
        assertEquals("30.00", one.text(R.id.tv_zhmxxq_titlemoney))
        assertEquals(sofa, one.text(R.id.tv_zhmxxq_jydh))
        // tv_zhmxxq_ye also reads 30.00 for this record.
        assertEquals("30.00", one.text(R.id.tv_zhmxxq_ye))

        // the picked month is shown and the list holds that month's records only
        details.findViewById<View>(R.id.ll_wdqbzhmx_date).performClick()
        // btnSubmit accepts the picker's preset choice, which the next assertion expects to be the
        // current month.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(SimpleDateFormat("yyyy年MM月").format(Date()), details.text(R.id.tv_wdqbzhmx_date))
        Bb.until { list.childCount == 1 }
        // Only fridge's 40.00 remains, because sofa's record was moved to January 2020.
        assertEquals(listOf("40.00"), rows(list).map { it.text(R.id.tv_zhmx_money) })
    }
}
