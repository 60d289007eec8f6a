/*
 * Drives one resident through the whole path to becoming a helper on Robolectric screens, checking
 * each screen's validation toasts and the records in Bb.store and Bb.errand after each step. It
 * starts from a grab on the lobby feed, which opens the intro instead of taking the order. From
 * there it goes through the first deposit screen into the cashier, where an Alipay payment stays
 * unpaid until Bb.store.markPaid is called, and it ends at the real-name screen uploading two
 * album photos. Each screen is built from the intent the screen before it started, so the steps
 * must run in this order.
 */
package com.alritec.quartersuser.bangbang

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.BbFirstBzjActivity
import com.alritec.quartersuser.activity.BbSmrzActivity
import com.alritec.quartersuser.activity.HomeSetInBbActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.activity.WaitPayMentActivity
import com.alritec.quartersuser.bangbang.Bb.child
import com.alritec.quartersuser.fragment.HomebbScrollOrderFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** From a refused grab to a helper: the intro, the first deposit and its cashier (unpaid until a test marks it
 *  paid), then the helper real name with two ID photos. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BecomeHelperTest {

    @Before
    fun servers() {
        // Reading StandIns.rest makes the StandIns object and its rest value initialize before any
        // screen starts, and Bb.watch then collects exceptions raised on other threads so that
        // Bb.close can fail the test on them.
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()


    @Test
    fun residentBecomesAHelper() {
        // A fresh community id keeps this test's order the only one in its estate, which the final
        // take relies on when it picks the first order whose estate matches.
        val estate = Bb.estate()
        val me = Bb.session(estate)
        // A second account publishes a paid order so that the lobby feed has a row whose grab
        // button can be tapped.
        Bb.publish(StandIns.newUser(), estate, "22", "搬沙发", "30")
        val (main, lobby) = Bb.openLobby()
        // The lobby can hold several feed fragments, and only the resumed one is on screen, so the
        // test waits for it and takes its list.
        Bb.until { lobby.child(HomebbScrollOrderFragment::class.java).any { it.isResumed } }
        val feed = lobby.child(HomebbScrollOrderFragment::class.java).first { it.isResumed }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerview_bb_order)
        Bb.until { feed.childCount > 0 }
        // The resident is certified but not yet a helper, so grabbing the first row starts the
        // intro screen instead of taking the order.
        feed.getChildAt(0).findViewById<View>(R.id.bt_bborder_qiangdan).performClick()
        Bb.until { shadowOf(main).peekNextStartedActivity() != null }

        // the intro
        val intro = Bb.start(HomeSetInBbActivity::class.java, Bb.next(main, HomeSetInBbActivity::class.java))
        val tabs = intro.findViewById<TabLayout>(R.id.tab_setinbb)
        assertEquals(listOf("成为帮帮达人条件", "平台优势", "达人常见问题"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        intro.findViewById<View>(R.id.iv_setinbb_commit).performClick()
        assertTrue(intro.isFinishing)

        // the first deposit and its two checks
        val first = Bb.start(BbFirstBzjActivity::class.java, Bb.next(intro, BbFirstBzjActivity::class.java))
        val commit = first.findViewById<View>(R.id.bt_bjz_commit)
        // Tapping commit before each input is given checks both refusals in turn: first no amount
        // is chosen, then an amount is chosen but the rules box is still unchecked.
        assertEquals("请选择保证金额度", Bb.toastAfter(commit))
        first.findViewById<View>(R.id.ll_bzj_two).performClick()
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_bjz_two).visibility)
        assertEquals("请勾选保证金规则", Bb.toastAfter(commit))
        first.findViewById<View>(R.id.cb_firstbzj).performClick()
        commit.performClick()
        Bb.until { shadowOf(first).peekNextStartedActivity() != null }
        val pay = Bb.next(first, ShopsPaymentActivity::class.java)
        // The first deposit opens the cashier with type 3 and the payment sn, and the worker's
        // bond status reads -1 while that payment is unpaid.
        assertEquals(3, pay.getIntExtra("type", 0))
        val paySn = pay.getStringExtra("sn")!!
        assertEquals("-1", synchronized(Bb.errand) { Bb.errand.bondStatus(Bb.errand.workers[me.uid]) })

        // the cashier: Alipay stays unpaid until a test marks the payment paid
        val cashierCtl = Robolectric.buildActivity(ShopsPaymentActivity::class.java, pay).setup()
        val cashier = cashierCtl.get()
        val money = cashier.findViewById<TextView>(R.id.tv_payment_Money)
        Bb.until { money.text.isNotEmpty() }
        assertEquals("200", money.text.toString())
        val methods = cashier.findViewById<RecyclerView>(R.id.recycler_payment)
        rows(methods, 3).first { it.findViewById<TextView>(R.id.tv_zffsitem_zffs).text == "支付宝支付" }
            .findViewById<View>(R.id.ll_payment_item).performClick()
        cashier.findViewById<View>(R.id.bt_payment).performClick()
        // IsStartWaitActivity turns true once the Alipay page has been launched, and pausing and
        // resuming the cashier afterwards, as on a return from Alipay, makes it start the waiting
        // screen.
        Bb.until { cashier.IsStartWaitActivity }
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(cashier).nextStartedActivity.action)   // the Alipay page
        cashierCtl.pause().resume()
        val wait = Bb.start(WaitPayMentActivity::class.java, Bb.next(cashier, WaitPayMentActivity::class.java))
        // While the payment is still unpaid, the waiting screen shows 您还未支付成功 and the first
        // deposit screen stays open.
        Bb.until { ShadowToast.getTextOfLatestToast() == "您还未支付成功" }
        assertFalse(first.isFinishing)
        // Only after markPaid does the waiting screen's button lead on to the real-name screen,
        // and by then the first deposit screen has finished.
        Bb.store.markPaid(paySn)
        wait.findViewById<View>(R.id.bt_waitpay_ywczf).performClick()
        Bb.until { shadowOf(wait).peekNextStartedActivity() != null }
        val smrzIntent = Bb.next(wait, BbSmrzActivity::class.java)
        assertTrue(first.isFinishing)
        synchronized(Bb.errand) {
            val w = Bb.errand.workers[me.uid]
            assertEquals("1", Bb.errand.bondStatus(w))
            // compareTo is used because BigDecimal.equals also compares scale, so 200 and 200.00
            // would not be equal.
            assertEquals(0, BigDecimal(200).compareTo(w!!.bond))
        }

        // the helper real name: both ID photos, each checked
        val smrz = Bb.start(BbSmrzActivity::class.java, smrzIntent)
        val send = smrz.findViewById<View>(R.id.bt_bbsmrz_commit)
        assertEquals("请上传身份证正面", Bb.toastAfter(send))
        // The file count is taken before the uploads so the test can show that exactly two files
        // were added, one per photo.
        val files = synchronized(Bb.store) { Bb.store.files.size }
        smrz.findViewById<View>(R.id.ll_smrz_zheng).performClick()
        // Each side is picked through the photo window's select button, which starts an album pick
        // for a result; pickFromAlbum answers that pick with a generated JPEG.
        smrz.downWindow.getSelectPhotoButton().performClick()
        Bb.pickFromAlbum(smrz, Bb.picture("front"))
        // The screen's URL field fills only once its upload has returned, and after the front is
        // in, the send button reports the back as missing.
        Bb.until { smrz.zhengUrl.isNotEmpty() }
        assertEquals("请上传身份证反面", Bb.toastAfter(send))
        smrz.findViewById<View>(R.id.ll_smrz_fan).performClick()
        smrz.downWindow.getSelectPhotoButton().performClick()
        Bb.pickFromAlbum(smrz, Bb.picture("back"))
        Bb.until { smrz.fanUrl.isNotEmpty() }
        assertEquals(files + 2, synchronized(Bb.store) { Bb.store.files.size })
        send.performClick()
        Bb.until { smrz.isFinishing }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        // The worker's certImg holds both uploaded URLs joined by a vertical bar, front first.
        assertEquals(listOf(smrz.zhengUrl, smrz.fanUrl), synchronized(Bb.errand) { Bb.errand.workers[me.uid]!!.certImg.split("|") })

        // now the grab goes through
        StandIns.api(me, "PUT", "/v1/worker/task/order/take",
            """{"sn":"${synchronized(Bb.errand) { Bb.errand.orders.values.first { it.estate == estate }.sn }}"}""", estate)
    }
}
