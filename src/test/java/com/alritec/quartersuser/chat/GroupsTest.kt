package com.alritec.quartersuser.chat

import com.alritec.quartersuser.text
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.CheckBox
import android.widget.EditText
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.ChatGroupSqglyActivity
import com.alritec.quartersuser.activity.ChatQggActivity
import com.alritec.quartersuser.activity.LookGroupPeopleActivity
import com.alritec.quartersuser.activity.chat.ChatAddDeletGlyActivity
import com.alritec.quartersuser.activity.chat.ChatGroupPeopleInfoActivity
import com.alritec.quartersuser.activity.chat.ChatGroupQglActivity
import com.alritec.quartersuser.activity.chat.GroupChatMoreActivity
import com.alritec.quartersuser.activity.chat.ChatGroupSzglyActivity
import com.alritec.quartersuser.activity.chat.AddGroupChatActivity
import com.alritec.quartersuser.activity.chat.AddGroupChatNameActivity
import com.alritec.quartersuser.activity.chat.ChatGroupListActivity
import com.alritec.quartersuser.house.addPhoto
import com.alritec.quartersuser.house.pickPhoto
import com.alritec.quartersuser.house.uploads
import com.alritec.quartersuser.house.waitForUpload
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zome.chat.ChatMessage.TargetType

