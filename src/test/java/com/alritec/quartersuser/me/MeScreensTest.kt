/*
 * Checks three screens reached from the 我的 tab: the platform information page, feedback and
 * footprints. Each test stores a fresh session and starts MainActivity on that tab. Each then
 * opens the screen by the word on its row. The tests check outgoing intents through nextIntent,
 * dialogs through confirm and ShadowDialog, and toasts through ShadowToast. Results sent to the
 * server are read back from StandIns.rest under the store lock. The version test changes the
 * shared store.version and restores it in a finally block, so later tests see the default
 * AppVersion again.
 */
package com.alritec.quartersuser.me

import com.alritec.quartersuser.text
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.GywmActivity
import com.alritec.quartersuser.activity.HomeGyptActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.activity.WdzjActivity
import com.alritec.quartersuser.activity.WebViewActivity
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.PuidReq
import com.alritec.quartersuser.fragment.WdzjFragment
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.widgets.pickerview.lib.WheelView
import com.alritec.stubs.rest.AppVersion
import com.garrilio.baselibrary.net.RetrofitFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The 我的 tab's other screens: about the platform, feedback, footprints. */
@RunWith(RobolectricTestRunner::class)
class MeScreensTest {
    private val store = StandIns.rest.store

    @Before
    fun servers() {
        StandIns.rest
    }

