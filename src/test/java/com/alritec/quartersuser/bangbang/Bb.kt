package com.alritec.quartersuser.bangbang

import com.alritec.quartersuser.fragment.BbOrderWdFragment
import com.alritec.quartersuser.activity.BangBangOrderActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import android.view.View
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.fragment.HomeBangBangFragment
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.stubs.rest.User
import com.alritec.stubs.rest.errand
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.waitUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** What the BangBang tests share: a certified resident in a community of its own, orders a second account publishes. */
object Bb {
    val store get() = StandIns.rest.store
    val errand get() = store.errand

    /** a community id no other test uses */
    fun estate(): String = synchronized(store) { store.nextId() }.toString()

    /** A certified resident with a stored session who chose [estate]: the BangBang tab lets it in. */
    fun session(estate: String, name: String = "张三"): User {
        UserPrefsUtils.putIsXy(true)
        val me = StandIns.newUser()
        StandIns.api(me, "POST", "/v1/user/account/certification", """{"name":"$name","cert_no":"110101199001011234"}""")
        StandIns.storeSession(me)
        UserPrefsUtils.putUserChoseXqId(estate)
        BasePrefsUtils.putestate_id(estate)
        return me
    }

    /** [publisher] publishes an order of child category [cid] in [estate] and, when [paid], a test marks it paid;
     *  returns the order's sn. */
    fun publish(publisher: User, estate: String, cid: String, content: String, amount: String, paid: Boolean = true): String {
        val addr = """{"name":"王五","address":"3栋1单元","phone":"13800001111","loc":""}"""
        val body = """{"cid":"$cid","content":"$content","amount":"$amount","picklimit_time":"2h","task_time":"3h",
            "require":{"gender":"0","rate":"0","age":"0"},"pickup_addr":$addr,"delivery_addr":$addr,"reserve_addr":$addr}"""
        val pay = StandIns.api(publisher, "POST", "/v1/user/task/order", body, estate)["sn"].asString
        if (paid) store.markPaid(pay)
        return synchronized(store) { store.payment(pay)!!.ref }
    }

    /** Makes [user] a helper through the stand-in: a paid 200 bond (a test marks it paid) and the real-name photos. */
    fun helper(user: User, estate: String, bond: String = "200") {
        store.markPaid(StandIns.api(user, "POST", "/v1/worker/task/bond", """{"amount":"$bond"}""", estate)["sn"].asString)
        StandIns.api(user, "POST", "/v1/worker/task/certification", """{"cert_img":"a.jpg|b.jpg"}""")
    }

    fun order(sn: String) = synchronized(errand) { errand.orders[sn]!! }

    /** a certified helper of [estate] (not the app's session) */
    fun newHelper(estate: String): User = StandIns.newUser().also {
        StandIns.api(it, "POST", "/v1/user/account/certification", """{"name":"李四","cert_no":"110101199001011234"}""")
        helper(it, estate)
    }

    /** helper [w] takes order [sn] of [estate] */
    fun take(w: User, sn: String, estate: String) = StandIns.api(w, "PUT", "/v1/worker/task/order/take", """{"sn":"$sn"}""", estate)

    /** helper [w] finishes order [sn] with its completion code */
    fun finish(w: User, sn: String) = StandIns.api(w, "PUT", "/v1/worker/task/order/finish", """{"sn":"$sn","code":"${order(sn).code}"}""")

    /** taps OK on the dialog once it shows; [title], when given, is what it must say */
    fun confirm(title: String? = null) {
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        if (title != null) assertEquals(title, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
    }

    /** the toast a tap on [click] shows */
    fun toastAfter(click: View): String? {
        ShadowToast.reset()
        click.performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /** seconds of an "h:m:s" text */
    fun seconds(hms: String) = hms.split(":").map { it.trim().toInt() }.fold(0) { a, n -> a * 60 + n }

    private val opened = mutableListOf<ActivityController<*>>()
    private val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

    /** @Before: an exception no thread catches fails the test (instead of the crash reporter ending the VM). */
    fun watch() {
        uncaught.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
    }

    /** @After: the lobby is paused (its feed stops scrolling) and no thread has failed. */
    fun close() {
        opened.forEach { if (!it.get().isFinishing) it.pause() }
        opened.clear()
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught in another thread", it) }
    }

    /** The launcher with the stored session, then the BangBang tab; returns the tab's fragment once its stats show. */
    fun openLobby(): Pair<MainActivity, HomeBangBangFragment> {
        serveChatService()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val ctl = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        opened.add(ctl)
        val main = ctl.get()
        main.bottom_tab_view.getChildAt(2).performClick()
        until { main.viewPager.currentItem == 2 }
        val lobby = main.supportFragmentManager.fragments.filterIsInstance<HomeBangBangFragment>().single()
        until { lobby.view!!.findViewById<android.widget.TextView>(R.id.tv_homebb_djdd).text.isNotEmpty() }
        return main to lobby
    }

    /** the lobby, 我的帮帮, then the row [rowId] of 我的 */
    fun fromCentre(rowId: Int): BangBangOrderActivity {
        val (main, lobby) = openLobby()
        lobby.requireView().findViewById<View>(R.id.fl_home_bb_bb).performClick()
        val centre = start(BangBangOrderActivity::class.java, next(main, BangBangOrderActivity::class.java))
        until { centre.supportFragmentManager.fragments.any { it is BbOrderWdFragment && it.isResumed } }
        centre.supportFragmentManager.fragments.filterIsInstance<BbOrderWdFragment>().single().requireView().findViewById<View>(rowId).performClick()
        return centre
    }

    /** the next screen [from] started, checked to be [cls] */
    fun next(from: Activity, cls: Class<*>): Intent {
        val i = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started, expected ${cls.simpleName}")
        assertEquals(cls.name, i.component?.className)
        return i
    }

    /** [cls] built with [intent] (the one the screen before started) and set up */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** A picture file as the album would hand back. */
    fun picture(name: String): File = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "$name.jpg").also {
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    /** Answers the album pick that [activity] started for a result with [file]. */
    fun pickFromAlbum(activity: Activity, file: File) {
        val request = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no album opened")
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
    }

    /** waitUntil that also lets the screens lay out: the looper clock moves on a frame each round */
    fun until(done: () -> Boolean) = waitUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17)); done() }

    /** waits until [list] shows at least [n] rows and returns them */
    fun rows(list: androidx.recyclerview.widget.RecyclerView, n: Int) = com.alritec.quartersuser.rows(list, n)

    fun <T : Fragment> Fragment.child(cls: Class<T>): List<T> = childFragmentManager.fragments.filterIsInstance(cls)
}