/** Groups of A in the app, with other accounts made on the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    /**
     * A new account for each test, so groups from other tests never show.
     */
    private lateinit var a: User

    @Before
    fun servers() {
        // Read only for its side effect, before newUser() runs.
        StandIns.rest
        a = StandIns.newUser()
    }

    @Test
    fun createAGroupWithChosenFriendsAndListIt() {
        val b = friendOf(a, "Bob")
        val c = friendOf(a, "Cat")
        val txl = contacts(a)
        txl.findViewById<View>(R.id.ll_txl_ql).performClick()
        val list = next(txl, ChatGroupListActivity::class.java)
        list.findViewById<View>(R.id.iv_homemsg_addfriend).performClick()
        val pick = next(list, AddGroupChatActivity::class.java)
        waitUntil { rows(pick, R.id.recycler_addgroupchat).size == 2 }
        // Only one friend is ticked, so the next step is refused with "invited people must be more
        // than 2"; ticking the second lets it through.
        rows(pick, R.id.recycler_addgroupchat)[0].findViewById<CheckBox>(R.id.cb_addgroupchat).performClick()
        pick.findViewById<View>(R.id.i_chat_more).performClick()
        assertEquals("邀请人数必须大于2", ShadowToast.getTextOfLatestToast())
        rows(pick, R.id.recycler_addgroupchat)[1].findViewById<CheckBox>(R.id.cb_addgroupchat).performClick()
        pick.findViewById<View>(R.id.i_chat_more).performClick()
        val name = next(pick, AddGroupChatNameActivity::class.java)
        val commit = name.findViewById<View>(R.id.bt_chatname_commit)
        // The commit checks the avatar before the name, so the first press asks for a group
        // avatar.
        commit.performClick()
        assertEquals("请上传群头像", ShadowToast.getTextOfLatestToast())
        // the avatar as its upload leaves it (the camera and album are devices)
        AddGroupChatNameActivity::class.java.getDeclaredField("PostImgPath").apply { isAccessible = true }.set(name, "http://127.0.0.1/g.png")
        // With the avatar path set, the next missing field is the name, so the toast asks for a
        // group name.
        commit.performClick()
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast())
        name.findViewById<EditText>(R.id.et_addgroup_name).setText("Club")
        commit.performClick()
        waitUntil { name.isFinishing }
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())
        // The group has three members, A and the two friends; user_num comes back as a string.
        val made = groups(b).single()
        assertEquals("Club", made["name"].asString)
        assertEquals("3", made["user_num"].asString)
        assertEquals(1, groups(c).size)

        // A new list page built from the same intent must show the new group.
        val again = Robolectric.buildActivity(ChatGroupListActivity::class.java, list.intent).setup().get()
        waitUntil { rows(again, R.id.recycler_grouplist).size == 1 }
        assertEquals("Club", rows(again, R.id.recycler_grouplist)[0].text(R.id.tv_grouplist_name))
    }

    @Test
    fun settingsPageAndDissolveTheGroup() {
        val b = StandIns.newUser()
        val id = group(a, "Club", b)
        val more = settings(a, id)
        // A owns the group, so the dissolve row is visible.
        assertEquals(View.VISIBLE, more.findViewById<View>(R.id.tv_groupchatmore_jiesan).visibility)
        more.findViewById<View>(R.id.tv_groupchatmore_jiesan).performClick()
        // Accepts the confirmation dialog the dissolve button opens.
        confirm()
        waitUntil { more.isFinishing }
        assertEquals("解散群成功", ShadowToast.getTextOfLatestToast())
        // Dissolving removes the group for every member, B included.
        assertEquals(0, groups(b).size)
    }

    @Test
    fun leaveAGroup() {
        val b = StandIns.newUser()
        val c = StandIns.newUser()
        // B owns the group; A is an ordinary member and can only leave.
        val id = group(b, "Club", a, c)
        val more = settings(a, id)
        more.findViewById<View>(R.id.tv_groupchatmore_tuichu).performClick()
        confirm()
        waitUntil { more.isFinishing }
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, groups(a).size)
        // After A leaves, the count drops from 3 to 2.
        assertEquals("2", groups(b).single()["user_num"].asString)
    }

    @Test
    fun readAndEditTheAnnouncement() {
        val b = StandIns.newUser()
        val id = group(a, "Club", b)
        // The announcement is set through the API before the page opens; the page loads it
        // asynchronously, hence the wait below.
        StandIns.api(a, "PUT", "/v1/user/message/getannouncement", """{"group_id":"$id","announcement":"周六聚餐"}""")
        val more = settings(a, id)
        more.findViewById<View>(R.id.ll_groupChatMore_gg).performClick()
        val qgg = next(more, ChatQggActivity::class.java)
        waitUntil { qgg.findViewById<EditText>(R.id.et_qgg).text.toString() == "周六聚餐" }
        qgg.findViewById<EditText>(R.id.et_qgg).setText("周日聚餐")
        qgg.findViewById<View>(R.id.bt_qgg_commit).performClick()
        waitUntil { qgg.isFinishing }
        assertEquals("周日聚餐", StandIns.api(b, "GET", "/v1/user/message/getannouncement?group_id=$id")["announcement"].asString)
    }

    @Test
    fun allMembersAndAMembersProfileThenMessageThem() {
        val b = StandIns.newUser().also { it.nick_name = "Bob" }
        val c = StandIns.newUser().also { it.nick_name = "Cat" }
        val id = group(a, "Club", b, c)
        val more = settings(a, id)
        more.findViewById<View>(R.id.tv_chatmore_ckqcy).performClick()
        val all = next(more, LookGroupPeopleActivity::class.java)
        waitUntil { rows(all, R.id.recycler_group_people).size == 3 }
        // The list shows the owner first, then the members in the order they were added.
        assertEquals(listOf(a.nick_name, "Bob", "Cat"), rows(all, R.id.recycler_group_people).map { it.text(R.id.tv_groupchatmore_name) })

        waitUntil { rows(more, R.id.recycler_group_chatmore).size == 3 }
        rows(more, R.id.recycler_group_chatmore)[0].performClick()
        // Row 0 is A itself, which is refused with "cannot view yourself".
        assertEquals("不能查看自己", ShadowToast.getTextOfLatestToast())
        rows(more, R.id.recycler_group_chatmore)[1].performClick()
        val profile = next(more, ChatGroupPeopleInfoActivity::class.java)
        assertEquals("Bob", profile.findViewById<TextView>(R.id.tv_peopleinfo_name).text.toString())
        profile.findViewById<View>(R.id.ll_chat_peopleinfo_send).performClick()
        val start = startOf(shadowOf(profile).peekNextStartedActivity())
        assertEquals(b.uid.toString(), start.friend_id)
        assertEquals(TargetType.TT_USER, start.targetType)
        // The chat is opened from the profile's started intent, a one-to-one chat with B.
        val chat = openChat(profile).get()
        assertEquals("Bob", chat.findViewById<TextView>(R.id.tv_chat_title).text.toString())
        // A goes online before sending, so the message travels to B's connection.
        online(a)
        send(chat, "你好，我是群主")
        waitUntil { bubbles(chat).size == 1 }
        assertEquals(listOf("你好，我是群主"), Peer(b).texts())
    }

    @Test
    fun applyToBeAnAdminWithPhotos() {
        // A community group needs a house, which home() adds for A.
        val id = communityGroup(a, home())
        // Opened as a community group, which shows the apply-for-admin row.
        val more = settings(a, id, TargetType.TT_SYSGROUP)
        more.findViewById<View>(R.id.ll_groupChatMore_sqqgl).performClick()
        val apply = next(more, ChatGroupSqglyActivity::class.java)
        val commit = apply.findViewById<View>(R.id.bt_tsqs_commit)
        commit.performClick()
        // A commit with no reason asks for one first.
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast())

        // a photo taken off while it still uploads is not sent
        val grid = apply.findViewById<RecyclerView>(R.id.recycler_chosecontent_image)
        val before = uploads()
        // The upload count is read before picking, so waitForUpload can tell when this photo's
        // upload has ended.
        pickPhoto(apply, grid, apply.photoDownWindow, "blurred")
        // Laid out so the grid has a child whose delete button can be clicked.
        layout(apply)
        grid.getChildAt(0).findViewById<View>(R.id.iv_delect).performClick()
        // The photo was removed while its upload was running; once the upload ends, its result
        // must not be added.
        waitForUpload(before)
        assertTrue(apply.postImglist.isEmpty())

        // two photos, the second taken off again
        val kept = addPhoto(apply, grid, apply.photoDownWindow, "doorplate")
        waitUntil { apply.postImglist.size == 1 }
        addPhoto(apply, grid, apply.photoDownWindow, "receipt")
        waitUntil { apply.postImglist.size == 2 }
        // The saved application keeps only kept, so the row at index 0 here is the receipt photo.
        rows(apply, R.id.recycler_chosecontent_image)[0].findViewById<View>(R.id.iv_delect).performClick()
        apply.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("我常在群里帮邻居答疑")
        commit.performClick()
        waitUntil { apply.isFinishing }
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast())
        val application = StandIns.rest.chat.application(id, a.uid)!!
        assertEquals("我常在群里帮邻居答疑", application[0])
        assertEquals(2, application.size)
        assertTrue(application[1].endsWith(kept))
    }

    /**
     * A house in estate 101, unit "1 单元", room 101, so A has a community group.
     */
    private fun home() = StandIns.rest.house.addHouse(a, 101, "1 栋", "1 单元", "101")

    private fun adminsOf(id: String) = StandIns.api(a, "GET", "/v1/user/message/groupadmin?group_id=$id").getAsJsonArray("data").map { it.asJsonObject["uid"].asString }

    @Test
    fun addThenRemoveAdmins() {
        val b = StandIns.newUser().also { it.nick_name = "Bob" }
        val c = StandIns.newUser().also { it.nick_name = "Cat" }
        val id = group(a, "Club", b, c)
        val more = settings(a, id)
        more.findViewById<View>(R.id.ll_groupChatMore_qgl).performClick()
        val qgl = next(more, ChatGroupQglActivity::class.java)
        qgl.findViewById<View>(R.id.tv_qgl_qgly).performClick()
        val admins = Robolectric.buildActivity(ChatGroupSzglyActivity::class.java, shadowOf(qgl).nextStartedActivity).setup()
        // Rows are read afresh on each call, since the list changes as admins are added.
        fun cells() = rows(admins.get(), R.id.recycler_szgly)
        waitUntil { cells().size == 2 } // "+" and "-" only
        // With no admins yet, cell 0 is "+".
        cells()[0].performClick()
        val add = next(admins.get(), ChatAddDeletGlyActivity::class.java)
        // Three candidates, A first; drop(1) ticks only B and C.
        waitUntil { rows(add, R.id.recycler_adddelect).size == 3 }
        add.findViewById<View>(R.id.i_chat_more).performClick()
        // Committing with nothing ticked gives "please choose".
        assertEquals("请选择", ShadowToast.getTextOfLatestToast())
        rows(add, R.id.recycler_adddelect).drop(1).forEach { it.findViewById<CheckBox>(R.id.cb_addgroupchat).performClick() }
        add.findViewById<View>(R.id.i_chat_more).performClick()
        waitUntil { add.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(b.uid.toString(), c.uid.toString()), adminsOf(id))

        // Pausing and resuming reloads the admins: Bob, Cat, "+" and "-", so "-" is at index 3.
        admins.pause().resume()
        waitUntil { cells().size == 4 }
        cells()[3].performClick()
        val remove = next(admins.get(), ChatAddDeletGlyActivity::class.java)
        // The remove page lists only the current admins; ticking index 1 removes Cat and keeps
        // Bob.
        waitUntil { rows(remove, R.id.recycler_adddelect).size == 2 }
        assertEquals(listOf("Bob", "Cat"), rows(remove, R.id.recycler_adddelect).map { it.text(R.id.tv_addgroupchat_name) })
        rows(remove, R.id.recycler_adddelect)[1].findViewById<CheckBox>(R.id.cb_addgroupchat).performClick()
        remove.findViewById<View>(R.id.i_chat_more).performClick()
        waitUntil { remove.isFinishing }
        assertEquals(listOf(b.uid.toString()), adminsOf(id))
    }

    @Test
    fun settingsRowsFollowTheGroupTypeAndTheRole() {
        val b = StandIns.newUser()
        val mine = group(a, "Mine", b)
        val theirs = group(b, "Theirs", a)
        val estate = communityGroup(a, home())
        contacts(a)
        // The ids of the rows that are visible, in a fixed order, so lists can be compared.
        fun shown(page: GroupChatMoreActivity) = listOf(R.id.ll_groupChatMore_qgl, R.id.ll_groupChatMore_gg, R.id.ll_groupChatMore_sqqgl,
            R.id.tv_groupchatmore_jiesan, R.id.tv_groupchatmore_tuichu).filter { page.findViewById<View>(it).visibility == View.VISIBLE }
        // The owner sees admin settings, the announcement and dissolve.
        assertEquals(listOf(R.id.ll_groupChatMore_qgl, R.id.ll_groupChatMore_gg, R.id.tv_groupchatmore_jiesan), shown(more(mine)))
        // A plain member sees the announcement and leave.
        assertEquals(listOf(R.id.ll_groupChatMore_gg, R.id.tv_groupchatmore_tuichu), shown(more(theirs)))
        // A community group shows only the row for applying to be an admin.
        assertEquals(listOf(R.id.ll_groupChatMore_sqqgl), shown(more(estate, TargetType.TT_SYSGROUP)))
    }

    @Test
    fun onlyTheOwnerChangesAdminsAndOneApplicationAtATime() {
        val b = StandIns.newUser()
        val c = StandIns.newUser()
        val id = group(b, "Club", a, c)
        // B, the owner, makes A an admin through the API, so A reaches the admin pages but is not
        // the owner.
        StandIns.api(b, "PUT", "/v1/user/message/groupadmin", """{"group_id":"$id","admin_id":"${a.uid}","member_type":"2"}""")
        val page = settings(a, id)
        page.findViewById<View>(R.id.ll_groupChatMore_qgl).performClick()
        val qgl = next(page, ChatGroupQglActivity::class.java)
        qgl.findViewById<View>(R.id.tv_qgl_qgly).performClick()
        val admins = next(qgl, ChatGroupSzglyActivity::class.java)
        waitUntil { rows(admins, R.id.recycler_szgly).size == 3 } // A, "+", "-"
        rows(admins, R.id.recycler_szgly)[1].performClick()
        val add = next(admins, ChatAddDeletGlyActivity::class.java)
        waitUntil { rows(add, R.id.recycler_adddelect).size == 3 }
        rows(add, R.id.recycler_adddelect)[2].findViewById<CheckBox>(R.id.cb_addgroupchat).performClick() // C
        add.findViewById<View>(R.id.i_chat_more).performClick()
        // Only the owner may set admins: the request is refused, the page stays open, and the
        // admins are still A alone.
        waitUntil { ShadowToast.getTextOfLatestToast() == "仅群主可设置管理员" }
        assertFalse(add.isFinishing)
        assertEquals(listOf(a.uid.toString()), adminsOf(id))

        val estate = communityGroup(a, home())
        // A applies once through the API, so the app's application below is a second one.
        StandIns.api(a, "POST", "/v1/user/message/applyforadmin", """{"group_id":"$estate","content":"我来"}""")
        val estatePage = more(estate, TargetType.TT_SYSGROUP)
        estatePage.findViewById<View>(R.id.ll_groupChatMore_sqqgl).performClick()
        val apply = next(estatePage, ChatGroupSqglyActivity::class.java)
        apply.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("再申请一次")
        apply.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        // The second application is refused with "already submitted, please wait for review".
        waitUntil { ShadowToast.getTextOfLatestToast() == "已提交申请，请等待审核" }
        assertFalse(apply.isFinishing)
        // The stored application is still the first one: its reason with no photo paths.
        assertEquals(listOf("我来"), StandIns.rest.chat.application(estate, a.uid))
    }
}
