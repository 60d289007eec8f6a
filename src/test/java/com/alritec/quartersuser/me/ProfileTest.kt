/*
 * Tests the 个人信息 screens against StandIns.rest: real-name verification, nickname, login password,
 * avatar and WeChat binding. Most tests go through profile(). That helper stores a session, opens
 * the 我的 tab, enters GrxxActivity and waits until the profile has loaded. Child screens are opened
 * with open() and left with backTo(), which destroys the child and resumes the profile so it can
 * show the change. Each change is then checked in three places where the code stores it: on
 * screen, on the store's User under the store lock, and in UserPrefsUtils' login data.
 */
package com.alritec.quartersuser.me

import com.alritec.quartersuser.text
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.CheckBox
import android.widget.EditText
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.ChangePwdActivity
import com.alritec.quartersuser.activity.GrxxActivity
import com.alritec.quartersuser.activity.GrxxSmrzActivity
import com.alritec.quartersuser.activity.GrxxXgncActivity
import com.alritec.quartersuser.activity.IsBindXqActivity
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.utils.MD5Utils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.wxapi.WXEntryActivity
import com.alritec.stubs.rest.User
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** 个人信息: real name, nickname, password, avatar, WeChat binding. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val store = StandIns.rest.store

    @Before
    fun servers() {
        StandIns.rest
    }

    /**
     * User objects belong to the store and are updated on its request threads, so every read of
     * them here takes the store lock.
     */
    private fun <T> locked(f: () -> T) = synchronized(store) { f() }

    /**
     * Returns the 我的 controller too, so a test can go back to it. The wait on the WeChat row's
     * text marks that the profile data has arrived.
     */
    private fun profile(user: User): Pair<ActivityController<*>, ActivityController<GrxxActivity>> {
        StandIns.storeSession(user)
        val main = startMeTab()
        val grxx = open(main, "个人信息", GrxxActivity::class.java)
        waitUntil { grxx.get().text(R.id.tv_grxx_wx).isNotEmpty() }
        return main to grxx
    }

    @Test
    fun realNameFromTheBangBangGate() {
        val user = StandIns.newUser()
        StandIns.storeSession(user)
        UserPrefsUtils.putUserChoseXqId("1")
        val main = startMeTab()
        // Tab 2 is gated on verification: for an unverified user it shows 请先实名认证 instead of
        // switching, and confirming that dialog opens GrxxSmrzActivity.
        main.get().bottom_tab_view.getChildAt(2).performClick()
        confirm("请先实名认证")
        val smrz = next(main, GrxxSmrzActivity::class.java).get()
        // The name is checked before the ID number, so each empty field gets its own toast in
        // turn.
        smrz.tap(R.id.bt_grxx_ok)
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast())
        smrz.type(R.id.et_grxx_name, " 张三 ")
        smrz.tap(R.id.bt_grxx_ok)
        assertEquals("请输入身份证", ShadowToast.getTextOfLatestToast())
        smrz.type(R.id.et_grxx_sfz, "11010519491231002X")
        smrz.tap(R.id.bt_grxx_ok)
        waitUntil { smrz.isFinishing }
        // The name was typed with spaces around it and must be stored trimmed, with is_cert set to
        // "1".
        assertEquals("张三" to "1", locked { user.name to user.is_cert })
        assertEquals("1", UserPrefsUtils.getLoginData().is_cert)

        // next() paused main when the verification screen opened; it has to be resumed before the
        // gated tab is tried again.
        main.resume()
        main.get().bottom_tab_view.getChildAt(2).performClick()
        // Now that the user is verified, the same tap must really switch the pager to tab 2.
        waitUntil { main.get().viewPager.currentItem == 2 }
    }

    @Test
    fun realNameFromTheProfile() {
        val user = StandIns.newUser()
        val (_, grxx) = profile(user)
        val smrz = open(grxx, R.id.ll_grxx_zsxm, GrxxSmrzActivity::class.java)
        smrz.get().type(R.id.et_grxx_name, "李四")
        // A 15-digit number passes the screen's own checks and is turned down by the server, so
        // the screen must stay open.
        smrz.get().type(R.id.et_grxx_sfz, "110105194912310")
        smrz.get().tap(R.id.bt_grxx_ok)
        toastIs("身份证号码格式不正确") // the server's check
        assertFalse(smrz.get().isFinishing)
        smrz.get().type(R.id.et_grxx_sfz, "110105194912310021")
        smrz.get().tap(R.id.bt_grxx_ok)
        // backTo waits for the screen to finish, destroys it and resumes the profile, which must
        // then show the new name.
        backTo(smrz, grxx)
        waitUntil { grxx.get().text(R.id.tv_grxx_zsxm) == "李四" }
        assertEquals("1", locked { user.is_cert })
        grxx.get().tap(R.id.ll_grxx_zsxm) // verified: the row opens nothing
        // null means the tap started no activity at all.
        assertNull(shadowOf(grxx.get()).nextStartedActivity)
    }

    @Test
    fun changeTheNickname() {
        val user = StandIns.newUser()
        val (main, grxx) = profile(user)
        assertEquals(user.nick_name, grxx.get().text(R.id.tv_grxx_nc))
        val xgnc = open(grxx, R.id.ll_grxx_nc, GrxxXgncActivity::class.java)
        // A nickname of only spaces counts as empty, so it is trimmed before the emptiness check.
        xgnc.get().type(R.id.et_grxx_nc, "   ")
        xgnc.get().tap(R.id.bt_grxx_commit)
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast())
        xgnc.get().type(R.id.et_grxx_nc, " 小明 ")
        xgnc.get().tap(R.id.bt_grxx_commit)
        backTo(xgnc, grxx)
        assertEquals("小明", locked { user.nick_name })
        waitUntil { grxx.get().text(R.id.tv_grxx_nc) == "小明" }
        // Leaving the profile and resuming main must refresh the 我的 header with the new nickname.
        grxx.get().finish()
        backTo(grxx, main)
        assertEquals("小明", main.get().text(R.id.tv_homeme_username))
    }

    @Test
    fun setThenChangeThePasswordAndLogInWithIt() {
        val user = locked { StandIns.rest.account.newUser(StandIns.newPhone()) } // signed up by SMS: no password
        val (_, grxx) = profile(user)
        // A user with no password sees 设置登录密码, and the old-password field is hidden.
        assertEquals("设置登录密码", grxx.get().text(R.id.tv_grxx_chanpwd))
        val set = open(grxx, R.id.ll_grxx_changePwd, ChangePwdActivity::class.java)
        assertFalse(set.get().findViewById<EditText>(R.id.et_changePwd_old).isShown)
        set.get().tap(R.id.bt_ChangePwd_commit)
        // Checks run in order: first field, second field, then whether the two match.
        assertEquals("请输入第一次密码", ShadowToast.getTextOfLatestToast())
        set.get().type(R.id.et_changePwd_one, "pw1111")
        set.get().tap(R.id.bt_ChangePwd_commit)
        assertEquals("请输入第二次密码", ShadowToast.getTextOfLatestToast())
        set.get().type(R.id.et_changePwd_two, "pw1112")
        set.get().tap(R.id.bt_ChangePwd_commit)
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast())
        set.get().type(R.id.et_changePwd_two, "pw1111")
        set.get().tap(R.id.bt_ChangePwd_commit)
        toastIs("修改成功")
        backTo(set, grxx)
        // The store keeps MD5Utils.encode of the password, so the test compares against the same
        // encoding of pw1111.
        assertEquals(MD5Utils.encode("pw1111"), locked { user.password })
        waitUntil { grxx.get().text(R.id.tv_grxx_chanpwd) == "修改登录密码" }
        // is_pwd in the saved login data must flip to "1", which turns the row into 修改登录密码 and
        // shows the old-password field on the next visit.
        assertEquals("1", UserPrefsUtils.getLoginData().is_pwd)

        val change = open(grxx, R.id.ll_grxx_changePwd, ChangePwdActivity::class.java)
        assertTrue(change.get().findViewById<EditText>(R.id.et_changePwd_old).isShown)
        change.get().type(R.id.et_changePwd_old, "wrong1")
        change.get().type(R.id.et_changePwd_one, "pw2222")
        change.get().type(R.id.et_changePwd_two, "pw2222")
        change.get().tap(R.id.bt_ChangePwd_commit)
        toastIs("原密码错误")
        // The new-password fields still hold pw2222, so only the old password is corrected before
        // the second try.
        change.get().type(R.id.et_changePwd_old, "pw1111")
        change.get().tap(R.id.bt_ChangePwd_commit)
        toastIs("修改成功")
        waitUntil { change.get().isFinishing }

        BasePrefsUtils.putAccessToken("")
        val loginCtl = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = loginCtl.get()
        login.type(R.id.et_pwd_phone, user.phone)
        login.type(R.id.et_pwd_pwd, "pw2222")
        // The agreement box has to be ticked before the login button does anything.
        login.findViewById<CheckBox>(R.id.cb_login_zfxy).isChecked = true
        login.tap(R.id.bt_login)
        assertEquals(IsBindXqActivity::class.java.name, nextIntent(login).component!!.className)
        assertEquals(user.uid, store.userOfToken(BasePrefsUtils.accessToken.orEmpty())?.uid)
        loginCtl.pause().stop().destroy() // it would take later WeChat answers as logins
    }

    /** A picture as the camera or album leaves it, in the app's cache dir. */
    private fun picture(file: File): File {
        // mkdirs is needed for the camera case, whose pictures subfolder may not exist yet.
        file.parentFile.mkdirs()
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file)
        return file
    }

    /**
     * Waits for the toast, then checks that the avatar URL changed, points at the store's baseUrl
     * and names a stored file under /user/avatar/.
     */
    private fun avatarUploaded(user: User, before: String) {
        toastIs("上传成功")
        val avatar = locked { user.avatar }
        assertTrue(avatar != before && avatar.startsWith(StandIns.rest.store.baseUrl))
        val key = Uri.parse(avatar).path!!
        assertTrue(locked { store.files.containsKey(key) })
        assertTrue(key.contains("/user/avatar/"))
    }

    @Test
    fun changeTheAvatarFromTheAlbumAndTheCamera() {
        val user = StandIns.newUser()
        val (_, grxxc) = profile(user)
        val grxx = grxxc.get()
        grxx.tap(R.id.iv_grxx_photo)
        assertTrue(grxx.downWindow.isShowing)
        grxx.downWindow.selectPhotoButton.performClick()
        val pick = shadowOf(grxx).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val album = picture(File(grxx.cacheDir, "album-source.jpg"))
        shadowOf(grxx).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(album)))
        // A new user starts with an empty avatar, so "" is the value before the first upload.
        avatarUploaded(user, "")

        // Clears the first 上传成功 so toastIs must wait for the camera upload's own toast.
        ShadowToast.reset()
        val first = locked { user.avatar }
        // Without the camera permission, the take-photo button would not launch the capture
        // intent.
        shadowOf(grxx.application).grantPermissions(android.Manifest.permission.CAMERA)
        grxx.tap(R.id.iv_grxx_photo)
        grxx.downWindow.takePhotoButton.performClick()
        val shot = shadowOf(grxx).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        val output = shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The app chose the output URI; the test writes the photo into cacheDir/pictures under
        // that URI's last path segment, so that a file exists under that name there.
        picture(File(File(grxx.cacheDir, "pictures"), output.lastPathSegment!!))
        // The result has no data intent, since the photo is expected at the EXTRA_OUTPUT location.
        shadowOf(grxx).receiveResult(shot.intent, Activity.RESULT_OK, null)
        avatarUploaded(user, first)
    }

    /**
     * Delivers an OK (errCode 0) auth answer straight to WXEntryActivity. For openid o<phone> the
     * code is wx-o<phone>, and the test expects that openid to be bound.
     */
    private fun weChatAnswers(openid: String) {
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-$openid" })
    }

    @Test
    fun bindAndUnbindWeChat() {
        val user = StandIns.newUser()
        val (_, grxxc) = profile(user)
        val grxx = grxxc.get()
        assertEquals("未绑定", grxx.text(R.id.tv_grxx_wx))
        grxx.tap(R.id.ll_grxx_wx)
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast()) // WxUtils.WxLogin asked the SDK
        // The openid is derived from the phone number, so it differs for each new user.
        val openid = "o" + user.phone
        weChatAnswers(openid)
        waitUntil { grxx.text(R.id.tv_grxx_wx) == "已绑定" }
        assertEquals(openid, locked { user.wechat_id })
        assertEquals(openid, UserPrefsUtils.getLoginData().wechat_id)

        grxx.tap(R.id.ll_grxx_wx)
        // Unbinding asks for confirmation first, then must clear wechat_id to an empty string in
        // the store.
        confirm("确定要解绑微信?")
        waitUntil { grxx.text(R.id.tv_grxx_wx) == "未绑定" }
        assertEquals("", locked { user.wechat_id })
    }
}
