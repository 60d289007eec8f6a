/*
 * Drives the messages tab of the main screen as a signed-in user. Two order cards are pushed
 * through the chat service, and the one conversation row they produce is opened. The notice screen
 * is then checked for newest-first order, and its detail link must start the order screen with the
 * card's own order number. card() builds the JSON body each pushed message carries.
 */
package com.alritec.quartersuser.me

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.activity.HomeFwtzActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.waitUntil
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zome.chat.ChatMessage

/** 服务通知: order cards that the chat server delivers as type-12 messages, read from the messages tab. */
@RunWith(RobolectricTestRunner::class)
class ServiceNoticeTest {

    @Before
    fun servers() {
        // Only the access matters here, since the value is discarded; it runs before any screen is
        // built.
        StandIns.rest
    }

    /**
     * One card's body: title and the single text entry fill a row's type and content lines, while
     * sn appears both as the listed 订单编号 item and inside order.
     */
    private fun card(sn: String, text: String) = Gson().toJson(mapOf("title" to "服务订单通知",
        "text" to listOf(mapOf("value" to text, "size" to "14")),
        "item" to listOf(mapOf("label" to "订单编号", "value" to sn)), "type" to "1",
        "order" to mapOf("sn" to sn, "trade_status" to "32", "ctype" to "1")))

    @Test
    fun serviceNoticesFromTheMessagesTabOpenTheirOrders() {
        val user = StandIns.newUser()
        StandIns.storeSession(user)
        UserPrefsUtils.putIsXy(true)
        serveChatService()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Child 1 of the bottom bar is the messages tab; the wait holds until the pager has really
        // switched before any message is sent.
        main.get().bottom_tab_view.getChildAt(1).performClick()
        waitUntil { main.get().viewPager.currentItem == 1 }

        val sent = StandIns.chat
        // L1001 goes first and L1002 second, to the same user with the same sender type and
        // message type, so rows() below expects exactly one conversation row.
        sent.notify(user.uid, ChatMessage.SenderType.ST_SYS_ORDER, 12, card("L1001", "师傅已接单，将按预约时间上门服务"))
        sent.notify(user.uid, ChatMessage.SenderType.ST_SYS_ORDER, 12, card("L1002", "服务已完成，请确认"))
        val chats = main.get().findViewById<RecyclerView>(R.id.recycler_chatList)
        rows(chats, 1)[0].performClick()
        val fwtz = next(main, HomeFwtzActivity::class.java).get()
        val cards = rows(fwtz.findViewById(R.id.recycler_home_fwtz), 2)
        fun text(i: Int, id: Int) = cards[i].findViewById<TextView>(id).text.toString()
        // Row 0 holds L1002, the later card, so notices are listed newest first; the pair checks
        // title and content in one assertion.
        assertEquals("服务订单通知" to "服务已完成，请确认", text(0, R.id.tv_fwtz_typeStr) to text(0, R.id.tv_fwtz_content))
        assertEquals("师傅已接单，将按预约时间上门服务", text(1, R.id.tv_fwtz_content))
        // Row 1 is the older card, so the started Intent must carry L1001 and not the sn of the
        // row above it.
        cards[1].findViewById<android.view.View>(R.id.rl_fwtz_ckxq).performClick()
        val order = nextIntent(fwtz)
        assertEquals(FwddOrderXqActivity::class.java.name to "L1001", order.component!!.className to order.getStringExtra("sn"))
    }
}
