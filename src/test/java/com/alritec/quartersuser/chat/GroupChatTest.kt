package com.alritec.quartersuser.chat

import com.alritec.quartersuser.text
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.chat.ChatGroupListActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.house.storeHouse
import com.alritec.quartersuser.im.MySqlUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.House
import com.alritec.stubs.rest.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zome.chat.ChatMessage.TargetType

/** Group chat of A in the app, with the other members played here. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    private lateinit var a: User
    /**
     * Set only by neighbours(), so a test must call it before reading home.
     */
    private lateinit var home: House

    @Before
    fun servers() {
        StandIns.rest
        a = StandIns.newUser()
    }

    /** A in the app on the message tab, with a house in estate 101 (so its community groups); B has one in the same unit.
     *  The unit is new, so that its group has no members from earlier tests (their chat services may still be connected). */
    private fun neighbours(b: User): MainActivity {
        home = StandIns.rest.house.addHouse(a, 101, "1 栋", "${a.uid} 单元", "101")
        storeHouse(home)
        // B's house is in the same building and unit as A's, in room 201.
        StandIns.rest.house.addHouse(b, 101, "1 栋", "${a.uid} 单元", "201")
        val main = startApp(a).get()
        online(a)
        messageTab(main)
        // Waits for the four community rows; the tests below open row 0 (the unit's group) and row
        // 3 (the public room).
        waitUntil { main.findViewById<RecyclerView>(R.id.recycler_homemsg_group).adapter!!.itemCount == 4 }
        return main
    }

    private fun title(chat: NewChatActivity) = chat.findViewById<TextView>(R.id.tv_chat_title).text.toString()

    @Test
    fun userGroupChatReachesEveryMemberButTheSender() {
        // The nickname is set so the history can be checked for B's name.
        val b = Peer().also { it.user.nick_name = "Bob" }
        val c = Peer()
        // A owns the group; the id comes back as a string, hence the toInt() calls when peers
        // send.
        val id = group(a, "Club", b.user, c.user)
        val txl = contacts(a)
        online(a)
        txl.findViewById<View>(R.id.ll_txl_ql).performClick()
        val list = next(txl, ChatGroupListActivity::class.java)
        waitUntil { rows(list, R.id.recycler_grouplist).size == 1 }
        rows(list, R.id.recycler_grouplist)[0].performClick()
        // Peeked rather than taken, so openChat can still start the page; the intent is kept to
        // rebuild the page later.
        val first = shadowOf(list).peekNextStartedActivity()
        assertEquals(TargetType.TT_GROUP, startOf(first).targetType)
        val controller = openChat(list)
        val chat = controller.get()
        assertEquals("Club", title(chat))

        // A's own bubble appears once the send goes through.
        send(chat, "周末爬山")
        waitUntil { bubbles(chat).size == 1 }
        // B posts into the group; it should reach A's open page as a second bubble.
        b.send(id.toInt(), "我去", targetType = TargetType.TT_GROUP)
        waitUntil { bubbles(chat).size == 2 }
        assertEquals(listOf(true to "周末爬山", false to "我去"), bubbles(chat))
        // Each member gets every message except its own: B only A's, C both, and A's own
        // connection only B's.
        assertEquals(listOf("周末爬山"), b.texts())
        assertEquals(listOf("周末爬山", "我去"), c.texts())
        assertEquals(listOf("我去"), Peer(a).texts())

        // the history, with the other member's name
        controller.pause().stop().destroy()
        // The rebuilt page shows both messages from the stored history; row 1, B's message,
        // carries B's nickname.
        val again = Robolectric.buildActivity(NewChatActivity::class.java, first).setup().get()
        assertEquals(listOf(true to "周末爬山", false to "我去"), bubbles(again))
        assertEquals("Bob", rows(again, R.id.rv_chat_list)[1].text(R.id.tv_collecttext_name))
    }

    @Test
    fun communityGroupChatReachesItsResidentsOnly() {
        val b = Peer()
        val c = Peer() // lives elsewhere
        val main = neighbours(b.user)
        rows(main, R.id.recycler_homemsg_group)[0].performClick() // the unit's group
        // Peeked so openChat can start the same page.
        val start = startOf(shadowOf(main).peekNextStartedActivity())
        assertEquals(TargetType.TT_SYSGROUP, start.targetType)
        val chat = openChat(main).get()
        send(chat, "停水通知收到了吗")
        waitUntil { bubbles(chat).size == 1 }
        // friend_id of the start data is the unit group's id, which B uses to post.
        b.send(start.friend_id.toInt(), "收到了", targetType = TargetType.TT_SYSGROUP)
        waitUntil { bubbles(chat).size == 2 }
        assertEquals(listOf(true to "停水通知收到了吗", false to "收到了"), bubbles(chat))
        assertEquals(listOf("停水通知收到了吗"), b.texts())
        // C has no house in the unit, so nothing reaches it.
        assertTrue(c.inbox().isEmpty())
    }

    @Test
    fun publicRoomSubscribeThenUnsubscribe() {
        val b = Peer()
        val main = neighbours(b.user)
        rows(main, R.id.recycler_homemsg_group)[3].performClick() // the estate's public room
        val first = shadowOf(main).peekNextStartedActivity()
        // Asserts the room type and yields the room's id.
        val room = startOf(first).let { assertEquals(TargetType.TT_LIVE, it.targetType); it.friend_id.toInt() }
        // Sent before A opens the room, so it can only reach A as history.
        b.send(room, "早上好", targetType = TargetType.TT_LIVE)
        val chat = openChat(main).get()
        waitUntil { bubbles(chat).size == 1 } // the room's history
        // Opening the room subscribes A alone; B's sending does not subscribe B.
        assertEquals(setOf(a.uid), StandIns.chat.subscribersOf(room))
        b.send(room, "有人吗", targetType = TargetType.TT_LIVE)
        waitUntil { bubbles(chat).size == 2 }
        send(chat, "我在")
        waitUntil { bubbles(chat).size == 3 }
        assertEquals(listOf(false to "早上好", false to "有人吗", true to "我在"), bubbles(chat))

        chat.findViewById<View>(R.id.iv_chat_back).performClick()
        assertTrue(chat.isFinishing)
        // Leaving the page unsubscribes A asynchronously, so poll until the room has no
        // subscribers.
        waitUntil { StandIns.chat.subscribersOf(room).isEmpty() }
        b.send(room, "再见", targetType = TargetType.TT_LIVE)
        // The message sent after leaving does not reach the finished page, which keeps its three
        // bubbles.
        assertEquals(3, bubbles(chat).size)

        // back in the room: its history, A's own message as A's
        val again = Robolectric.buildActivity(NewChatActivity::class.java, first).setup().get()
        // The rebuilt page loads all four messages from the room's history, A's own marked as A's.
        waitUntil { bubbles(again).size == 4 }
        assertEquals(listOf(false to "早上好", false to "有人吗", true to "我在", false to "再见"), bubbles(again))
    }

    @Test
    fun groupMessagesWhileAwayListUserGroupsOnlyAndSkipWhoLeft() {
        val b = Peer()
        val c = Peer()
        // B owns the club, and A and C are members.
        val club = group(b.user, "Club", a, c.user)
        val main = neighbours(b.user)
        // C leaves before B writes, so C must not receive the message.
        StandIns.api(c.user, "DELETE", "/v1/user/message/quitgroup?group_id=$club")
        b.send(club.toInt(), "今晚开会", targetType = TargetType.TT_GROUP)
        // The id of the unit's community group for A's house.
        val unit = communityGroup(a, home, "1")
        b.send(unit.toInt(), "邻居们好", targetType = TargetType.TT_SYSGROUP)
        // Wait until B's unit message is stored locally, so both messages have arrived before the
        // chat list is read.
        waitUntil { MySqlUtils.QueryGroupChatData(unit).size == 1 }
        // single() asserts that the list holds only the club; the community message gets no row.
        val row = rows(main, R.id.recycler_chatList).single()
        assertEquals("Club", row.text(R.id.iv_chatlist_name))
        assertEquals("今晚开会", row.text(R.id.tv_chatlist_msgContent))
        assertTrue(c.inbox().isEmpty())
    }
}
