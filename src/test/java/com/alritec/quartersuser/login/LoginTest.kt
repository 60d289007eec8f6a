/*
 * Robolectric tests of signing in and account recovery: password and SMS code login, the screen
 * after login with and without a default house, registering, the three-step forgotten password,
 * the agreement and customer-service pages, and WeChat login with phone binding and merging. They
 * also cover the errors that each form or the server raises. Each test opens LoginActivity through
 * startLogin, fills its fields, follows the screens it starts with nextScreen, and builds each
 * next activity from that intent. Results are checked in toasts, in BasePrefsUtils and
 * UserPrefsUtils, and in StandIns.rest.store, read under the store's lock. SMS codes come from
 * store.smsCodes, keyed by phone, or by device id for the reset steps.
 */
package com.alritec.quartersuser.login

import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.BindPhoneActivity
import com.alritec.quartersuser.activity.IsBindXqActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.RegisterActivity
import com.alritec.quartersuser.activity.WdfwActivity
import com.alritec.quartersuser.activity.WebViewActivity
import com.alritec.quartersuser.activity.WjmmActivity
import com.alritec.quartersuser.activity.WjmmPwdActivity
import com.alritec.quartersuser.activity.WjmmYzmActivity
import com.alritec.quartersuser.fragment.HomeFragment
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.MD5Utils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.wxapi.WXEntryActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Signing in: password, SMS code, WeChat with phone binding, registering, a forgotten password, the agreement pages. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * One store for the whole test instance, read when the instance is made.
     */
    private val store = StandIns.rest.store
    /** the box BindPhoneActivity shows after a bind, before it merges */
    private val merge = "您的手机号已经注册过,是否需要合并,合并后将不可找回信息"

    @Before
    fun servers() {
        StandIns.rest
    }

    /**
     * The code is stored only once the app's request reaches the store, so this waits for it;
     * [key] is a phone number or, for the password reset, a device id.
     */
    private fun code(key: String): String {
        waitUntil { synchronized(store) { store.smsCodes[key] } != null }
        return synchronized(store) { store.smsCodes[key]!! }
    }
    /**
     * Toasts that answer a server call show later, so this waits for them; checks that a form
     * makes on its own read the latest toast at once instead.
     */
    private fun toastIs(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }
    /**
     * The store's user for the access token the app saved, so a match shows that the app and the
     * store agree on the session.
     */
    private fun signedIn() = store.userOfToken(BasePrefsUtils.accessToken.orEmpty())
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * The window's decor view, so tap and type search the whole screen.
     */
    private val android.app.Activity.root: View get() = window.decorView

    @Test
    fun passwordLogin() {
        val user = StandIns.newUser("abc123")
        val login = startLogin()
        // An empty password is refused by the form at once; a wrong one is refused only after the
        // server answers, and the login screen stays open.
        login.loginWithPassword(user.phone, "")
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        login.loginWithPassword(user.phone, "abc124")
        toastIs("账号或密码错误")
        assertFalse(login.isFinishing)

        login.loginWithPassword(user.phone, "abc123")
        // This user has no house, so a successful login leads to IsBindXqActivity and finishes the
        // login screen.
        assertTrue(nextScreen(login).opens(IsBindXqActivity::class.java))
        assertTrue(login.isFinishing)
        assertEquals(user.uid, signedIn()?.uid)
        assertEquals(user.phone, UserPrefsUtils.getLoginData().phone)
    }

    @Test
    fun smsCodeLogin() {
        val user = StandIns.newUser()
        val login = startLogin()
        // tv_pwd_qiehuan switches to page 1 of the pager, the SMS code form.
        login.tv_pwd_qiehuan.performClick()
        assertEquals(1, login.findViewById<ViewPager>(R.id.viewpager_login).currentItem)
        login.et_yzm_phone.setText(user.phone)
        login.bt_get_yzm.performClick()
        val code = code(user.phone)
        // Once a code is sent, the button counts down, showing "60s " with a trailing space, and
        // stays disabled meanwhile.
        waitUntil { login.bt_get_yzm.text.toString() == "60s " }
        assertFalse(login.bt_get_yzm.isEnabled)

        login.et_yzm_yzm.setText(code)
        login.findViewById<CheckBox>(R.id.cb_login_zfxy).isChecked = true
        login.root.tap(R.id.bt_login)
        assertTrue(nextScreen(login).opens(IsBindXqActivity::class.java))
        assertEquals(user.uid, signedIn()?.uid)
    }

    @Test
    fun afterLoginNoHouseOffersBindingAndADefaultHouseIsUsed() {
        // no house: bind one now (MainActivity with 我的房屋 on top), or browse first
        val user = StandIns.newUser("abc123")
        val login = startLogin()
        login.loginWithPassword(user.phone, "abc123")
        val isBind = nextScreen(login)
        val bindNow = Robolectric.buildActivity(IsBindXqActivity::class.java, isBind).setup().get()
        bindNow.root.tap(R.id.bt_isbind_bind)
        // Binding now starts two screens, MainActivity and WdfwActivity; their order is not
        // checked, so they are compared as a set.
        val started = List(2) { shadowOf(bindNow).nextStartedActivity.component!!.className }
        assertEquals(setOf(MainActivity::class.java.name, WdfwActivity::class.java.name), started.toSet())
        assertTrue(bindNow.isFinishing)
        // The same IsBindXqActivity intent is built a second time to try the other button.
        val browse = Robolectric.buildActivity(IsBindXqActivity::class.java, isBind).setup().get()
        browse.root.tap(R.id.bt_isbind_guangguang)
        assertTrue(shadowOf(browse).nextStartedActivity.opens(MainActivity::class.java))
        assertTrue(browse.isFinishing)

        // a default house: straight to MainActivity; the house is stored and sent as X-Estate-Id
        val owner = StandIns.newUser("abc123")
        addDefaultHouse(owner, 101)
        // Clearing the token signs the first user out, so the second login starts fresh.
        BasePrefsUtils.putAccessToken("") // signed out again
        val login2 = startLogin()
        login2.loginWithPassword(owner.phone, "abc123")
        val main = nextScreen(login2)
        assertTrue(main.opens(MainActivity::class.java))
        assertEquals("101", BasePrefsUtils.getestate_id())
        assertEquals("101", UserPrefsUtils.getUserChoseXqId())
        assertEquals("翠园小区", UserPrefsUtils.getUserChoseStr())
        // The stored address joins the default house's estate name, tower, unit and door number
        // with no separators.
        assertEquals("翠园小区1栋1单元101", UserPrefsUtils.getUserChoseAddressXq())

        // Started before MainActivity, as startMain does for the other tests.
        serveChatService()
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertEquals("翠园小区", home.findViewById<TextView>(R.id.tv_home_xqname).text.toString())
        // The home page's notice adapter fills asynchronously; the chosen estate's notices and the
        // platform-wide one must appear, and another estate's must not.
        val notices = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().ggAdapter
        waitUntil { notices.data.isNotEmpty() }
        val titles = notices.data.map { it.title }
        assertTrue(titles.toString(), "翠园小区停水通知" in titles && "平台服务升级公告" in titles)
        assertFalse(titles.toString(), "桃花苑消防演练" in titles) // another estate's notice
    }

    @Test
    fun registerThenLogIn() {
        val login = startLogin()
        login.root.tap(R.id.tv_yzm_zc)
        val reg = Robolectric.buildActivity(RegisterActivity::class.java, nextScreen(login)).setup().get()
        // An empty form is refused at once with the phone prompt.
        reg.root.tap(R.id.bt_register)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())

        val phone = StandIns.newPhone()
        reg.root.type(R.id.et_register_phone, phone)
        reg.root.tap(R.id.bt_register_yzm)
        reg.root.type(R.id.et_register_yzm, code(phone))
        reg.root.type(R.id.et_register_pwd, "pass99")
        reg.findViewById<CheckBox>(R.id.cb_bb_zfxy).isChecked = true
        reg.root.tap(R.id.bt_register)
        toastIs("注册成功")
        assertTrue(reg.isFinishing)
        // The store holds only the MD5 of the password, so the check encodes the plain text the
        // same way.
        assertEquals(MD5Utils.encode("pass99"), synchronized(store) { store.users.single { it.phone == phone }.password })

        // The login screen from the start of the test is still open and is used again.
        login.loginWithPassword(phone, "pass99")
        assertTrue(nextScreen(login).opens(IsBindXqActivity::class.java))
        assertEquals(phone, signedIn()?.phone)
    }

    @Test
    fun forgottenPasswordThenLogIn() {
        val user = StandIns.newUser("old111")
        // A device id made from this user's uid, written as ANDROID_ID before the login screen
        // starts; step 2 later reads its code under that id.
        val device = "dev-${user.uid}"
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, device)
        val login = startLogin()
        login.tv_pwd_wjmm.performClick()
        val step1 = Robolectric.buildActivity(WjmmActivity::class.java, nextScreen(login)).setup().get()
        step1.root.tap(R.id.bt_wjmm_commit)
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        step1.root.type(R.id.et_wjmm_phone, user.phone)
        step1.root.tap(R.id.bt_wjmm_commit)
        val toStep2 = nextScreen(step1)
        // Each step finishes itself as it starts the next one.
        assertTrue(toStep2.opens(WjmmYzmActivity::class.java) && step1.isFinishing)

        // step 2 and 3 carry no phone: the stand-in ties them by this device's id
        val step2 = Robolectric.buildActivity(WjmmYzmActivity::class.java, toStep2).setup().get()
        step2.root.type(R.id.et_register_yzm, code(device))
        step2.root.tap(R.id.bt_wjmmYzm_commit)
        val toStep3 = nextScreen(step2)
        assertTrue(toStep3.opens(WjmmPwdActivity::class.java) && step2.isFinishing)

        val step3 = Robolectric.buildActivity(WjmmPwdActivity::class.java, toStep3).setup().get()
        step3.root.type(R.id.et_wjmmPwd_one, "new222")
        step3.root.type(R.id.et_wjmmPwd_two, "new223")
        step3.root.tap(R.id.bt_wjmmPwd_commit)
        // Two different passwords are refused with a toast, and the form stays for the retry.
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast())
        step3.root.type(R.id.et_wjmmPwd_two, "new222")
        step3.root.tap(R.id.bt_wjmmPwd_commit)
        waitUntil { step3.isFinishing }
        // The store updates the same User object that the test holds, so it is read under the
        // lock.
        assertEquals(MD5Utils.encode("new222"), synchronized(store) { user.password })

        login.loginWithPassword(user.phone, "new222")
        assertTrue(nextScreen(login).opens(IsBindXqActivity::class.java))
    }

    @Test
    fun agreementPrivacyAndCustomerServiceOpenTheirPages() {
        val kefu = "https://www.yingyuchat.com/chatIndex?kefu_id=YOUR_KEFU_ID&ent_id=YOUR_ENT_ID&lang=cn"
        val login = startLogin()
        val links = listOf(
            Triple(R.id.tv_login_ysxx, "https://api.example/public/pages/agreement/details?detailDate=7", "隐私协议"),
            Triple(R.id.tv_login_fwxy, "https://api.example/public/pages/agreement/details?detailDate=4", "服务协议"),
            Triple(R.id.tv_login_lxkf, kefu, "联系客服"))
        // Each link opens WebViewActivity, with the page in webUrl and its title in webtitle.
        for ((id, url, title) in links) {
            login.root.tap(id)
            val page = nextScreen(login)
            assertTrue(page.opens(WebViewActivity::class.java))
            assertEquals(url, page.getStringExtra("webUrl"))
            assertEquals(title, page.getStringExtra("webtitle"))
        }
        // Building the web screen shows that the URL passed in is the one its WebView loads.
        login.root.tap(R.id.tv_login_ysxx)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, nextScreen(login)).setup().get()
        assertEquals(links[0].second, shadowOf(web.findViewById<WebView>(R.id.base_webview)).lastLoadedUrl)

        login.root.tap(R.id.tv_yzm_zc)
        val reg = Robolectric.buildActivity(RegisterActivity::class.java, nextScreen(login)).setup().get()
        reg.root.tap(R.id.tv_register_ysxx)
        assertEquals("https://api.company.example/public/pages/agreement/details?detailDate=7", nextScreen(reg).getStringExtra("webUrl"))
        login.tv_pwd_wjmm.performClick()
        val wjmm = Robolectric.buildActivity(WjmmActivity::class.java, nextScreen(login)).setup().get()
        // The customer-service link on the forgotten-password screen carries the same URL as the
        // one on the login screen.
        wjmm.root.tap(R.id.tv_wjmm_lxkf)
        assertEquals(kefu, nextScreen(wjmm).getStringExtra("webUrl"))
    }

    /** The WeChat app's answer, as WXEntryActivity gets it from the SDK. */
    private fun weChatAnswers(openid: String) {
        // Only created, not set up: the entry handles the answer in onResp and then finishes.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        // errCode 0 marks success, and the code embeds [openid], so each test's WeChat account is
        // distinct.
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-$openid" })
        assertTrue(entry.isFinishing)
    }

    private fun weChatLogin(openid: String): BindPhoneActivity {
        val login = startLogin()
        // The first tap is refused until the agreement box is ticked.
        login.root.tap(R.id.ll_login_wx)
        assertEquals("请阅读并同意隐私协议", ShadowToast.getTextOfLatestToast())
        login.findViewById<CheckBox>(R.id.cb_login_zfxy).isChecked = true
        login.root.tap(R.id.ll_login_wx)
        // That toast means no WeChat app answers here, so the test delivers the answer itself
        // through weChatAnswers.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast()) // WxUtils.WxLogin asked the SDK
        weChatAnswers(openid)
        // The answer signs the user in and leads to BindPhoneActivity, finishing the login screen.
        val bind = nextScreen(login)
        assertTrue(bind.opens(BindPhoneActivity::class.java) && login.isFinishing)
        return Robolectric.buildActivity(BindPhoneActivity::class.java, bind).setup().get()
    }

    @Test
    fun weChatLoginBindsANewPhone() {
        val openid = "o" + StandIns.newPhone()
        val bind = weChatLogin(openid)
        // The WeChat login alone already signs in an account holding that openid, before any phone
        // is bound.
        assertEquals(openid, signedIn()?.wechat_id)
        bind.root.tap(R.id.bt_bindphone_commit)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        val phone = StandIns.newPhone()
        bind.root.type(R.id.et_bindphone_phone, phone)
        bind.root.tap(R.id.bt_bindphone_yzm)
        bind.root.type(R.id.et_bindphone_yzm, code(phone))
        bind.root.tap(R.id.bt_bindphone_commit)
        waitUntil { boxShown(merge) != null } // the first commit asks after every bind
        // The phone is bound in the store as soon as the commit is answered, before the box is
        // confirmed.
        assertEquals(phone, synchronized(store) { store.users.single { it.wechat_id == openid }.phone })
        confirmBox(merge)
        // Confirming leads on to MainActivity, with the bound phone saved as the login data.
        assertTrue(nextScreen(bind).opens(MainActivity::class.java))
        assertEquals(phone, UserPrefsUtils.getLoginData().phone)
    }

    @Test
    fun weChatLoginMergesIntoTheAccountOfARegisteredPhone() {
        // This phone belongs to an account registered with a password and no WeChat id yet.
        val owner = StandIns.newUser("abc123")
        val openid = "o" + StandIns.newPhone()
        val bind = weChatLogin(openid)
        bind.root.type(R.id.et_bindphone_phone, owner.phone)
        bind.root.tap(R.id.bt_bindphone_yzm)
        bind.root.type(R.id.et_bindphone_yzm, code(owner.phone))
        bind.root.tap(R.id.bt_bindphone_commit)
        waitUntil { boxShown(merge) != null }
        assertEquals("", owner.wechat_id) // nothing merged before the user agrees
        confirmBox(merge)
        assertTrue(nextScreen(bind).opens(MainActivity::class.java))
        // After the merge, the registered account carries the openid and is the one signed in, and
        // no other account keeps that openid.
        assertEquals(openid, synchronized(store) { owner.wechat_id })
        assertEquals(owner.uid, signedIn()?.uid)
        assertEquals(owner.phone, UserPrefsUtils.getLoginData().phone)
        assertNull(synchronized(store) { store.users.firstOrNull { it.wechat_id == openid && it !== owner } })
    }

    @Test
    fun loginChecksItsFieldsAndTheServersAnswers() {
        val user = StandIns.newUser("abc123")
        val login = startLogin()
        // The form's own checks come first and in order, phone and then agreement; only a complete
        // form reaches the server, which refuses an unregistered phone.
        login.root.tap(R.id.bt_login)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.et_pwd_phone.setText(user.phone)
        login.et_pwd_pwd.setText("abc123")
        login.root.tap(R.id.bt_login)
        assertEquals("请阅读并同意隐私协议", ShadowToast.getTextOfLatestToast())
        login.loginWithPassword(StandIns.newPhone(), "abc123")
        toastIs("该手机号未注册")

        login.tv_pwd_qiehuan.performClick()
        login.bt_get_yzm.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.et_yzm_phone.setText(user.phone)
        login.root.tap(R.id.bt_login)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        login.bt_get_yzm.performClick()
        val code = code(user.phone)
        // Chooses a code sure to differ from the sent one: "0001" when the real code is "0000",
        // otherwise "0000".
        login.et_yzm_yzm.setText(if (code == "0000") "0001" else "0000")
        login.root.tap(R.id.bt_login)
        toastIs("验证码错误")
        assertFalse(login.isFinishing)
        // A failed login leaves no access token saved.
        assertTrue(BasePrefsUtils.accessToken.isNullOrEmpty())
    }

    @Test
    fun registerAndResetRefuseWhatTheServerRefuses() {
        val user = StandIns.newUser("abc123")
        // Built without an intent, straight to the form.
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        reg.root.type(R.id.et_register_phone, user.phone)
        reg.root.type(R.id.et_register_pwd, "x1")
        reg.root.type(R.id.et_register_yzm, "1234")
        reg.root.tap(R.id.bt_register)
        assertEquals("请阅读并同意隐私协议", ShadowToast.getTextOfLatestToast())
        reg.findViewById<CheckBox>(R.id.cb_bb_zfxy).isChecked = true
        reg.root.tap(R.id.bt_register)
        // The server refuses a phone that already has an account, and the screen stays open.
        toastIs("该手机号已注册")
        assertFalse(reg.isFinishing)

        val wjmm = Robolectric.buildActivity(WjmmActivity::class.java).setup().get()
        wjmm.root.type(R.id.et_wjmm_phone, StandIns.newPhone())
        wjmm.root.tap(R.id.bt_wjmm_commit)
        toastIs("该手机号未注册")
        assertFalse(wjmm.isFinishing)
        // step 3 before a code was checked on this device
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "dev-none-${user.uid}")
        val pwd = Robolectric.buildActivity(WjmmPwdActivity::class.java).setup().get()
        pwd.root.type(R.id.et_wjmmPwd_one, "n1")
        pwd.root.type(R.id.et_wjmmPwd_two, "n1")
        pwd.root.tap(R.id.bt_wjmmPwd_commit)
        toastIs("请先验证手机号")
        assertEquals(MD5Utils.encode("abc123"), synchronized(store) { user.password })
    }
}
