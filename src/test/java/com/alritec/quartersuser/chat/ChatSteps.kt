package com.alritec.quartersuser.chat

import com.alritec.quartersuser.text
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.chat.GroupChatMoreActivity
import com.alritec.quartersuser.activity.chat.MessageTxlActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.fragment.HomeMessageFragment
import com.alritec.quartersuser.im.GrpcUtils
import com.alritec.quartersuser.im.MyClientInterceptor
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.House
import com.alritec.stubs.rest.User
import com.garrilio.baselibrary.config.BaseLibraryConstant
import com.google.protobuf.ByteString
import io.grpc.ClientInterceptors
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.StreamObserver
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import zome.chat.ChatHandler
import zome.chat.ChatMessage
import zome.chat.ChatMessage.TargetType
import zome.chat.HandlerGrpc

/* Steps the chat tests share: accounts, the app's start, the next screen, lists. */

/** A new account named [name] that is [u]'s friend (both sent a request). */
internal fun friendOf(u: User, name: String): User = StandIns.newUser().also {
    it.nick_name = name
    StandIns.api(u, "POST", "/v1/user/message/friend", """{"friend_id":"${it.uid}"}""")
    StandIns.api(it, "POST", "/v1/user/message/friend", """{"friend_id":"${u.uid}"}""")
}

internal fun friendIds(u: User) = StandIns.api(u, "GET", "/v1/user/message/friends").getAsJsonArray("data").map { it.asJsonObject["friend_id"].asString }

/** [u]'s own groups on the stand-in. */
internal fun groups(u: User) = StandIns.api(u, "GET", "/v1/user/message/groups?type=1").getAsJsonArray("data").map { it.asJsonObject }

/** A group of [owner]'s with [others], made on the stand-in; its id. */
internal fun group(owner: User, name: String, vararg others: User): String = StandIns.api(owner, "POST", "/v1/user/message/group",
    """{"name":"$name","avatar":"http://127.0.0.1/a.png","beinviteds":[${others.joinToString(",") { "{\"uid\":\"${it.uid}\",\"type\":\"1\"}" }}]}""")["id"].asString

/** The id of the community group of [u]'s house [h] of [type] (group_type "1" the unit's, "2" the estate owners'). */
internal fun communityGroup(u: User, h: House, type: String = "2"): String = StandIns.api(u, "GET", "/v1/user/message/groups?type=2&unit_id=${h.unit}")
    .getAsJsonArray("data").map { it.asJsonObject }.single { it["group_type"].asString == type }["id"].asString

/** [u]'s stored session, the chat service, the launcher, then MainActivity as the launcher starts it. */
internal fun startApp(u: User): ActivityController<MainActivity> {
    UserPrefsUtils.putIsXy(true)
    StandIns.storeSession(u)
    serveChatService()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
}

internal fun messageTab(main: MainActivity): HomeMessageFragment {
    main.bottom_tab_view.getChildAt(1).performClick()
    waitUntil { main.viewPager.currentItem == 1 }
    return main.homeMessageFragment
}

/** The launcher, Main, the message tab, then Contacts as its icon starts it. */
internal fun contacts(u: User): MessageTxlActivity {
    val main = startApp(u).get()
    messageTab(main)
    main.findViewById<View>(R.id.iv_homemsg_lxr).performClick()
    return next(main, MessageTxlActivity::class.java)
}

/** The group's settings page as the group chat's "more" opens it, for [u] (the app started first). */
internal fun settings(u: User, id: String, type: TargetType = TargetType.TT_GROUP): GroupChatMoreActivity {
    contacts(u)
    return more(id, type)
}

/** The settings page of group [id] as the group chat's "more" opens it, once its details arrived. */
internal fun more(id: String, type: TargetType = TargetType.TT_GROUP): GroupChatMoreActivity {
    val start = StartChatResp().apply { friend_id = id; targetType = type }
    val more = Robolectric.buildActivity(GroupChatMoreActivity::class.java,
        Intent().putExtra("startChatResp", start.toJson())).setup().get()
    waitUntil { more.findViewById<TextView>(R.id.tv_groupmore_groupName).text.isNotEmpty() }
    return more
}

