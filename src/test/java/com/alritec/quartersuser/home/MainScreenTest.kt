/*
 * Drives the app's main screen under Robolectric; every test calls owner() first and then builds
 * MainActivity from the intent that the login screen starts. Server-side state lives in
 * StandIns.rest.store, which tests change under its own lock. The version reset after each test
 * keeps one test's update prompt from reaching the next. Tests follow screen changes by reading
 * started intents with nextScreen and by answering confirm boxes. They check the home page's
 * lists, the service binding, Back handling, the start-up prompts and both ways of being logged
 * out.
 */
package com.alritec.quartersuser.home

import com.alritec.quartersuser.login.owner
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.tapWord
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.AllGonggaoActivity
import com.alritec.quartersuser.activity.ChoseXiaoquActivity
import com.alritec.quartersuser.activity.HomeQbfwActivity
import com.alritec.quartersuser.activity.HomeGxtjActivity
import com.alritec.quartersuser.activity.HomeShezhiActivity
import com.alritec.quartersuser.activity.LifeChosePeopleActivity
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.WdfwActivity
import com.alritec.quartersuser.activity.ShopsListActivity
import com.alritec.quartersuser.fragment.HomeFragment
import com.alritec.quartersuser.login.confirmBox
import com.alritec.quartersuser.login.nextScreen
import com.alritec.quartersuser.login.opens
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.widgets.SwitchButton
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.AppVersion
import com.garrilio.baselibrary.utils.BasePrefsUtils
import org.junit.After
import update.UpdateAppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

