package com.alritec.quartersuser.chat

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.chat.AddGroupChatActivity
import com.alritec.quartersuser.activity.chat.AddGroupChatNameActivity
import com.alritec.quartersuser.activity.chat.ChatGroupListActivity
import com.alritec.quartersuser.activity.chat.GroupChatMoreActivity
import android.content.Intent
import android.widget.CheckBox
import com.alritec.quartersuser.activity.ChatQggActivity
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.chat.ChatNewFriendActivity
import com.alritec.quartersuser.activity.chat.ChatPeopleInfoActivity
import com.alritec.quartersuser.activity.chat.ChatPeopleinfoMoreActivity
import com.alritec.quartersuser.activity.chat.MessageAddFriendXqActivity
import com.alritec.quartersuser.activity.chat.MessageAddfriendActivity
import com.alritec.quartersuser.activity.chat.MessageSqAddFriendActivity
import com.alritec.quartersuser.activity.chat.MessageTxlActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.User
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import zome.chat.ChatMessage.TargetType

/** Groups (notes/chat.md J13, J19, J20, J31, J32) of A in the app, with other accounts made on the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    private lateinit var a: User

    @Before
    fun servers() {
        StandIns.rest
        a = StandIns.newUser()
    }

    /** A new account named [name] that is A's friend (both sent a request). */
    private fun friend(name: String): User = StandIns.newUser().also {
        it.nick_name = name
        StandIns.api(a, "POST", "/v1/user/message/friend", """{"friend_id":"${it.uid}"}""")
        StandIns.api(it, "POST", "/v1/user/message/friend", """{"friend_id":"${a.uid}"}""")
    }

    private fun friendsOfA() = StandIns.api(a, "GET", "/v1/user/message/friends").getAsJsonArray("data").map { it.asJsonObject["friend_id"].asString }

    /** The launcher, Main, the message tab, then Contacts as its icon starts it. */
    private fun contacts(): MessageTxlActivity {
        UserPrefsUtils.putIsXy(true)
        StandIns.storeSession(a)
        serveChatService()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        main.bottom_tab_view.getChildAt(1).performClick()
        waitUntil { main.viewPager.currentItem == 1 }
        main.findViewById<View>(R.id.iv_homemsg_lxr).performClick()
        return next(main, MessageTxlActivity::class.java)
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun layout(activity: Activity, height: Int = 4000) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, height)
    }

    private fun rows(activity: Activity, list: Int, height: Int = 4000): List<View> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
        layout(activity, height)
        val rv = activity.findViewById<RecyclerView>(list)
        size(rv, height)
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** Lays [v] out at its own size: the base screen's body may have no height of its own here. */
    private fun size(v: View, height: Int, width: Int = 1080) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, width, height)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun names(txl: Activity, height: Int = 4000) = rows(txl, R.id.recycler_lxr, height).map { it.text(R.id.tvName) }

    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
    }

    private fun groups(u: User) = StandIns.api(u, "GET", "/v1/user/message/groups?type=1").getAsJsonArray("data").map { it.asJsonObject }

    /** A group of [owner]'s with [others], made on the stand-in; its id. */
    private fun group(owner: User, name: String, vararg others: User): String = StandIns.api(owner, "POST", "/v1/user/message/group",
        """{"name":"$name","avatar":"http://127.0.0.1/a.png","beinviteds":[${others.joinToString(",") { "{\"uid\":\"${it.uid}\",\"type\":\"1\"}" }}]}""")["id"].asString

    /** The group's settings page as the group chat's "more" opens it. */
    private fun settings(id: String): GroupChatMoreActivity {
        contacts()
        val start = StartChatResp().apply { friend_id = id; targetType = TargetType.TT_GROUP }
        val more = Robolectric.buildActivity(GroupChatMoreActivity::class.java,
            Intent().putExtra("startChatResp", start.toJson())).setup().get()
        waitUntil { more.findViewById<TextView>(R.id.tv_groupmore_groupName).text.contains("Club") }
        return more
    }

    @Test
    fun j32CreateAGroupWithChosenFriendsAndJ31ListIt() {
        val b = friend("Bob")
        val c = friend("Cat")
        val txl = contacts()
        txl.findViewById<View>(R.id.ll_txl_ql).performClick()
        val list = next(txl, ChatGroupListActivity::class.java)
        list.findViewById<View>(R.id.iv_homemsg_addfriend).performClick()
        val pick = next(list, AddGroupChatActivity::class.java)
        waitUntil { rows(pick, R.id.recycler_addgroupchat).size == 2 }
        rows(pick, R.id.recycler_addgroupchat)[0].findViewById<CheckBox>(R.id.cb_addgroupchat).performClick()
        pick.findViewById<View>(R.id.i_chat_more).performClick()
        assertEquals("邀请人数必须大于2", ShadowToast.getTextOfLatestToast())
        rows(pick, R.id.recycler_addgroupchat)[1].findViewById<CheckBox>(R.id.cb_addgroupchat).performClick()
        pick.findViewById<View>(R.id.i_chat_more).performClick()
        val name = next(pick, AddGroupChatNameActivity::class.java)
        val commit = name.findViewById<View>(R.id.bt_chatname_commit)
        commit.performClick()
        assertEquals("请上传群头像", ShadowToast.getTextOfLatestToast())
        // the avatar as its upload leaves it (the camera and album are devices)
        AddGroupChatNameActivity::class.java.getDeclaredField("PostImgPath").apply { isAccessible = true }.set(name, "http://127.0.0.1/g.png")
        commit.performClick()
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast())
        name.findViewById<EditText>(R.id.et_addgroup_name).setText("Club")
        commit.performClick()
        waitUntil { name.isFinishing }
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())
        val made = groups(b).single()
        assertEquals("Club", made["name"].asString)
        assertEquals("3", made["user_num"].asString)
        assertEquals(1, groups(c).size)

        val again = Robolectric.buildActivity(ChatGroupListActivity::class.java, list.intent).setup().get()
        waitUntil { rows(again, R.id.recycler_grouplist).size == 1 }
        assertEquals("Club", rows(again, R.id.recycler_grouplist)[0].text(R.id.tv_grouplist_name))
    }

    @Test
    fun j13SettingsPageAndJ19DissolveTheGroup() {
        val b = StandIns.newUser()
        val id = group(a, "Club", b)
        val more = settings(id)
        assertEquals(View.VISIBLE, more.findViewById<View>(R.id.tv_groupchatmore_jiesan).visibility)
        more.findViewById<View>(R.id.tv_groupchatmore_jiesan).performClick()
        confirm()
        waitUntil { more.isFinishing }
        assertEquals("解散群成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, groups(b).size)
    }

    @Test
    fun j20LeaveAGroup() {
        val b = StandIns.newUser()
        val c = StandIns.newUser()
        val id = group(b, "Club", a, c)
        val more = settings(id)
        more.findViewById<View>(R.id.tv_groupchatmore_tuichu).performClick()
        confirm()
        waitUntil { more.isFinishing }
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, groups(a).size)
        assertEquals("2", groups(b).single()["user_num"].asString)
    }

    @Test
    fun j16ReadAndEditTheAnnouncement() {
        val b = StandIns.newUser()
        val id = group(a, "Club", b)
        StandIns.api(a, "PUT", "/v1/user/message/getannouncement", """{"group_id":"$id","announcement":"周六聚餐"}""")
        val more = settings(id)
        more.findViewById<View>(R.id.ll_groupChatMore_gg).performClick()
        val qgg = next(more, ChatQggActivity::class.java)
        waitUntil { qgg.findViewById<EditText>(R.id.et_qgg).text.toString() == "周六聚餐" }
        qgg.findViewById<EditText>(R.id.et_qgg).setText("周日聚餐")
        qgg.findViewById<View>(R.id.bt_qgg_commit).performClick()
        waitUntil { qgg.isFinishing }
        assertEquals("周日聚餐", StandIns.api(b, "GET", "/v1/user/message/getannouncement?group_id=$id")["announcement"].asString)
    }
}
