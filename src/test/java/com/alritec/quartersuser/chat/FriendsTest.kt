package com.alritec.quartersuser.chat

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.ChatHmdActivity
import com.alritec.quartersuser.activity.chat.ChatNewFriendActivity
import com.alritec.quartersuser.activity.chat.ChatPeopleInfoActivity
import com.alritec.quartersuser.activity.chat.ChatPeopleinfoMoreActivity
import com.alritec.quartersuser.activity.chat.MessageAddFriendXqActivity
import com.alritec.quartersuser.activity.chat.MessageAddfriendActivity
import com.alritec.quartersuser.activity.chat.MessageSqAddFriendActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.User
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zome.chat.ChatMessage.TargetType

/** Friends of A in the app, with other accounts made on the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    /**
     * A new account for every test, made in servers(), so no test sees friends or requests left by
     * another.
     */
    private lateinit var a: User

    @Before
    fun servers() {
        // The value is read and thrown away; only the access matters, so that whatever it sets up
        // exists before newUser() runs.
        StandIns.rest
        a = StandIns.newUser()
    }

    @Test
    fun addressBookAToZAndALetterScrollsTheList() {
        // Twenty names already in the expected order: A0–A9 at positions 0–9, Hugo at 10, Z0–Z8 at
        // 11–19. Shuffling them before making the friends shows that the list sorts the names and
        // does not keep the order they were added in.
        val names = (0 until 10).map { "A$it" } + "Hugo" + (0 until 9).map { "Z$it" }
        names.shuffled().forEach { friendOf(a, it) }
        val txl = contacts(a)
        // The rows appear only after the contacts are fetched, so poll until all 20 are there
        // before checking their order.
        waitUntil { names(txl).size == 20 }
        assertEquals(names, names(txl))

        val bar = txl.findViewById<View>(R.id.indexBar)
        val list = txl.findViewById<RecyclerView>(R.id.recycler_lxr)
        // Both views get a size so that the touch below lands inside the bar and the list has room
        // to show rows.
        size(bar, 600, 40)
        size(list, 600)
        val t = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at the centre of the bar; the checks below expect the hint to read
        // H for that point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height / 2f, 0))
        assertEquals("H", txl.findViewById<TextView>(R.id.tvSideBarHint).text.toString())
        // Sized again after the touch, so the scrolled list is laid out before its first visible
        // row is read.
        size(list, 600)
        val lm = list.layoutManager as LinearLayoutManager
        // 10 is Hugo's position, right after the ten A names, so the list has scrolled to the
        // first H entry.
        assertEquals(10, lm.findFirstVisibleItemPosition())
        assertEquals("Hugo", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun friendsProfileStartsAChatAndDeleteTheFriend() {
        // Bob sorts before Cat, so row 0 below is Bob.
        val b = friendOf(a, "Bob")
        val c = friendOf(a, "Cat")
        val txl = contacts(a)
        waitUntil { names(txl).size == 2 }
        rows(txl, R.id.recycler_lxr)[0].performClick()
        val profile = next(txl, ChatPeopleInfoActivity::class.java)
        assertEquals("Bob", profile.findViewById<TextView>(R.id.tv_peopleinfo_name).text.toString())

        profile.findViewById<View>(R.id.ll_chat_peopleinfo_send).performClick()
        // Taking the intent (rather than peeking) removes it from the profile's queue of started
        // activities, so the more page is the next one opened from the profile.
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(NewChatActivity::class.java.name, intent.component!!.className)
        // The chat's start data travels as JSON in the "StartChatResp" extra, and friend_id is a
        // string, so the uid is compared as text.
        val start = CommonConfig.fromJson(intent.getStringExtra("StartChatResp")!!, StartChatResp::class.java)
        assertEquals(b.uid.toString(), start.friend_id)
        assertEquals(TargetType.TT_USER, start.targetType)

        profile.findViewById<View>(R.id.ll_chatpeopleinfo_more).performClick()
        val more = next(profile, ChatPeopleinfoMoreActivity::class.java)
        more.findViewById<View>(R.id.bt_ppinfomore_delect).performClick()
        // Accepts the confirmation dialog that the delete button opens.
        confirm()
        waitUntil { more.isFinishing }
        // Expects the toast "operation succeeded".
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(c.uid.toString()), friendIds(a))
        // The delete removes the friendship on both sides: A keeps only C, and B's own friend list
        // is empty.
        assertEquals(0, StandIns.api(b, "GET", "/v1/user/message/friends").getAsJsonArray("data").size())
    }

    @Test
    fun addAFriendByPhoneWithItsTwoChecks() {
        // B is not A's friend; the nickname is set so the search result can be checked by name.
        val b = StandIns.newUser().also { it.nick_name = "Bob" }
        val txl = contacts(a)
        txl.findViewById<View>(R.id.iv_homemsg_addfriend).performClick()
        val search = next(txl, MessageAddfriendActivity::class.java)
        // The phone number is padded with spaces, so the search only finds B if it trims its
        // input.
        search.findViewById<EditText>(R.id.et_addfriend_phone).setText(" ${b.phone} ")
        search.findViewById<View>(R.id.tv_msg_addfriend_ok).performClick()
        // The lookup is asynchronous; wait until the search page has started the result page
        // before taking it.
        waitUntil { shadowOf(search).peekNextStartedActivity() != null }
        val found = next(search, MessageAddFriendXqActivity::class.java)
        assertEquals("Bob", found.findViewById<TextView>(R.id.tv_friendxq_name).text.toString())
        found.findViewById<View>(R.id.bt_addfriendxq_add).performClick()
        val apply = next(found, MessageSqAddFriendActivity::class.java)
        val send = apply.findViewById<View>(R.id.bt_addfriendxq_send)
        // Three sends in turn. With both fields empty, the toast asks for the request message.
        // With only the message filled, it asks for a remark. With both filled, the request goes
        // out. So the message is checked before the remark.
        send.performClick()
        assertEquals("请输入申请信息", ShadowToast.getTextOfLatestToast())
        apply.findViewById<EditText>(R.id.et_sqadd_content).setText("我是你邻居")
        send.performClick()
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast())
        apply.findViewById<EditText>(R.id.et_sqadd_beizhu).setText("老王")
        send.performClick()
        waitUntil { apply.isFinishing }
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast())

        // The request waits on B's side in the unapproved list; single() also asserts that exactly
        // one is pending.
        val req = StandIns.api(b, "GET", "/v1/user/message/nopassfriend").getAsJsonArray("data").single().asJsonObject
        assertEquals(a.uid.toString(), req["user_id"].asString)
        assertEquals("我是你邻居", req["add_msg"].asString)
        assertEquals("老王", req["remark"].asString)
        // B accepts through the API by adding A back; after that, A's friend list holds B only.
        StandIns.api(b, "POST", "/v1/user/message/friend", """{"friend_id":"${a.uid}"}""")
        assertEquals(listOf(b.uid.toString()), friendIds(a))
    }

    @Test
    fun newFriendRequestsAndBlacklistListTheWaitingRequests() {
        val b = StandIns.newUser()
        val c = StandIns.newUser()
        // B and C send requests to A straight through the API, without the app.
        StandIns.api(b, "POST", "/v1/user/message/friend", """{"friend_id":"${a.uid}","add_msg":"hi"}""")
        StandIns.api(c, "POST", "/v1/user/message/friend", """{"friend_id":"${a.uid}","add_msg":"hello"}""")
        val txl = contacts(a)
        txl.findViewById<View>(R.id.ll_msgtxl_newFriend).performClick()
        val requests = next(txl, ChatNewFriendActivity::class.java)
        // The new-friend page loads its rows asynchronously; both pending requests must appear.
        waitUntil { requests.findViewById<RecyclerView>(R.id.recycler_newfriend).adapter!!.itemCount == 2 }
        txl.findViewById<View>(R.id.ll_txl_hmd).performClick()
        // The blacklist page opened from the same contacts page is expected to list the same two
        // requests.
        val blacklist = next(txl, ChatHmdActivity::class.java)
        waitUntil { blacklist.findViewById<RecyclerView>(R.id.recycler_chathmd).adapter!!.itemCount == 2 }
    }
}