/** The main screen: the home page, Back, the start-up prompts, settings and logging out. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val store = StandIns.rest.store

    @Before
    fun servers() {
        StandIns.rest
        UserPrefsUtils.putIsXy(true)
    }

    @After
    fun noUpdate() {
        // Puts back a default AppVersion after every test, so a newer version set by one test does
        // not bring up the update dialog in later tests; the write is locked on store like every
        // other store change here.
        synchronized(store) { store.version = AppVersion() }
    }

    /**
     * Sets up LoginActivity, reads the intents it started until one opens MainActivity, and sets
     * up MainActivity from that intent. The controller is returned, not the activity, so a caller
     * can drive the lifecycle itself, as the binding test does with pause, stop and destroy.
     */
    private fun startMainController(): ActivityController<MainActivity> {
        serveChatService()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var next = nextScreen(login)
        while (!next.opens(MainActivity::class.java)) next = nextScreen(login) // screens an earlier step opened
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    private fun startMain(): MainActivity = startMainController().get()

    /** Lets a frame pass, so that lists lay out their rows. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    /**
     * Reads each laid-out row's text. A row that is itself a TextView gives its own text; any
     * other row gives the text of the first title view that findText finds. A row with none of
     * them yields the string "null", because toString is called on the null. Only the children
     * present now count, so callers let frames pass first.
     */
    private fun RecyclerView.rows(): List<String> = (0 until childCount).map {
        getChildAt(it).let { row -> (row as? TextView ?: findText(row))?.text.toString() }
    }
    private fun findText(v: View): TextView? = v.findViewById(R.id.tv_title) ?: v.findViewById(R.id.tv_ljsp_title)
        ?: v.findViewById(R.id.tv_wyfw_title) ?: v.findViewById(R.id.tv_homegg_content)

    @Test
    fun homePageShowsItsPartsAndEachReachesItsScreen() {
        owner()
        val main = startMain()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val wyfw = main.findViewById<RecyclerView>(R.id.recycler_home_wyfw)
        val fwdj = main.findViewById<RecyclerView>(R.id.recycler_home_fwdj)
        val ljsp = main.findViewById<RecyclerView>(R.id.recycler_home_ljsp)
        val banner = home.requireView().findViewById<com.zhpan.bannerview.BannerViewPager<com.alritec.quartersuser.data.procotol.BannerResp>>(R.id.banner_view)
        // Polls until both grids have rows, the notice adapter has data and at least one banner
        // item has a non-empty source, letting a 20 ms frame pass each round, since these parts
        // load separately.
        waitUntil { frame(); fwdj.childCount > 0 && ljsp.childCount > 0 && home.ggAdapter.data.isNotEmpty() && banner.data.any { it.source.isNotEmpty() } }

        assertEquals("翠园小区", main.findViewById<TextView>(R.id.tv_home_xqname).text.toString())
        // Banner sources are built from the store's base URL in the order 1, 2, 3; for example,
        // item 1 is baseUrl + "/static/banner/1.png".
        assertEquals(listOf("1", "2", "3").map { store.baseUrl + "/static/banner/$it.png" }, banner.data.map { it.source })
        assertEquals("翠园小区停水通知", home.ggAdapter.data.first().title)
        assertEquals(listOf("物业缴费", "报事报修", "通知公告", "呼叫物业", "全部服务"), wyfw.rows())
        assertEquals(listOf("家政保洁", "家电维修"), fwdj.rows())
        assertEquals(listOf("生鲜果蔬", "美容美发"), ljsp.rows())

        // Each click should start exactly one screen, and nextScreen reads them in order, so each
        // check here is paired with the intent its click started.
        fwdj.getChildAt(0).performClick()
        val service = nextScreen(main)
        assertTrue(service.opens(LifeChosePeopleActivity::class.java))
        // The tapped item travels as a string extra under "homeFwdjResp" ("HomeLjspResp" for ljsp
        // below), so finding the row's title in it shows which row was sent.
        assertTrue(service.getStringExtra("homeFwdjResp")!!.contains("家政保洁"))
        ljsp.getChildAt(1).performClick()
        val shops = nextScreen(main)
        assertTrue(shops.opens(ShopsListActivity::class.java))
        assertTrue(shops.getStringExtra("HomeLjspResp")!!.contains("美容美发"))
        // Index 4 is the fifth wyfw row, which the rows check above shows is "全部服务".
        wyfw.getChildAt(4).performClick()
        assertTrue(nextScreen(main).opens(HomeQbfwActivity::class.java))
        main.findViewById<View>(R.id.ll_home_xxgg).performClick()
        assertTrue(nextScreen(main).opens(AllGonggaoActivity::class.java))
        main.findViewById<View>(R.id.tv_home_xqname).performClick()
        assertTrue(nextScreen(main).opens(ChoseXiaoquActivity::class.java))

        // with no community chosen, each grid asks for one first
        UserPrefsUtils.putUserChoseXqId("")
        // Only the first fwdj row is tried; its "请先选择小区" confirm box leads on to WdfwActivity.
        fwdj.getChildAt(0).performClick()
        confirmBox("请先选择小区")
        assertTrue(nextScreen(main).opens(WdfwActivity::class.java))
    }

    @Test
    fun theChatServiceIsBoundWhileTheHomePageLives() {
        owner()
        val main = startMainController()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Setting up MainActivity leaves exactly one bound service connection, and taking it
        // through pause, stop and destroy leaves none.
        assertEquals(1, app.boundServiceConnections.size)
        main.pause().stop().destroy()
        assertTrue(app.boundServiceConnections.isEmpty())
    }

    @Test
    fun backTwiceLeavesTheApp() {
        owner()
        val main = startMain()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // The first Back press only shows the toast and keeps the activity alive.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // the second press ends the process: System.exit is stopped here to see it
        val exits = mutableListOf<Int>()
        // checkPermission is left empty so every other check passes, including clearing the
        // manager again below. checkExit records the status and throws, so System.exit cannot end
        // the test JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exits += status; throw SecurityException("exit") }
        })
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        } catch (e: SecurityException) {
        } finally {
            // Cleared in finally, so later tests run without this manager whether or not the press
            // threw.
            System.setSecurityManager(null)
        }
        // Exactly one exit, with status 0, and the activity had already been set finishing.
        assertEquals(listOf(0), exits)
        assertTrue(main.isFinishing)
    }

    @Test
    fun notificationAndNewVersionPrompts() {
        owner()
        // Puts a newer release in the store under its lock; its hint and download link reappear in
        // the dialog and in UpdateAppUtils.downloadUrl below.
        synchronized(store) { store.version = AppVersion(version_num = "101", hint = "修复了一些问题", download_link = store.baseUrl + "/app.apk") }
        val app = RuntimeEnvironment.getApplication()
        // With notifications off, the notification prompt comes first, and confirming it starts
        // the app notification settings screen.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val main = startMain()
        confirmBox("为了能即时收到系统通知，请打开通知权限")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).nextStartedActivity.action)

        // a newer version: installing needs the unknown-sources permission first
        confirmBox("您有新的版本需要安装,安装应用需要打开未知来源权限，请去设置中开启权限")
        // Without install permission the update is not offered yet; confirming requests the
        // unknown-sources settings screen through startActivityForResult.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).nextStartedActivityForResult.intent.action)

        // with the permission, the update dialog shows the release's notes
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(true)
        // A second MainActivity, now with notifications on and installs allowed, skips both
        // prompts and shows the update dialog, which is awaited through its content view.
        val again = startMain()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_version_updateContent) != null }
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("有新的版本" to "修复了一些问题", prompt.findViewById<TextView>(R.id.tv_update_title).text.toString() to
            prompt.findViewById<TextView>(R.id.tv_version_updateContent).text.toString())
        prompt.window!!.decorView.tapWord("暂不更新")
        // "暂不更新" closes the dialog, leaves the screen open and sets no download URL.
        assertFalse(prompt.isShowing || again.isFinishing)
        assertNull(UpdateAppUtils.downloadUrl)

        startMain()
        // A third MainActivity shows a new dialog. Waiting for a dialog that is not the old prompt
        // and is showing keeps the tap off the closed one.
        waitUntil { ShadowDialog.getLatestDialog() !== prompt && ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.tapWord("立即更新")
        // "立即更新" hands the store's download link to UpdateAppUtils.
        assertEquals(store.baseUrl + "/app.apk", UpdateAppUtils.downloadUrl)
    }

    @Test
    fun settingsLogOutClearsTheSessionAndShowsLogin() {
        owner()
        val main = startMain()
        // Tapping the fourth bottom tab moves the pager to item 3. This is awaited before "设置" is
        // tapped on that page.
        main.bottom_tab_view.getChildAt(3).performClick()
        waitUntil { main.viewPager.currentItem == 3 }
        main.window.decorView.tapWord("设置")
        val settings = Robolectric.buildActivity(HomeShezhiActivity::class.java, nextScreen(main)).setup().get()
        settings.window.decorView.tapWord("个性化")
        // From settings, "个性化" opens HomeGxtjActivity, whose voice switch shows its label and
        // starts unchecked.
        val gxtj = Robolectric.buildActivity(HomeGxtjActivity::class.java, nextScreen(settings)).setup().get()
        val voice = gxtj.findViewById<SwitchButton>(R.id.sb_yuyin)
        assertEquals("语音提醒" to false, voice.text.toString() to voice.isChecked)
        // Logging out needs the "确定退出登录？" confirmation, and the screen that follows is checked
        // like an expired session's.
        settings.findViewById<View>(R.id.bt_shezhi_unlogin).performClick()
        confirmBox("确定退出登录？")
        val login = nextScreen(settings)
        assertLoggedOut(login)
        assertEquals("0", BasePrefsUtils.getestate_id()) // "0": no estate
        assertEquals("", UserPrefsUtils.getUserChoseXqId())
    }

    @Test
    fun anExpiredSessionLogsOutTheSameWay() {
        val user = owner()
        synchronized(store) { store.dropTokens(user.uid) } // the server no longer knows this session
        val main = startMain()
        // peekNextStartedActivity looks at the next intent without taking it, so
        // nextStartedActivity below still returns it. The wait needs the login intent to be the
        // next one queued.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.opens(LoginActivity::class.java) == true }
        assertLoggedOut(shadowOf(main).nextStartedActivity)
    }

    /**
     * Shared by both logout paths. The intent must open LoginActivity with both NEW_TASK and
     * CLEAR_TASK set; the mask ignores any other flags. Both tokens must be null or empty. A
     * LoginActivity built from that intent must stay put, starting nothing and not finishing,
     * unlike the one in startMainController, which moves on.
     */
    private fun assertLoggedOut(login: Intent) {
        assertTrue(login.opens(LoginActivity::class.java))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            login.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(BasePrefsUtils.accessToken.isNullOrEmpty())
        assertTrue(BasePrefsUtils.refreshToken.isNullOrEmpty())
        // the login screen now stays
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }
}