    @Test
    fun aboutThePlatformItsPagesAndTheVersionCheck() {
        StandIns.storeSession(StandIns.newUser())
        val main = startMeTab()
        val gypt = open(main, "关于平台", HomeGyptActivity::class.java).get()
        // Each pair maps a row id to the title its web page must carry; all four rows must open
        // WebViewActivity rather than a screen of their own.
        for ((id, title) in listOf(R.id.rl_gype_shqd to "个人信息收集清单", R.id.rl_gype_dsfxxgx to "第三方信息数据共享",
                R.id.rl_gype_yszcyxy to "隐私协议", R.id.rl_gype_yhfwxy to "用户服务协议")) {
            gypt.tap(id)
            // nextIntent waits until the tap has started something, then pops that intent, so each
            // pass of the loop sees only its own row's intent.
            val page = nextIntent(gypt)
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertEquals(title, page.getStringExtra("webtitle"))
            // Only the scheme is checked; the exact address is left to the app.
            assertTrue(page.getStringExtra("webUrl")!!.startsWith("https://"))
        }
        gypt.tap(R.id.rl_gype_gywm)
        assertEquals(GywmActivity::class.java.name, nextIntent(gypt).component!!.className)

        // store.version is shared by every test using StandIns.rest, so the finally block puts
        // back an empty AppVersion even when an assertion fails.
        try {
            synchronized(store) { store.version = AppVersion("101", "100", "1", "修复了已知问题", store.url("/apk/quarters.apk")) }
            // Clears dialogs left by earlier steps so that confirm and getLatestDialog can only
            // find the ones this tap opens.
            ShadowDialog.reset()
            gypt.tap(R.id.rl_gype_bbgx) // installing from this app is not allowed yet
            confirm("您有新的版本需要安装,安装应用需要打开未知来源权限，请去设置中开启权限")
            // Tapping OK in that dialog must send the user to the system screen for allowing
            // installs from unknown sources.
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextIntent(gypt).action)

            // With install permission granted, the same tap takes the other branch and shows the
            // update dialog instead of the permission prompt.
            shadowOf(gypt.packageManager).setCanRequestPackageInstalls(true)
            gypt.tap(R.id.rl_gype_bbgx)
            // The dialog is built asynchronously, so the test polls until it carries the
            // update-content view before reading its text.
            waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_version_updateContent) != null }
            assertEquals("修复了已知问题", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_version_updateContent).text)
        } finally {
            synchronized(store) { store.version = AppVersion() }
        }
    }

    @Test
    fun sendFeedbackWithAReasonTextAndAPhoto() {
        val user = StandIns.newUser()
        StandIns.storeSession(user)
        val main = startMeTab()
        val fk = open(main, "意见反馈", AllIChoseContetentActivity::class.java).get()
        // Waits for the three reasons to load into ShowList; until then the picker would have
        // nothing to offer.
        waitUntil { fk.ShowList.size == 3 }
        // The expected title ends with a space, and assertEquals compares it exactly.
        assertEquals("请选择反馈原因 ", fk.text(R.id.tv_chosecontent_title))
        // Checks run in order: first the reason, then the description, each reported by a toast
        // while the screen stays open.
        fk.tap(R.id.bt_tsqs_commit)
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast())

        fk.tap(R.id.rl_chose_yy)
        // The reason picker is a PopupWindow, found through the application shadow's latest popup
        // rather than through the activity's views.
        val wheel = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Index 1 is the second option, which must come out as 页面问题 on the screen.
        wheel.findViewById<WheelView>(R.id.wv_option).currentItem = 1
        wheel.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("页面问题", fk.text(R.id.tv_tsxq_title))
        fk.tap(R.id.bt_tsqs_commit)
        assertEquals("请输入说明", ShadowToast.getTextOfLatestToast())

        val photos = fk.findViewById<RecyclerView>(R.id.recycler_chosecontent_image)
        rows(photos, 1)[0].performClick() // the add tile
        assertTrue(fk.photoDownWindow.isShowing)
        fk.photoDownWindow.selectPhotoButton.performClick()
        val pick = shadowOf(fk).nextStartedActivityForResult
        val file = File(fk.cacheDir, "feedback.jpg")
        // Writes a 300×300 all-black JPEG into the cache dir, so the picker result points to a
        // real, decodable file.
        ImageIO.write(BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", file)
        shadowOf(fk).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The upload finishes asynchronously; postImglist holds the URL the server returned.
        waitUntil { fk.postImglist.size == 1 }
        // The photo grid must grow from one row to two once the picture is in.
        rows(photos, 2)

        // The leading and trailing spaces must be gone from the content that is sent.
        fk.type(R.id.et_tsxq_xqcontent, " 列表页加载慢 ")
        fk.tap(R.id.bt_tsqs_commit)
        waitUntil { fk.isFinishing }
        // Reads the most recent feedback entry under the store lock, which the test assumes is the
        // one from this screen.
        val sent = synchronized(store) { StandIns.rest.system.feedback.last() }
        assertEquals(user.uid.toString(), sent["uid"])
        assertEquals("页面问题" to "列表页加载慢", sent["title"] to sent["content"])
        assertEquals(fk.postImglist[0], sent["imgs"])
        // The image URL's path must be a key in store.files, so the upload really reached the
        // store and was not just echoed back.
        assertTrue(synchronized(store) { store.files.containsKey(Uri.parse(sent["imgs"]).path) })
    }

    /**
     * Returns the list inside the WdzjFragment of the given mode; first throws if that fragment
     * has not been attached yet. Tests use mode 0 for shops and mode 1 for providers.
     */
    private fun list(activity: FragmentActivity, mode: Int): RecyclerView {
        val fragment = activity.supportFragmentManager.fragments.first { it is WdzjFragment && it.mode == mode }
        return fragment.requireView().findViewById(R.id.recycle_wdzj)
    }

    @Test
    fun footprintsOfShopsAndProviders() {
        val user = StandIns.newUser()
        StandIns.storeSession(user)
        val api = RetrofitFactory.instance.creat(UserApi::class.java)
        runBlocking { // visits made elsewhere in the app: two shop pages, one provider page
            // The two shop ids and the provider puid below are what the later rows must show.
            api.getShopsHomeData("101")
            api.getShopsHomeData("103")
            api.PostLifeHomeZj(PuidReq().apply { puid = "501" })
        }
        val main = startMeTab()
        val wdzj = open(main, "我的足迹", WdzjActivity::class.java).get()
        val shops = rows(list(wdzj, 0), 2)
        // childCount checks that both shops are actually laid out as rows, not only held by the
        // adapter.
        assertEquals(2, list(wdzj, 0).childCount)
        assertEquals("好邻居便利店", shops[0].findViewById<TextView>(R.id.tv_wdzj_title).text)
        assertEquals("邻家鲜果", shops[1].findViewById<TextView>(R.id.tv_wdzj_title).text)

        // Switching the pager makes the provider-mode fragment show, so that list(wdzj, 1) finds
        // it and its row.
        wdzj.findViewById<ViewPager>(R.id.vp_wdzj).currentItem = 1
        val row = rows(list(wdzj, 1), 1)[0]
        assertEquals("王秀兰", row.findViewById<TextView>(R.id.tv_chosepeople_name).text)
        row.findViewById<View>(R.id.iv_peoplehome_sendmsg).performClick()
        val chat = nextIntent(wdzj)
        assertEquals(NewChatActivity::class.java.name, chat.component!!.className)
        // The chat intent carries the chat data as a JSON string; the test only checks that
        // friend_id is the puid 501 sent above.
        assertTrue(chat.getStringExtra("StartChatResp")!!.contains("\"friend_id\":\"501\""))
        row.findViewById<View>(R.id.iv_peoplehome_lxt).performClick()
        confirm("确认拨打师傅电话?")
        val dial = nextIntent(wdzj)
        // The dialed number ends in the same 501 as the provider's puid.
        assertEquals(Intent.ACTION_DIAL to "tel:13900000501", dial.action to dial.dataString)
    }
}
