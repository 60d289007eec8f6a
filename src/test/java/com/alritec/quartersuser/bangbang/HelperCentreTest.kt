/*
 * Covers the helper's personal centre through Robolectric. This includes the 我的 tab of
 * BangBangOrderActivity with its profile and money figures, the profile screen with an avatar
 * upload, and the two-step change of the bound phone using SMS codes. Each test sets up its
 * accounts through Bb and StandIns, reaches the centre through openCentre, then clicks through the
 * screens. It checks both the shown text and the server-side state in Bb.errand and Bb.store,
 * reading either object only while holding its lock.
 */
package com.alritec.quartersuser.bangbang

import com.alritec.quartersuser.text
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.BangBangOrderActivity
import com.alritec.quartersuser.activity.BbChangePhoneOneActivity
import com.alritec.quartersuser.activity.BbChangePhoneTwoActivity
import com.alritec.quartersuser.activity.BbUserInfoActivity
import com.alritec.quartersuser.activity.MyBaoZhzengjinTwoActivity
import com.alritec.quartersuser.fragment.BbOrderWdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The helper's personal centre and avatar, and changing the bound phone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HelperCentreTest {

    /**
     * Before each test, StandIns.rest is evaluated and then Bb.watch() is called, in that order.
     */
    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    /**
     * JUnit runs this after every test, passed or failed.
     */
    @After
    fun close() = Bb.close()


    /** the lobby, then 我的帮帮: the centre opens on its 我的 tab */
    private lateinit var centreCtl: ActivityController<BangBangOrderActivity>
    /**
     * Clicks the lobby's fl_home_bb_bb and builds the centre from the intent that click started.
     * Robolectric's setup() creates, starts and resumes the activity. The controller is kept in
     * centreCtl so a test can pause and resume the centre afterwards.
     */
    private fun openCentre(): Pair<BangBangOrderActivity, BbOrderWdFragment> {
        val (main, lobby) = Bb.openLobby()
        lobby.requireView().findViewById<View>(R.id.fl_home_bb_bb).performClick()
        centreCtl = Robolectric.buildActivity(BangBangOrderActivity::class.java, Bb.next(main, BangBangOrderActivity::class.java)).setup()
        val centre = centreCtl.get()
        // The fragment is looked up only once it is resumed, since its views are read straight
        // away. single() then fails unless exactly one BbOrderWdFragment is present.
        Bb.until { centre.supportFragmentManager.fragments.any { it is BbOrderWdFragment && it.isResumed } }
        return centre to centre.supportFragmentManager.fragments.filterIsInstance<BbOrderWdFragment>().single()
    }

    @Test
    fun centreShowsProfileAndMoneyAndTheAvatarIsChanged() {
        val estate = Bb.estate()
        val me = Bb.session(estate, "李四")
        Bb.helper(me, estate)
        val publisher = StandIns.newUser()
        // Two orders, of 30 and 50, are each taken and finished by the helper. The centre's amount
        // is therefore expected to be 80.00, while the wallet balance stays at 0.00.
        for ((content, amount) in listOf("搬沙发" to "30", "洗空调" to "50")) {
            val sn = Bb.publish(publisher, estate, "22", content, amount)
            Bb.take(me, sn, estate)
            Bb.finish(me, sn)
        }
        val (centre, wd) = openCentre()
        val v = wd.requireView()
        // The condition covers both the name and the amount, so neither is read before it has been
        // filled in.
        Bb.until { v.text(R.id.tv_bborder_username) == "李四" && v.text(R.id.tv_bbwd_djsje).isNotEmpty() }
        assertEquals(me.phone, v.text(R.id.tv_bborder_userphone))
        assertEquals("80.00", v.text(R.id.tv_bbwd_djsje))
        assertEquals("0.00", v.text(R.id.tv_bbwd_qbye))
        // The image's visibility is read only after bzjStatus is set, so GONE is its state after
        // that load.
        Bb.until { wd.bzjStatus.isNotEmpty() }
        assertEquals(View.GONE, v.findViewById<View>(R.id.iv_bborderwd_img).visibility)
        // The deposit entry must start MyBaoZhzengjinTwoActivity. The test checks only that this
        // activity is started and does not open it.
        v.findViewById<View>(R.id.ll_grzx_wdbzj).performClick()
        Bb.next(centre, MyBaoZhzengjinTwoActivity::class.java)

        // the profile and a new avatar from the album
        v.findViewById<View>(R.id.rl_bborder_grxx).performClick()
        val info = Bb.start(BbUserInfoActivity::class.java, Bb.next(centre, BbUserInfoActivity::class.java))
        assertEquals("李四", info.findViewById<TextView>(R.id.tv_grxx_zsxm).text.toString())
        assertEquals(me.phone, info.findViewById<TextView>(R.id.tv_grxx_sjhm).text.toString())
        info.findViewById<View>(R.id.iv_grxx_photo).performClick()
        info.downWindow.getSelectPhotoButton().performClick()
        // The toast is cleared before the pick, so a 上传成功 toast can only come from this upload.
        ShadowToast.reset()
        Bb.pickFromAlbum(info, Bb.picture("avatar"))
        Bb.until { ShadowToast.getTextOfLatestToast() == "上传成功" }
        val avatar = synchronized(Bb.errand) { Bb.errand.workers[me.uid]!!.avatar }
        // The helper's stored avatar must be a URL under Bb.store.baseUrl ending in .jpg. The next
        // line requires some key in Bb.store.files to be a suffix of it, which ties the profile to
        // a file actually stored.
        assertTrue(avatar, avatar.startsWith(Bb.store.baseUrl) && avatar.endsWith(".jpg"))
        assertTrue(synchronized(Bb.store) { Bb.store.files.keys.any { avatar.endsWith(it) } })
    }

    @Test
    fun boundPhoneIsChangedWithTheCodesSent() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        Bb.helper(me, estate)
        val (centre, wd) = openCentre()
        // The profile row is clicked only once bbMyInfoResp has been set, so the centre has its
        // data before the profile is opened.
        Bb.until { wd.bbMyInfoResp != null }
        wd.requireView().findViewById<View>(R.id.rl_bborder_grxx).performClick()
        val info = Bb.start(BbUserInfoActivity::class.java, Bb.next(centre, BbUserInfoActivity::class.java))
        info.findViewById<View>(R.id.ll_bbuser_phone).performClick()

        // step one: a code to the bound phone
        val one = Bb.start(BbChangePhoneOneActivity::class.java, Bb.next(info, BbChangePhoneOneActivity::class.java))
        // Step one opens with the bound phone already filled in.
        assertEquals(me.phone, one.findViewById<TextView>(R.id.et_bbcgone_phone).text.toString())
        // The toast is cleared so the prompt asserted next must come from the commit click with no
        // code entered.
        ShadowToast.reset()
        one.findViewById<View>(R.id.bt_cpone_commit).performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        one.findViewById<View>(R.id.bt_bbcgone_yzm).performClick()
        // The code typed in is whatever Bb.store recorded for the bound phone, so the test enters
        // the code that was actually sent.
        Bb.until { synchronized(Bb.store) { Bb.store.smsCodes[me.phone] } != null }
        one.findViewById<EditText>(R.id.et_register_yzm).setText(synchronized(Bb.store) { Bb.store.smsCodes[me.phone] })
        one.findViewById<View>(R.id.bt_cpone_commit).performClick()
        // peekNextStartedActivity leaves the started intent queued, so the next line can still
        // take it.
        Bb.until { shadowOf(one).peekNextStartedActivity() != null }

        // step two: the new phone and its code
        val two = Bb.start(BbChangePhoneTwoActivity::class.java, Bb.next(one, BbChangePhoneTwoActivity::class.java))
        val newPhone = StandIns.newPhone()
        two.findViewById<EditText>(R.id.et_bbcgtwo_phone).setText(newPhone)
        two.findViewById<View>(R.id.bt_bbcgone_yzm).performClick()
        Bb.until { synchronized(Bb.store) { Bb.store.smsCodes[newPhone] } != null }
        two.findViewById<EditText>(R.id.et_bbcgtwo_yzm).setText(synchronized(Bb.store) { Bb.store.smsCodes[newPhone] })
        two.findViewById<View>(R.id.bt_cptwo_commit).performClick()
        Bb.until { two.isFinishing }
        // After step two finishes, the server-side worker record holds the new phone.
        assertEquals(newPhone, synchronized(Bb.errand) { Bb.errand.workers[me.uid]!!.phone })

        // back in the centre the new phone shows
        assertEquals(me.phone, wd.requireView().findViewById<TextView>(R.id.tv_bborder_userphone).text.toString())
        // The test expects the new phone to appear only after the centre is paused and resumed.
        centreCtl.pause().resume()
        Bb.until { wd.requireView().findViewById<TextView>(R.id.tv_bborder_userphone).text.toString() == newPhone }
    }
}
