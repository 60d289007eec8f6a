/*
 * Robolectric tests of the life-services screens reached from the home page grid: the provider
 * list with its category and subcategory popups, a provider's home page with its skills, reviews
 * and classic cases, the all-reviews page by tab, and one service leading to booking. Each test
 * signs in a new owner through owner(), starts MainActivity with startMain, and follows each
 * screen the app starts with next or nextIntent. Rows are read and tapped through the RecyclerView
 * helpers, which let frames pass until the expected texts are laid out, so the checks wait for
 * lists that load asynchronously.
 */
package com.alritec.quartersuser.life

import com.alritec.quartersuser.login.owner
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.JdalXqActivity
import com.alritec.quartersuser.activity.LifeChosePeopleActivity
import com.alritec.quartersuser.activity.LifeServiceGzjnXqActivity
import com.alritec.quartersuser.activity.LifeServicePjglActivity
import com.alritec.quartersuser.activity.NewLifePeopleHomeActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.fragment.LifeServicePjglFragment
import com.alritec.quartersuser.me.confirm
import com.alritec.quartersuser.me.next
import com.alritec.quartersuser.me.nextIntent
import com.alritec.quartersuser.me.tap
import com.alritec.quartersuser.text
import com.alritec.quartersuser.me.toastIs
import com.alritec.quartersuser.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/** Life services: finding a provider, the provider's page, reviews, classic cases. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: every row of these short lists is laid out
class FindProviderTest {
    /**
     * StandIns.rest is read only for the effect of reaching it, so it exists before owner() or any
     * screen uses it.
     */
    @Before
    fun servers() {
        StandIns.rest
    }

    /**
     * Each waitUntil pass lets a frame go by; if the popup's list still has no rows, it is
     * measured (exactly 1080 wide, at most 1920 tall) and laid out by hand. The pass succeeds once
     * [title] is among the row texts, and only then is that row tapped.
     */
    private fun pickCategory(a: LifeChosePeopleActivity, title: String) {
        val rv = a.chosePopWindow.rv_pop_chose_people
        waitUntil {
            frame()
            if (rv.childCount == 0) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
            }
            rv.texts(R.id.tv_fwdj_title).contains(title)
        }
        rv.tapRow(R.id.tv_fwdj_title, title)
    }

    /** From finding a provider to the provider's page, for the cleaner 王秀兰 (家政保洁). */
    private lateinit var user: com.alritec.stubs.rest.User

    /**
     * Shared start of the provider-page tests: a new owner, kept in user for later API calls,
     * opens grid cell 0, waits for its two providers and opens the first one's page. The returned
     * controller is what next() needs to find the screens after it.
     */
    private fun cleanerHome(): ActivityController<NewLifePeopleHomeActivity> {
        user = owner()
        val find = findProviders(startMain(), 0)
        val rows = find.get().list(R.id.recycler_chosepeople)
        rows.shows(R.id.tv_chosepeople_name, listOf("王秀兰", "赵春梅"))
        rows.tapRow(R.id.tv_chosepeople_name, "王秀兰")
        return next(find, NewLifePeopleHomeActivity::class.java)
    }

    @Test
    fun findAProviderBySubCategoryThenChatOrCall() {
        owner()
        val find = findProviders(startMain(), 0)
        val a = find.get()
        assertEquals("家政保洁", a.text(R.id.tv_chosepeople_title))
        val rows = a.list(R.id.recycler_chosepeople)
        rows.shows(R.id.tv_chosepeople_name, listOf("王秀兰", "赵春梅"))

        // rl_chosepeople_titleTwo opens the subcategory popup and rl_chosepeople_title opens the
        // category popup; pickCategory reads the same popup list for both.
        a.tap(R.id.rl_chosepeople_titleTwo)
        pickCategory(a, "日常保洁")
        rows.shows(R.id.tv_chosepeople_name, listOf("王秀兰"))
        assertEquals("日常保洁", a.text(R.id.tv_chhosepeople_titleTwo))
        assertEquals(listOf("80.00"), rows.texts(R.id.tv_chosepeople_money))
        assertEquals(listOf("元/次"), rows.texts(R.id.tv_chosepeople_unit))

        a.tap(R.id.rl_chosepeople_title)
        pickCategory(a, "家电维修")
        rows.shows(R.id.tv_chosepeople_name, listOf("刘建国", "陈志强"))
        // Switching the main category resets the subcategory label to 全部分类 and the list to that
        // category's two providers.
        assertEquals("全部分类", a.text(R.id.tv_chhosepeople_titleTwo))
        assertEquals(listOf("150.00", "50.00"), rows.texts(R.id.tv_chosepeople_money))
        // Both providers are already loaded, so asking for more ends in the 已滑到底 toast rather than
        // in new rows.
        a.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout_me).autoLoadMore()
        toastIs("已滑到底")

        // The row's chat icon starts NewChatActivity with the chat start data as JSON in
        // StartChatResp, whose friend_id names the tapped provider.
        rows.tapIn(R.id.tv_chosepeople_name, "刘建国", R.id.iv_peoplehome_sendmsg)
        val chat = nextIntent(a)
        assertEquals(NewChatActivity::class.java.name, chat.component!!.className)
        assertTrue(chat.getStringExtra("StartChatResp")!!.contains("\"friend_id\":\"503\""))
        // The phone icon dials only after the confirmation box, and then starts ACTION_DIAL with
        // the provider's number as a tel: URI.
        rows.tapIn(R.id.tv_chosepeople_name, "陈志强", R.id.iv_peoplehome_lxt)
        confirm("确认拨打师傅电话?")
        val dial = nextIntent(a)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13900000504", dial.data.toString())

        // A tap on the row itself, not on an icon, opens that provider's page, titled with the
        // name followed by 的个人主页.
        rows.tapRow(R.id.tv_chosepeople_name, "陈志强")
        assertEquals("陈志强的个人主页", next(find, NewLifePeopleHomeActivity::class.java).get().text(R.id.tv_peoplehome_title))
    }

    @Test
    fun aProviderPageShowsSkillsReviewsAndCasesAndRecordsTheVisit() {
        val home = cleanerHome()
        val h = home.get()
        assertEquals("王秀兰的个人主页", h.text(R.id.tv_peoplehome_title))
        assertEquals("4.9", h.text(R.id.tv_chosepeople_pj))
        val cases = h.list(R.id.recycler_jdal)
        cases.shows(R.id.tv_jdal_content, listOf("三居室开荒保洁，全屋除尘"))
        // The skills and reviews lists sit on pages of vp_lifepeople_home, so they are looked up
        // under the pager.
        val skills = h.findViewById<ViewPager>(R.id.vp_lifepeople_home).findViewById<RecyclerView>(R.id.recycler_people_gzjn)
        skills.shows(R.id.tv_ppwork_item_title, listOf("日常保洁 2小时", "油烟机清洗"))
        val reviews = h.findViewById<ViewPager>(R.id.vp_lifepeople_home).findViewById<RecyclerView>(R.id.recycler_people_pj)
        reviews.shows(R.id.tv_pjgl_userpl, listOf("打扫得很干净，准时到达。", "整体满意。"))
        // Opening the page records a visit; the history is read through the API as the same user,
        // which is why cleanerHome keeps it.
        val visits = StandIns.api(user, "GET", "/v1/user/service/history/visit?page=1&limit=10")
        assertTrue(visits.toString().contains("王秀兰"))

        h.tap(R.id.iv_peoplehome_lxt)
        confirm("确认拨打师傅电话?")
        assertEquals("tel:13900000501", nextIntent(h).data.toString())
        h.tap(R.id.iv_peoplehome_sendmsg)
        assertEquals(NewChatActivity::class.java.name, nextIntent(h).component!!.className)

        // a classic case
        cases.getChildAt(0).findViewById<View>(R.id.rl_jdal_xq).performClick()
        // The case detail fills in its fields after loading, so the money field is awaited before
        // the address and title are checked.
        val case = next(home, JdalXqActivity::class.java).get()
        waitUntil { case.text(R.id.tv_jdal_money) == "260.00" }
        assertEquals("翠园小区3栋2单元", case.text(R.id.tv_jdal_address))
        assertEquals("日常保洁", case.text(R.id.tv_jdal_title))
    }

    @Test
    fun allReviewsByTabAndTheReplyButtonDoesNotCrash() {
        val home = cleanerHome()
        home.get().tap(R.id.tv_peoplepj_all)
        val pj = next(home, LifeServicePjglActivity::class.java)
        val p = pj.get()
        assertEquals("4.9分", p.text(R.id.tv_peoplepj_score))
        val pager = p.findViewById<ViewPager>(R.id.vp_pjgl)
        // Picks the fragment whose filter matches the current tab through the list all, p, new, n:
        // currentItem 3 gives n and currentItem 1 gives p. It is called again for each check, so
        // it follows the pager.
        fun page(): RecyclerView = p.supportFragmentManager.fragments.filterIsInstance<LifeServicePjglFragment>()
            .first { it.filter == listOf("all", "p", "new", "n")[pager.currentItem] }.requireView().findViewById(R.id.recycler_lifeservice_pjgl)
        page().shows(R.id.tv_pjgl_name, listOf("李女士", "孙先生"))
        page().getChildAt(0).findViewById<View>(R.id.bt_pjgl_hf).performClick() // 回复: no listener, no crash
        pager.currentItem = 3 // 差评
        // Tab 3 holds none of this provider's reviews, so the wait is for an empty adapter rather
        // than for row texts.
        waitUntil { frame(); page().adapter!!.itemCount == 0 }
        pager.currentItem = 1 // 好评
        page().shows(R.id.tv_pjgl_name, listOf("李女士", "孙先生"))
    }

    @Test
    fun oneServiceOfAProviderLeadsToBooking() {
        val home = cleanerHome()
        val skills = home.get().findViewById<RecyclerView>(R.id.recycler_people_gzjn)
        skills.shows(R.id.tv_ppwork_item_title, listOf("日常保洁 2小时", "油烟机清洗"))
        skills.tapRow(R.id.tv_ppwork_item_title, "油烟机清洗")
        val xq = next(home, LifeServiceGzjnXqActivity::class.java)
        val x = xq.get()
        assertEquals("120.00元/台", x.text(R.id.tv_gzjnxq_money))
        assertEquals("王秀兰的个人主页", x.text(R.id.tv_peoplehome_title))
        // The description arrives after the detail loads; the ?. calls keep a missing view or text
        // from throwing while frames pass.
        waitUntil { frame(); x.findViewById<android.widget.TextView>(R.id.tv_pepplexq_jj)?.text?.toString() == "拆洗油网、涡轮" }
        assertEquals("家电清洗", x.text(R.id.tv_pepplexq_fwlx))
        x.tap(R.id.bt_gzjnxq_qxd)
        val book = nextIntent(x)
        // The default of -1 means a missing mode extra cannot pass as 0.
        assertEquals(0, book.getIntExtra("mode", -1))
        assertTrue(book.getStringExtra("StartToLifeServiceXiadan")!!.contains("\"id\":\"602\""))
    }
}
