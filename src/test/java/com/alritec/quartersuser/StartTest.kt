/*
 * Starts the app from LoginActivity under Robolectric. On a first start the screen shows the
 * agreement dialog until the user agrees, and two refusals finish it. With the agreement and a
 * session stored, it forwards to MainActivity, whose bottom tabs move the pager; the third tab
 * waits on a chosen community and a certified profile. The first two tests rely on no agreement
 * being stored when they begin.
 */
package com.alritec.quartersuser

import android.widget.TextView
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.fragment.HomeBangBangFragment
import com.alritec.quartersuser.fragment.HomeFragment
import com.alritec.quartersuser.fragment.HomeMeFragment
import com.alritec.quartersuser.fragment.HomeMessageFragment
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.widgets.FirstPermissionDialog
import com.alritec.quartersuser.widgets.TwoPermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The program's start from its launcher: the first-run agreement, the stored session, the tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun servers() {
        // Reading StandIns.rest runs its initializer once, starting the servers and pointing
        // BaseLibraryConstant at them before any screen sends a request.
        StandIns.rest
    }

    @Test
    fun firstStartAsksForTheAgreementUntilAgreed() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The latest dialog is the one LoginActivity showed during setup.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FirstPermissionDialog && dialog.isShowing)
        // the README's start command runs this test: it prints what the first screen shows
        println("== LoginActivity ==\n" + screenText(login.window.decorView) + "== dialog ==\n" + screenText(dialog.window!!.decorView))
        dialog.findViewById<TextView>(R.id.tv_firstpermis_yes).performClick()
        assertTrue(UserPrefsUtils.getIsXy())
        assertFalse(dialog.isShowing)

        // Clearing the record lets the null check below prove that the second launch showed no
        // dialog.
        ShadowDialog.reset()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun refusingTheAgreementAsksAgainThenLeaves() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_firstpermis_no).performClick()
        // Refusing the first dialog opens TwoPermissionDialog; refusing that too leaves the
        // agreement unset and finishes the screen.
        val second = ShadowDialog.getLatestDialog()
        assertTrue(second is TwoPermissionDialog && second.isShowing)
        second.findViewById<TextView>(R.id.tv_twopermis_no).performClick()
        assertFalse(UserPrefsUtils.getIsXy())
        assertTrue(login.isFinishing)
    }

    @Test
    fun storedSessionGoesToTheFourTabsAndBangBangIsGated() {
        // The agreement, a fresh account's session and a bound chat service together let
        // LoginActivity go straight to MainActivity.
        UserPrefsUtils.putIsXy(true)
        StandIns.storeSession(StandIns.newUser())
        serveChatService()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // nextStartedActivity takes the intent LoginActivity started, which then builds
        // MainActivity.
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(login.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = listOf(HomeFragment::class.java, HomeMessageFragment::class.java,
            HomeBangBangFragment::class.java, HomeMeFragment::class.java)
        // Tabs 0, 1 and 3 switch without conditions; waitUntil runs the main looper until the
        // pager has moved.
        for (position in listOf(0, 1, 3)) {
            main.bottom_tab_view.getChildAt(position).performClick()
            waitUntil { main.viewPager.currentItem == position }
            // The one resumed fragment is taken as the page on screen.
            val shown = main.supportFragmentManager.fragments.first { it.isResumed }
            assertEquals(tabs[position], shown.javaClass)
        }

        // BangBang: no community chosen
        main.bottom_tab_view.getChildAt(2).performClick()
        assertEquals("请先选择小区", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        // The refused tap leaves the pager on tab 3, the last one opened.
        assertEquals(3, main.viewPager.currentItem)
        // a community, but no real-name certification
        UserPrefsUtils.putUserChoseXqId("1")
        main.bottom_tab_view.getChildAt(2).performClick()
        assertEquals("请先实名认证", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        // certified
        UserPrefsUtils.putLoginUserInfo(UserPrefsUtils.getLoginData().copy(is_cert = "1"))
        main.bottom_tab_view.getChildAt(2).performClick()
        waitUntil { main.viewPager.currentItem == 2 }
        assertEquals(tabs[2], main.supportFragmentManager.fragments.first { it.isResumed }.javaClass)
    }
}
