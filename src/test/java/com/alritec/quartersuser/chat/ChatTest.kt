/*
 * Runs the app's messaging screens under Robolectric against the REST and chat servers in
 * StandIns. A is the app's logged-in user, and every other party is a Peer that sends over its own
 * gRPC channel. Most tests start the app with startApp, wait for A's live stream with online, and
 * open the message tab. Peers then send, and the tests watch the conversation rows, the chat
 * bubbles and the local storage read through MySqlUtils. The rest helper calls the REST server
 * directly with a fresh token, to register property or book orders before the app starts.
 * ChatSteps.rows idles the main looper and lays the window out before reading any list.
 */
package com.alritec.quartersuser.chat

import com.alritec.quartersuser.text
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.ChoseXiaoquActivity
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.activity.HomeFwtzActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.NewLifePeopleHomeActivity
import com.alritec.quartersuser.activity.ShopsHomeActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.im.MySqlUtils
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.widgets.chatview.EmojiFragment
import com.alritec.quartersuser.widgets.chatview.Lemoji
import com.alritec.stubs.rest.User
import com.garrilio.baselibrary.config.BaseLibraryConstant
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import zome.chat.ChatMessage
import zome.chat.ChatMessage.TargetType

/** Messages and one-to-one chat between A in the app and others played here. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * A new account for every test, made in servers; each helper below that acts as A uses it.
     */
    private lateinit var a: User

    @Before
    fun servers() {
        // Referenced first, before A is created from it.
        StandIns.rest
        a = StandIns.newUser()
        // Requests still in flight from an earlier test's Application fail in RetrofitFactory's header
        // interceptor on OkHttp's threads; Bugly's handler would then end the whole test JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
    }

    /**
     * Each call creates a Peer for a newly made account, with its own gRPC channel.
     */
    private fun peer() = Peer()

    private fun startA() = startApp(a)

    private fun online() = online(a)

    /**
     * Rows of the conversation list on main. ChatSteps.rows idles the main looper 17 ms and lays
     * the window out at 1080 by 4000 before collecting the bound rows.
     */
    private fun chatRows(main: MainActivity) = rows(main, R.id.recycler_chatList)

    /** A request to the REST stand-in as [user]. */
    private fun rest(user: User, method: String, path: String, body: String? = null): JsonObject {
        // Uses a plain HttpURLConnection carrying a token freshly issued by the store, taken under
        // the store's lock.
        val token = synchronized(StandIns.rest.store) { StandIns.rest.store.newToken(user).first }
        // path is appended as it stands, so callers pass it without a leading slash, as in
        // v1/user/service/order.
        val c = URL(BaseLibraryConstant.SERVICE_ADDRESS + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("access-token", token)
        // Only a request with a body gets doOutput and the JSON content type; GET calls send
        // headers alone.
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // A status of 400 or above is read from errorStream, so an error body is still parsed and
        // returned instead of inputStream throwing. A reply that is not a JSON object makes
        // asJsonObject throw.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().toString(Charsets.UTF_8)
        return JsonParser.parseString(text).asJsonObject
    }

    /** An unpaid home-service order of A's, booked through the REST stand-in. */
    private fun bookOrder(): String = rest(a, "POST", "v1/user/service/order",
        """{"service_id":"601","quantity":"1","service_time":"2027-01-05 09:00","address":"翠园小区1栋101","contract":"13900000000"}""")
        .let { (it.getAsJsonObject("data") ?: it).get("order_sn").asString }

    @Test
    fun serviceSyncsWhatWasMissedThenReceivesLive() {
        val b = peer()
        // Each Ack's seq is the server's sequence number for that message; the first and last are
        // kept.
        val seen = b.send(a.uid, "旧消息").seq
        b.send(a.uid, "早上好")
        val last = b.send(a.uid, "今天开会").seq
        UserPrefsUtils.putMsgSeqNum(seen) // sync starts after the stored cursor
        val main = startA().get()
        // Sync is done once the stored cursor reaches the last seq. Only the two messages after
        // seen are then stored for A and B.
        waitUntil { UserPrefsUtils.getMsgSeqNum() == last }
        assertEquals(listOf("早上好", "今天开会"),
            MySqlUtils.QueryPeopleChatData(a.uid.toString(), b.user.uid.toString(), 1, 1).map { it.content })

        // The live stream is awaited only after the sync, so the next message arrives live.
        online()
        val tab = messageTab(main)
        assertTrue(chatRows(main).isEmpty()) // synced messages make no conversation row
        // A live message also moves the cursor to its own seq, and it is the one that creates the
        // conversation row.
        val live = b.send(a.uid, "在吗").seq
        waitUntil { chatRows(main).size == 1 }
        assertEquals(live, UserPrefsUtils.getMsgSeqNum())
        assertEquals("在吗", chatRows(main)[0].text(R.id.tv_chatlist_msgContent))
        assertTrue(tab.isResumed)

        chatRows(main)[0].performClick()
        val chat = openChat(main).get()
        // The chat shows the two synced messages before the live one, all as received.
        assertEquals(listOf(false to "早上好", false to "今天开会", false to "在吗"), bubbles(chat))
    }

    @Test
    fun aRefusedConnectionIsTriedAgainAfterAPause() {
        StandIns.storeSession(a)
        BasePrefsUtils.putAccessToken("unknown") // the chat server refuses the stream at once
        serveChatService()
        // Counts log lines under MyGrpcServiceinit that start with 重新连接, one per reconnect
        // attempt.
        val tries = { ShadowLog.getLogsForTag("MyGrpcServiceinit").count { it.msg.startsWith("重新连接") } }
        // The first attempt follows the refused stream.
        waitUntil { tries() >= 1 }
        // A real second passes without the main looper advancing, and no second attempt is made.
        Thread.sleep(1000)
        assertEquals(1, tries())
        // Advancing the main looper's clock by five seconds lets the delayed retry run. The pause
        // is therefore measured on that clock, not by wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { tries() == 2 }
    }

    @Test
    fun conversationListNewestFirstWithNames() {
        val b = peer()
        val c = peer()
        val main = startA().get()
        online()
        messageTab(main)
        b.send(a.uid, "B 的第一条")
        waitUntil { chatRows(main).size == 1 }
        c.send(a.uid, "C 的消息")
        waitUntil { chatRows(main).size == 2 }
        // B wrote first and C second, so C's row is on top.
        assertEquals(listOf(c.user.nick_name, b.user.nick_name), chatRows(main).map { it.text(R.id.iv_chatlist_name) })
        assertEquals(listOf("C 的消息", "B 的第一条"), chatRows(main).map { it.text(R.id.tv_chatlist_msgContent) })
        // The top row carries the 好友 label and a visible unread mark.
        assertEquals("好友", chatRows(main)[0].text(R.id.iv_chatlist_biaoqian))
        assertEquals(View.VISIBLE, chatRows(main)[0].findViewById<View>(R.id.iv_chatlist_read).visibility)

        // A new message from B moves B's row back to the top.
        b.send(a.uid, "B 的第二条")
        waitUntil { chatRows(main)[0].text(R.id.tv_chatlist_msgContent) == "B 的第二条" }
        assertEquals(listOf(b.user.nick_name, c.user.nick_name), chatRows(main).map { it.text(R.id.iv_chatlist_name) })
    }

    @Test
    fun openAConversationFromTheListMarksItRead() {
        val b = peer()
        val controller = startA()
        val main = controller.get()
        online()
        messageTab(main)
        b.send(a.uid, "你好")
        waitUntil { chatRows(main).size == 1 }
        chatRows(main)[0].performClick()
        // peekNextStartedActivity leaves the intent queued, so openChat can still take it with
        // nextStartedActivity.
        val intent = shadowOf(main).peekNextStartedActivity()
        val start = startOf(intent)
        // The chat is addressed to B's uid as a one-to-one target.
        assertEquals(b.user.uid.toString(), start.friend_id)
        assertEquals(TargetType.TT_USER, start.targetType)
        val chat = openChat(main).get()
        assertEquals(b.user.nick_name, chat.findViewById<TextView>(R.id.tv_chat_title).text.toString())
        assertEquals(listOf(false to "你好"), bubbles(chat))

        // Pausing and resuming MainActivity is what refreshes the list here; afterwards the unread
        // mark is gone.
        controller.pause().resume()
        assertEquals(View.GONE, chatRows(main)[0].findViewById<View>(R.id.iv_chatlist_read).visibility)
    }

    @Test
    fun deleteAConversationAndItsMessages() {
        val b = peer()
        val c = peer()
        val main = startA().get()
        online()
        messageTab(main)
        b.send(a.uid, "B 说")
        c.send(a.uid, "C 说")
        waitUntil { chatRows(main).size == 2 }

        chatRows(main)[1].performLongClick() // B's
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("是否删除该聊天记录?", dialog.findViewById<TextView>(R.id.tv_dialog_title).text)
        dialog.findViewById<View>(R.id.tv_dialog_ok).performClick()
        // Confirming removes both B's row and B's stored messages, while C's one message stays.
        assertEquals(listOf(c.user.nick_name), chatRows(main).map { it.text(R.id.iv_chatlist_name) })
        assertTrue(MySqlUtils.QueryPeopleChatData(a.uid.toString(), b.user.uid.toString(), 1, 1).isEmpty())
        assertEquals(1, MySqlUtils.QueryPeopleChatData(a.uid.toString(), c.user.uid.toString(), 1, 1).size)
    }

    /**
     * Builds a service-order notification body. tradeStatus goes into order.trade_status, which
     * the order-card test shows deciding whether the card offers payment.
     */
    private fun card(sn: String, tradeStatus: String) = """{"title":"服务订单通知","text":[{"value":"请尽快支付","size":"14"}],
        "item":[{"label":"订单编号","value":"$sn"}],"type":"1","order":{"sn":"$sn","trade_status":"$tradeStatus","ctype":"1"}}"""

    @Test
    fun serviceNotificationsFromTheList() {
        val main = startA().get()
        online()
        messageTab(main)
        // Sent as a system order notification with message type 12, not through a Peer.
        StandIns.chat.notify(a.uid, ChatMessage.SenderType.ST_SYS_ORDER, 12, card("L900", "1"))
        waitUntil { chatRows(main).size == 1 }
        val row = chatRows(main)[0]
        assertEquals("服务通知", row.text(R.id.iv_chatlist_name))
        // The row's preview is the card's title in brackets.
        assertEquals("[服务订单通知]", row.text(R.id.tv_chatlist_msgContent))
        // not deletable
        row.performLongClick()
        // The delete dialog must not be showing after the long press. An earlier dialog may still
        // exist, hence the isShowing and title checks.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.tv_dialog_title)?.text == "是否删除该聊天记录?" })

        // Opening the row lists the notification cards. The card's details link starts the order
        // screen with the card's sn.
        row.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(HomeFwtzActivity::class.java.name, next.component!!.className)
        val fwtz = Robolectric.buildActivity(HomeFwtzActivity::class.java, next).setup().get()
        val card = rows(fwtz, R.id.recycler_home_fwtz).single()
        assertEquals("服务订单通知", card.text(R.id.tv_fwtz_typeStr))
        assertEquals("请尽快支付", card.text(R.id.tv_fwtz_content))
        card.findViewById<View>(R.id.rl_fwtz_ckxq).performClick()
        val detail = shadowOf(fwtz).nextStartedActivity
        assertEquals(FwddOrderXqActivity::class.java.name, detail.component!!.className)
        assertEquals("L900", detail.getStringExtra("sn"))
    }

    @Test
    fun communityGroupsAfterPickingACommunity() {
        // A's property in estate 101 is registered before the app starts, while no community has
        // been chosen yet.
        rest(a, "POST", "v1/user/owner/estate/property",
            """{"estate_id":"101","tower_title":"1 栋","unit_title":"1 单元","doorplate":"101"}""")
        val controller = startA()
        val main = controller.get()
        messageTab(main)
        // Without a chosen community, the message tab asks for one.
        assertEquals("请先选择小区", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        ShadowDialog.getLatestDialog().dismiss()

        main.homeMessageFragment.requireView().findViewById<View>(R.id.tv_homemsg_address).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ChoseXiaoquActivity::class.java.name, next.component!!.className)
        val pick = Robolectric.buildActivity(ChoseXiaoquActivity::class.java, next).setup().get()
        // One community is offered for A's property.
        waitUntil { pick.findViewById<RecyclerView>(R.id.recycler_xiaoqu).adapter!!.itemCount == 1 }
        rows(pick, R.id.recycler_xiaoqu)[0].performClick()
        // Confirming the choice finishes the picker.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
        waitUntil { pick.isFinishing }

        // Resuming MainActivity reloads the message tab, which then lists four community groups.
        controller.pause().resume()
        waitUntil { main.findViewById<RecyclerView>(R.id.recycler_homemsg_group).adapter!!.itemCount == 4 }
        val groups = rows(main, R.id.recycler_homemsg_group)
        assertEquals(listOf("小区单元群", "小区业主群", "业主单元群", "小区公共群"), groups.map { it.text(R.id.tv_homegroup_groupName) })
        groups[1].performClick()
        val start = startOf(shadowOf(main).peekNextStartedActivity())
        // Community groups open as TT_SYSGROUP chats, titled with their chat name.
        assertEquals(TargetType.TT_SYSGROUP, start.targetType)
        assertTrue(start.chatName.endsWith("业主群"))
        val chat = openChat(main).get()
        assertEquals(start.chatName, chat.findViewById<TextView>(R.id.tv_chat_title).text.toString())
    }

    @Test
    fun chatOneToOneTextEmojiHistoryAndLive() {
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws. These are collected
        // over the whole exchange and must be empty at the end.
        val failures = mutableListOf<SubscriberExceptionEvent>()
        val catcher = object {
            @Subscribe fun on(e: SubscriberExceptionEvent) { failures += e }
        }
        EventBus.getDefault().register(catcher)
        val b = peer()
        val c = peer()
        val main = startA().get()
        online()
        messageTab(main)
        b.send(a.uid, "你好")
        waitUntil { chatRows(main).size == 1 }
        chatRows(main)[0].performClick()
        val first = shadowOf(main).peekNextStartedActivity()
        val controller = openChat(main)
        val chat = controller.get()

        // a blank message: the send button hides, and the code's own check answers
        send(chat, "   ")
        // A blank text hides the send button and is answered with a toast.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.text_send).visibility)
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())

        // Real text becomes the second bubble and the row's preview, and it clears the input.
        send(chat, "我在")
        waitUntil { bubbles(chat).size == 2 }
        waitUntil { chatRows(main)[0].text(R.id.tv_chatlist_msgContent) == "我在" }
        assertTrue(chatRows(main)[0].text(R.id.iv_chatlist_date).isNotEmpty()) // the row keeps a time
        assertEquals("", chat.findViewById<EditText>(R.id.bar_edit_text).text.toString())

        // an emoji from the panel, after some text
        val edit = chat.findViewById<EditText>(R.id.bar_edit_text)
        edit.setText("好的")
        edit.setSelection(edit.length())
        // The emoji panel is opened, then laid out so that its grid has items to click.
        chat.findViewById<View>(R.id.emotion_button).performClick()
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.ll_emotion_layout).visibility)
        layout(chat)
        val grid = chat.supportFragmentManager.fragments.filterIsInstance<EmojiFragment>().single().requireView() as GridView
        // Clicking grid position 0 adds the text form of Lemoji.DATA[0] after 好的.
        grid.performItemClick(null, 0, 0)
        val smile = Lemoji.findString[Lemoji.DATA[0]]!!
        assertEquals("好的$smile", edit.text.toString())
        chat.findViewById<View>(R.id.text_send).performClick()
        // Three bubbles and three stored messages between A and B: 你好, 我在 and the emoji text.
        waitUntil { bubbles(chat).size == 3 && MySqlUtils.QueryPeopleChatData(a.uid.toString(), b.user.uid.toString(), 1, 1).size == 3 }

        // live from B; C's message goes to the list, not into this chat
        b.send(a.uid, "收到")
        c.send(a.uid, "别的事")
        // There are two temporary conversations, B's and C's, while this chat gains only B's 收到.
        waitUntil { bubbles(chat).size == 4 && MySqlUtils.QueryTemporaryChatList(a.uid.toString()).size == 2 }
        val expected = listOf(false to "你好", true to "我在", true to "好的$smile", false to "收到")
        assertEquals(expected, bubbles(chat))
        // B's inbox, synced from seq 0, holds just what A sent, in order.
        assertEquals(listOf("我在", "好的$smile"), b.inbox().map { it.content.toStringUtf8() })
        assertTrue(failures.isEmpty()) // the list-refresh events that each message posts are not taken for messages
        EventBus.getDefault().unregister(catcher)

        // history after reopening
        controller.pause().stop().destroy()
        // The first chat has been destroyed. A new one is built from the intent peeked before
        // opening it, and the same four bubbles must come back from storage.
        val again = Robolectric.buildActivity(NewChatActivity::class.java, first).setup().get()
        assertEquals(expected, bubbles(again))

        // a bracketed word that is no emoji keeps the message's text
        b.send(a.uid, "[注]明早九点")
        waitUntil { bubbles(again).size == 5 }
        assertEquals(false to "[注]明早九点", bubbles(again)[4])
    }

    @Test
    fun voiceClipShownAndPlayedInThisChatOnly() {
        val b = peer()
        val main = startA().get()
        online()
        messageTab(main)
        b.send(a.uid, "发段语音")
        waitUntil { chatRows(main).size == 1 }
        chatRows(main)[0].performClick()
        val first = shadowOf(main).peekNextStartedActivity()
        val controller = openChat(main)
        val chat = controller.get()
        // RECORD_AUDIO is granted on the application so that the voice button switches to
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chat.findViewById<View>(R.id.img_voice).performClick()
        val button = chat.findViewById<View>(R.id.audioRecordButton)
        assertEquals(View.VISIBLE, button.visibility)

        // Presses and releases the record button at (10, 10), with the two events' times ms apart.
        fun hold(ms: Long) {
            val down = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }
        hold(300) // too short: the stand-in's own check
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast())
        // A 2500 ms hold gives a clip labelled 3''.
        hold(2500)
        val voice = rows(chat, R.id.rv_chat_list).last()
        assertEquals("3''", voice.text(R.id.tv_sendvoice_voice))

        // Every data source is given a length of 3000 ms and no preparation delay, so the shadow
        // MediaPlayer can play the clip.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(3000, 0) }
        voice.findViewById<View>(R.id.ll_sendvoice_voice).performClick()
        // Playback is checked through the adapter's getIsStaring reaching 1.
        waitUntil { chat.chatAdapter.getIsStaring() == 1 }
        assertEquals(1, chat.chatAdapter.getIsStaring())

        // not sent, not kept
        assertTrue(b.inbox().isEmpty())
        // Destroying and rebuilding the chat from the same intent shows what was stored.
        controller.pause().stop().destroy()
        val again = Robolectric.buildActivity(NewChatActivity::class.java, first).setup().get()
        // The reopened chat holds only B's message, so the clip was not stored.
        assertEquals(listOf(false to "发段语音"), bubbles(again))
    }

    @Test
    fun orderCardOpensItsOrderAndPayGoesToTheCashierUnpaid() {
        // An unpaid order of A's, booked through REST, gives a real sn for the cards.
        val sn = bookOrder()
        val b = peer()
        val main = startA().get()
        online()
        messageTab(main)
        // Type 12 sends the card JSON as the message content.
        b.send(a.uid, card(sn, "1"), 12)
        waitUntil { chatRows(main).size == 1 }
        assertEquals("[服务订单通知]", chatRows(main)[0].text(R.id.tv_chatlist_msgContent))
        chatRows(main)[0].performClick()
        val chat = openChat(main).get()
        val row = rows(chat, R.id.rv_chat_list).single()
        assertEquals("服务订单通知", row.text(R.id.tv_colectKapian_title))

        // Tapping the card opens the order screen with its sn.
        row.performClick()
        val detail = shadowOf(chat).nextStartedActivity
        assertEquals(FwddOrderXqActivity::class.java.name, detail.component!!.className)
        assertEquals(sn, detail.getStringExtra("sn"))

        // a card whose order is no longer unpaid offers no payment
        b.send(a.uid, card(sn, "16"), 12)
        // Both cards refer to the same order; only their trade_status differs.
        waitUntil { rows(chat, R.id.rv_chat_list).size == 2 }
        // The card with trade_status 16 hides the pay button, while the one with 1 shows it.
        assertEquals(View.GONE, rows(chat, R.id.rv_chat_list)[1].findViewById<View>(R.id.bt_collectkp_qzf).visibility)
        val pay = rows(chat, R.id.rv_chat_list)[0].findViewById<View>(R.id.bt_collectkp_qzf)
        assertEquals(View.VISIBLE, pay.visibility)
        // Pay starts the cashier screen after a wait, and the order's trade stays at 1.
        pay.performClick()
        waitUntil { shadowOf(chat).peekNextStartedActivity() != null }
        val cashier = shadowOf(chat).nextStartedActivity
        assertEquals(ShopsPaymentActivity::class.java.name, cashier.component!!.className)
        assertEquals("1", StandIns.rest.life.orders[sn]!!.trade) // still unpaid
    }

    @Test
    fun chatFromAShopAProviderAndAnOrder() {
        // The app is started only for A's session; its controller is not used.
        startA()
        val shopIntent = Intent(RuntimeEnvironment.getApplication(), ShopsHomeActivity::class.java)
            .putExtra(ActivityIntentCode.startToShopsHome, ActivityIntentCode.getShopsHomeResp("101", "邻家鲜果"))
        // Shop 101, named 邻家鲜果, is passed in the intent the shop page reads.
        val shop = Robolectric.buildActivity(ShopsHomeActivity::class.java, shopIntent).setup().get()
        waitUntil { shop.findViewById<TextView>(R.id.tv_shopshome_title).text.toString() == "邻家鲜果" }
        shop.findViewById<View>(R.id.iv_shopshome_chat).performClick()
        // The shop's chat button addresses the shop's id as TT_SHOP.
        startOf(shadowOf(shop).peekNextStartedActivity()).run {
            assertEquals("101", friend_id)
            assertEquals(TargetType.TT_SHOP, targetType)
        }
        assertEquals("邻家鲜果", openChat(shop).get().findViewById<TextView>(R.id.tv_chat_title).text.toString())

        // Provider 501 is fetched from the REST server and handed to the provider page as its JSON
        // extra.
        val provider = rest(a, "GET", "v1/user/service/providers").getAsJsonArray("data")
            .map { it.asJsonObject }.first { it.get("puid").asString == "501" }
        val people = Robolectric.buildActivity(NewLifePeopleHomeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NewLifePeopleHomeActivity::class.java)
                .putExtra("LifeChosePeopleResp", CommonConfig.fromJson(provider.toString(), LifeChosePeopleResp::class.java).toJson()))
            .setup().get()
        people.findViewById<View>(R.id.iv_peoplehome_sendmsg).performClick()
        startOf(shadowOf(people).peekNextStartedActivity()).run {
            assertEquals("501", friend_id)
            assertEquals(TargetType.TT_SERVICE, targetType)
            assertEquals("王秀兰", chatName)
        }

        // The order detail gets a freshly booked order. Its contact button is tapped only once
        // orderData has loaded.
        val order = Robolectric.buildActivity(FwddOrderXqActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FwddOrderXqActivity::class.java).putExtra("sn", bookOrder())).setup().get()
        waitUntil { order.orderData != null }
        order.findViewById<View>(R.id.bt_order_lxsf).performClick()
        // The order's contact button opens a chat with the same provider 501 as TT_SERVICE.
        startOf(shadowOf(order).peekNextStartedActivity()).run {
            assertEquals("501", friend_id)
            assertEquals(TargetType.TT_SERVICE, targetType)
        }
        // Starting the chat leaves the order screen open.
        assertFalse(order.isFinishing)
    }
}
