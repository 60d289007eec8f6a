package com.alritec.quartersuser

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import android.widget.TextView
import com.alritec.quartersuser.im.MyGrpcService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.utils.MD5Utils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.stubs.chat.ChatServer
import com.alritec.stubs.rest.RestBackend
import com.alritec.stubs.rest.User
import com.garrilio.baselibrary.config.BaseLibraryConstant
import com.garrilio.baselibrary.data.CommonConfig
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import org.robolectric.Shadows.shadowOf
import zome.chat.ChatMessage

/**
 * The stand-in servers, started once on free ports of 127.0.0.1, with the one setting pointed at
 * them; each test makes its own accounts.
 */
object StandIns {
    val rest = RestBackend()
    val chat = ChatServer(0, { rest.store.userOfToken(it)?.uid }, { rest.store.groupMembers(it) })

    init {
        // Crash reports have nowhere to go from the tests, and Bugly's crash handler would end the
        // test JVM on an error left over from an earlier test's app: keep Bugly out of the tests.
        CrashReport.closeCrashReport()
        CrashReport.enableBugly(false)
        val port = rest.start()
        BaseLibraryConstant.SERVICE_ADDRESS = "http://127.0.0.1:$port/"
        BaseLibraryConstant.OSS_ENDPOINT = "http://127.0.0.1:$port"
        BaseLibraryConstant.CHAT_PORT = chat.start()
        rest.store.notify = { uid, sender, type, content ->
            chat.notify(uid, ChatMessage.SenderType.forNumber(sender), type, content)
        }
    }

    private var nextPhone = 13900000000L + System.currentTimeMillis() % 90000000L

    /** A phone number no account has yet. */
    fun newPhone(): String = synchronized(this) { (nextPhone++).toString() }

    /** A new account with this password (the app sends its MD5). */
    fun newUser(password: String = "abc123"): User =
        synchronized(rest.store) { rest.account.newUser(newPhone(), MD5Utils.encode(password)) }

    /** Calls the REST stand-in as [user] (an account other than the app's, e.g. a publisher) with a JSON [body];
     *  returns the answer's JSON and fails on an error answer. [estate] is the community header. */
    fun api(user: User, method: String, path: String, body: String? = null, estate: String = ""): com.google.gson.JsonObject {
        val token = synchronized(rest.store) { rest.store.newToken(user).first }
        val c = java.net.URL(rest.store.baseUrl + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("access-token", token)
        c.setRequestProperty("X-Estate-Id", estate)
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        val ok = c.responseCode in 200..299
        val text = (if (ok) c.inputStream else c.errorStream).use { String(it.readBytes()) }
        if (!ok) throw AssertionError("$method $path: $text")
        return com.google.gson.JsonParser.parseString(text).asJsonObject
    }

    /** Stores a session for [user] as a login does: the tokens and the profile. */
    fun storeSession(user: User) {
        val (access, refresh) = synchronized(rest.store) { rest.store.newToken(user) }
        BasePrefsUtils.putAccessToken(access)
        BasePrefsUtils.putRefreshToken(refresh)
        val profile = Gson().toJson(synchronized(rest.store) { rest.account.profile(user) })
        UserPrefsUtils.putLoginUserInfo(CommonConfig.fromJson(profile, LoginUserInfo::class.java))
    }
}

/**
 * Lets bindService reach the real chat service, as the system does: the service is created for
 * the signed-in user and hands its binder to whoever binds it.
 */
fun serveChatService(): MyGrpcService {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, MyGrpcService::class.java)
    val service = Robolectric.buildService(MyGrpcService::class.java, intent).create().get()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, ComponentName(app, MyGrpcService::class.java), service.onBind(intent))
    return service
}

/** Runs the main looper until [done] holds: the servers answer on their own threads. */
fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(10)
    }
}

/** The rows [list] shows now. */
fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

/** Waits until [list] shows at least [n] rows and returns the first [n]; frames pass (the clock moves) so that it lays them out. */
fun rows(list: RecyclerView, n: Int): List<View> {
    waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.childCount >= n }
    return (0 until n).map { list.getChildAt(it) }
}

/** The text of the TextView [id] in a view or a screen; whether the view [id] shows. */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** Taps what a user finds by its [word]: the view that shows it, or the row around it that takes the tap. */
fun View.tapWord(word: String) {
    fun find(v: View): TextView? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == word -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v: View = find(this) ?: throw AssertionError("no \"$word\" shows")
    while (!v.hasOnClickListeners()) v = v.parent as? View ?: throw AssertionError("\"$word\" takes no tap")
    v.performClick()
}

/** What a screen shows: the texts of its visible text views, one a line. */
fun screenText(root: View): String {
    val out = StringBuilder()
    fun walk(v: View) {
        if (v != root && v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out.append(v.text).append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out.toString()
}
