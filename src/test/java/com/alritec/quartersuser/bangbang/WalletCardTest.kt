/*
 * Drives the bank-card and withdrawal screens of the helper's wallet under Robolectric. Each test
 * first calls Bb.estate, Bb.session and Bb.helper, then reaches 我的收益 through
 * WalletSteps.openIncome. A card is added in one of two ways. It can come through the add screen,
 * whose fields are validated one by one and whose bank comes from the picker that pickBank drives.
 * It can also be posted straight to /v1/worker/finance/bankcard. Results are checked on screen and
 * in the card records that cards reads inside synchronized(Bb.errand).
 */
package com.alritec.quartersuser.bangbang

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.AddYhkKhhActivity
import com.alritec.quartersuser.activity.BbYhkActivity
import com.alritec.quartersuser.activity.WdqbAddYhkActivity
import com.alritec.quartersuser.activity.WdqbTixianActivity
import com.alritec.quartersuser.text
import com.garrilio.baselibrary.widgets.BoxDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Bank cards (list, add one with a bank from the picker), and withdrawal (needs a card; its screen is empty). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class WalletCardTest {

    /**
     * Referencing StandIns.rest only forces that property to be evaluated before each test; its
     * value is not kept.
     */
    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()

    /**
     * Gives (bank, card) pairs from the stored card records of worker uid, read inside
     * synchronized(Bb.errand). The !! throws if there is no worker entry for uid, and a record
     * lacking either key gives null in that slot.
     */
    private fun cards(uid: Int) = synchronized(Bb.errand) { Bb.errand.workers[uid]!!.cards.map { it["bank"] to it["card"] } }

    /** 开户行 on [add] opens the bank picker; the row [bank] is tapped and its result handed back */
    private fun pickBank(add: Activity, bank: String) {
        // 开户行 starts the picker for a result rather than with a plain startActivity.
        add.findViewById<View>(R.id.ll_addyhk_khh).performClick()
        // nextStartedActivityForResult takes both the intent and the request code of that launch,
        // so the same request can be answered below.
        val request = shadowOf(add).nextStartedActivityForResult
        val banks = Bb.start(AddYhkKhhActivity::class.java, request.intent)
        val bankList = banks.findViewById<RecyclerView>(R.id.recycler_khh)
        // The row lookup needs the picker's rows bound; five is the number of bank rows the test
        // expects it to list.
        Bb.until { bankList.childCount == 5 }
        // first throws NoSuchElementException when no row shows that bank name, failing the test
        // before any tap.
        rows(bankList).first { it.text(R.id.tv_khhitem_bankname) == bank }.performClick()
        // A tap on a bank finishes the picker instead of leaving it open.
        assertTrue(banks.isFinishing)
        // The picker was built on its own, so its result is not routed back. receiveResult hands
        // the picker's result code and intent to add's onActivityResult by hand.
        shadowOf(add).receiveResult(request.intent, shadowOf(banks).resultCode, shadowOf(banks).resultIntent)
    }

    @Test
    fun aCardIsAddedWithTheBankPicked() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        val income = WalletSteps.openIncome()
        income.findViewById<View>(R.id.ll_shouyi_bank).performClick()
        // Built here rather than through WalletSteps.open, so that the controller is kept for the
        // pause and resume near the end.
        val listCtl = Robolectric.buildActivity(BbYhkActivity::class.java, Bb.next(income, BbYhkActivity::class.java)).setup()
        val list = listCtl.get()
        // Adding is offered while the worker has no card; the end of the test shows it hidden once
        // one exists.
        Bb.until { list.findViewById<View>(R.id.bt_yhk_add).visibility == View.VISIBLE }

        val add = WalletSteps.open(list, R.id.bt_yhk_add, WdqbAddYhkActivity::class.java)
        // The holder's name and ID number are already shown before anything is typed.
        assertEquals("张三", add.text(R.id.tv_addyhk_name))
        assertEquals("110101199001011234", add.text(R.id.tv_addyhk_sfz))
        // The toasts give the validation order: an empty card number is reported first, then a
        // missing bank, then the reserved phone.
        add.findViewById<View>(R.id.bt_addyhk_commit).performClick()
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_addyhk_cardNo).setText("6222021234567894")
        add.findViewById<View>(R.id.bt_addyhk_commit).performClick()
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast())

        // the bank comes from the picker, answered with result 2000
        pickBank(add, "中国银行")
        assertEquals("中国银行", add.text(R.id.tv_addyhk_khh))

        // With the phone still empty, the code button and the commit button answer with different
        // toasts: 请输入正确手机号 and 请输入预留手机号.
        add.findViewById<View>(R.id.bt_register_yzm).performClick()
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.bt_addyhk_commit).performClick()
        assertEquals("请输入预留手机号", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_addyhk_phone).setText("13800002222")
        add.findViewById<EditText>(R.id.et_addyhk_yzm).setText("123456")
        add.findViewById<View>(R.id.bt_addyhk_commit).performClick()
        // A commit with card, bank, phone and code filled finishes the add screen and toasts 添加成功.
        // It also leaves exactly one stored card, the one typed.
        Bb.until { add.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("中国银行" to "6222021234567894"), cards(me.uid))

        // back on the list: the card shows and adding is no longer offered
        listCtl.pause().resume()
        val shown = list.findViewById<RecyclerView>(R.id.recycler_yhk)
        Bb.until { shown.childCount == 1 }
        // The row splits 6222021234567894 into its first four digits, 6222, and its last four,
        // 7894.
        assertEquals(listOf("中国银行", "6222", "7894"), listOf(R.id.tv_yhk_name, R.id.tv_yhk_cardStart, R.id.tv_yhk_cardEnd).map { shown.getChildAt(0).text(it) })
        assertEquals(View.GONE, list.findViewById<View>(R.id.bt_yhk_add).visibility)
    }

    @Test
    fun aWrongCardNumberIsRefused() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        val income = WalletSteps.openIncome()
        // Here the list is opened through WalletSteps.open, since its controller is not needed
        // later.
        val add = WalletSteps.open(WalletSteps.open(income, R.id.ll_shouyi_bank, BbYhkActivity::class.java), R.id.bt_yhk_add, WdqbAddYhkActivity::class.java)
        // This number differs from the accepted one only in its last digit. Under the Luhn sum,
        // 6222021234567894 totals 60, a multiple of ten, while this one totals 56.
        add.findViewById<EditText>(R.id.et_addyhk_cardNo).setText("6222021234567890")
        pickBank(add, "招商银行")
        add.findViewById<EditText>(R.id.et_addyhk_phone).setText("13800002222")
        // No verification code was typed, yet the refusal names the card number.
        add.findViewById<View>(R.id.bt_addyhk_commit).performClick()
        Bb.until { ShadowToast.getTextOfLatestToast() == "请输入正确的银行卡号" }
        // A refused number keeps the add screen open and stores nothing for the worker.
        assertTrue(!add.isFinishing)
        assertEquals(emptyList<Any>(), cards(me.uid))
    }

    @Test
    fun withdrawingNeedsACard() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        val income = WalletSteps.openIncome()
        // With no card on record, 提现 brings up a BoxDialog instead of the withdrawal screen.
        income.findViewById<View>(R.id.bt_bbqb_tixian).performClick()
        Bb.until { ShadowDialog.getLatestDialog() is BoxDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("暂不能提现，请先绑定银行卡", (dialog.findViewById<android.widget.TextView>(R.id.tv_dialog_title)).text.toString())
        // The dialog's OK leads to the card list, started from income.
        dialog.findViewById<View>(R.id.tv_dialog_ok).performClick()
        Bb.next(income, BbYhkActivity::class.java)

        // The card is stored straight through the API with bankid 5, skipping the add screen. The
        // same tap then has to start the withdrawal screen.
        StandIns.api(me, "POST", "/v1/worker/finance/bankcard", """{"bankid":"5","holder":"张三","card":"6222021234567894","phone":"13800002222"}""")
        income.findViewById<View>(R.id.bt_bbqb_tixian).performClick()
        var started: android.content.Intent? = null
        // nextStartedActivity consumes the intent it returns, so the first non-null one is saved
        // in started for the checks that follow.
        Bb.until { shadowOf(income).nextStartedActivity?.also { started = it } != null }
        assertEquals(WdqbTixianActivity::class.java.name, started!!.component!!.className)
        // The withdrawal screen is only built and checked to stay open; nothing on it is read.
        val withdraw: Activity = Bb.start(WdqbTixianActivity::class.java, started)
        assertTrue(!withdraw.isFinishing)
    }
}