/** The screen [from] started last, built with the Intent it passed. */
internal fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

internal fun layout(activity: Activity, height: Int = 4000) = size(activity.window.decorView, height)

/** The bound rows of [list] on [activity], laid out. */
internal fun rows(activity: Activity, list: Int, height: Int = 4000): List<View> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
    layout(activity, height)
    val rv = activity.findViewById<RecyclerView>(list)
    size(rv, height)
    return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
}

/** Lays [v] out at its own size: the base screen's body may have no height of its own here. */
internal fun size(v: View, height: Int, width: Int = 1080) {
    v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    v.layout(0, 0, width, height)
}

internal fun names(txl: Activity, height: Int = 4000) = rows(txl, R.id.recycler_lxr, height).map { it.text(R.id.tvName) }

/** Waits until [u]'s chat service holds its live stream. */
internal fun online(u: User) = waitUntil { StandIns.chat.isOnline(u.uid) }

/** Bubbles of a chat: (mine?, text). */
internal fun bubbles(chat: NewChatActivity) = rows(chat, R.id.rv_chat_list).map {
    val sent = it.findViewById<TextView>(R.id.tv_sendtext_content)
    if (sent != null) true to sent.text.toString() else false to it.text(R.id.tv_collecttext_content)
}

/** The chat screen [from] started last, with the extras it passed. */
internal fun openChat(from: Activity): ActivityController<NewChatActivity> {
    val next = shadowOf(from).nextStartedActivity
    assertEquals(NewChatActivity::class.java.name, next.component!!.className)
    return Robolectric.buildActivity(NewChatActivity::class.java, next).setup()
}

internal fun startOf(intent: Intent) = CommonConfig.fromJson(intent.getStringExtra("StartChatResp")!!, StartChatResp::class.java)

/** Types [text] into the chat's input and taps send. */
internal fun send(chat: NewChatActivity, text: String) {
    val edit = chat.findViewById<EditText>(R.id.bar_edit_text)
    edit.setText(text)
    edit.setSelection(edit.length())
    chat.findViewById<View>(R.id.text_send).performClick()
}

internal fun confirm() {
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
}

/** Another account on the chat server, with its own gRPC client built as im/GrpcUtils builds the app's. */
internal class Peer(val user: User) {
    private val channel = ClientInterceptors.intercept(
        OkHttpChannelBuilder.forAddress(BaseLibraryConstant.CHAT_HOST, BaseLibraryConstant.CHAT_PORT)
            .overrideAuthority("chat-server.example").sslSocketFactory(GrpcUtils.getGrpcSSlFactory()).build(),
        MyClientInterceptor(mutableMapOf("access-app" to "user",
            "access-token" to synchronized(StandIns.rest.store) { StandIns.rest.store.newToken(user).first })))

    constructor() : this(StandIns.newUser())

    fun send(to: Int, text: String, type: Int = 1, targetType: TargetType = TargetType.TT_USER): ChatHandler.Ack {
        val acks = LinkedBlockingQueue<ChatHandler.Ack>()
        HandlerGrpc.newStub(channel).sendMessage(object : StreamObserver<ChatHandler.Ack> {
            override fun onNext(value: ChatHandler.Ack) { acks.add(value) }
            override fun onError(t: Throwable) {}
            override fun onCompleted() {}
        }).onNext(ChatMessage.Message.newBuilder()
            .setSender(ChatMessage.Sender.newBuilder().setId(user.uid).setSenderType(ChatMessage.SenderType.ST_USER))
            .setTarget(ChatMessage.Target.newBuilder().setTargetId(to).setTargetType(targetType))
            .setContent(ByteString.copyFromUtf8(text)).setTypeValue(type).build())
        return acks.poll(10, TimeUnit.SECONDS)!!
    }

    /** What the server holds for this account. */
    fun inbox(): List<ChatMessage.Message> = HandlerGrpc.newBlockingStub(channel)
        .sync(ChatHandler.SyncRequest.newBuilder().setUid(user.uid).setSeq(0).build()).dataList
    fun texts() = inbox().map { it.content.toStringUtf8() }
}
