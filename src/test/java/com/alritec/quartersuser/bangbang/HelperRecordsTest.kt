package com.alritec.quartersuser.bangbang

import com.alritec.quartersuser.text
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.BbQsTsListActivity
import com.alritec.quartersuser.activity.BbQsTsXqActivity
import com.alritec.quartersuser.activity.BbQsWdpjActivity
import com.alritec.quartersuser.activity.BbTsBsActivity
import com.alritec.quartersuser.activity.HomeBbDdzxXqActivity
import com.alritec.quartersuser.fragment.BbQsTsListFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Complaints against the helper (accept the penalty or appeal), and the helper's ratings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HelperRecordsTest {

    @Before
    fun servers() {
        // StandIns.rest is only read here, for the effect of accessing it, and this happens before
        // Bb.watch() runs.
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()



    @Test
    fun complaintsAgainstMeAreAcceptedOrAppealed() {
        val (me, publisher, sofa, fridge) = WalletSteps.sofaAndFridge()
        // The remark becomes the complaint's title in the list, and the content becomes the text
        // that is appealed against.
        for ((sn, why) in listOf(sofa to "服务态度差", fridge to "物品损坏"))
            StandIns.api(publisher, "POST", "/v1/user/task/order/complain", """{"sn":"$sn","remark":"$why","content":"$why，要求赔偿"}""")

        val centre = Bb.fromCentre(R.id.ll_zqgn_tslb)
        val listCtl = Robolectric.buildActivity(BbQsTsListActivity::class.java, Bb.next(centre, BbQsTsListActivity::class.java)).setup()
        val tabs = listCtl.get().findViewById<TabLayout>(R.id.tab_qsts_list)
        // The tab order matters later: index 2 is 申诉中 and index 3 is 已处理.
        assertEquals(listOf("全部列表", "待处理", "申诉中", "已处理"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Each tab has its own BbQsTsListFragment, so the rows are taken from whichever fragment
        // is resumed, which is the tab on screen.
        fun shown(): List<View> {
            val f = listCtl.get().supportFragmentManager.fragments.filterIsInstance<BbQsTsListFragment>().first { it.isResumed }
            return rows(f.requireView().findViewById(R.id.recyclerview_qstslist))
        }
        Bb.until { shown().size == 2 }
        assertEquals(listOf("物品损坏" to "40.0", "服务态度差" to "30.0"), shown().map { it.text(R.id.tv_qsts_item_title) to it.text(R.id.tv_qsts_item_money) })
        assertEquals(listOf("待处理", "待处理"), shown().map { it.text(R.id.tv_qsts_item_status) })

        // accept the penalty on the sofa
        shown().first { it.text(R.id.tv_qsts_item_title) == "服务态度差" }.performClick()
        // Bb.next returns the intent the list started, and Bb.start launches it as a real
        // activity.
        val accept = Bb.start(BbQsTsXqActivity::class.java, Bb.next(listCtl.get(), BbQsTsXqActivity::class.java))
        Bb.until { accept.findViewById<TextView>(R.id.iv_qstsxq_title).text == "投诉待处理" }
        assertEquals("30.00", accept.findViewById<TextView>(R.id.tv_orderxq_kkje).text.toString())
        assertEquals("搬沙发", accept.findViewById<TextView>(R.id.tv_orderxq_content).text.toString())
        accept.findViewById<View>(R.id.bt_qstsxq_ty).performClick()
        Bb.until { accept.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        synchronized(Bb.errand) {
            assertEquals("128", Bb.order(sofa).complaint!!.status)
            assertEquals(0, BigDecimal(170).compareTo(Bb.errand.workers[me.uid]!!.bond))
        }

        // appeal the fridge with a reason from the wheel
        shown().first { it.text(R.id.tv_qsts_item_title) == "物品损坏" }.performClick()
        val appealed = Bb.start(BbQsTsXqActivity::class.java, Bb.next(listCtl.get(), BbQsTsXqActivity::class.java))
        Bb.until { appealed.findViewById<TextView>(R.id.iv_qstsxq_title).text == "投诉待处理" }
        appealed.findViewById<View>(R.id.bt_qstsxq_shensu).performClick()
        val appeal = Bb.start(BbTsBsActivity::class.java, Bb.next(appealed, BbTsBsActivity::class.java))
        Bb.until { appeal.jjyyShowList.isNotEmpty() }
        appeal.findViewById<View>(R.id.rl_chose_yy).performClick()
        // The reason wheel opens as a popup window. Pressing its submit with no scrolling picks
        // the first reason, which is why index 0 is expected below.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnSubmit).performClick()
        val reason = appeal.jjyyShowList[0]
        assertEquals(reason, appeal.findViewById<TextView>(R.id.tv_tsxq_title).text.toString())
        appeal.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("冰箱搬前已有划痕")
        appeal.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        Bb.until { appeal.isFinishing }
        synchronized(Bb.errand) {
            val c = Bb.order(fridge).complaint!!
            // 64 is the appealed status, while the accepted sofa complaint went to 128.
            assertEquals(listOf("64", reason, "冰箱搬前已有划痕"), listOf(c.status, c.apRemark, c.apContent))
        }

        // back on the list: each complaint under its tab
        listCtl.pause().resume()
        Bb.until { shown().map { it.text(R.id.tv_qsts_item_status) } == listOf("申诉中", "已处理") }
        // Each status tab then holds just one complaint.
        tabs.getTabAt(2)!!.select()
        Bb.until { shown().map { it.text(R.id.tv_qsts_item_title) } == listOf("物品损坏") }
        tabs.getTabAt(3)!!.select()
        Bb.until { shown().map { it.text(R.id.tv_qsts_item_title) } == listOf("服务态度差") }
    }

    @Test
    fun myRatingsShowScoreGoodRateAndEachReview() {
        val (me, publisher, sofa, fridge) = WalletSteps.sofaAndFridge()
        StandIns.api(publisher, "POST", "/v1/user/task/evaluate", """{"sn":"$sofa","score":"5","content":"很准时","tag":""}""")
        StandIns.api(publisher, "POST", "/v1/user/task/evaluate", """{"sn":"$fridge","score":"2","content":"有点慢","tag":""}""")

        val centre = Bb.fromCentre(R.id.ll_grzx_qswdpj)
        val ratings = Bb.start(BbQsWdpjActivity::class.java, Bb.next(centre, BbQsWdpjActivity::class.java))
        // The review count shows first and is used as the signal that loading has finished.
        Bb.until { ratings.findViewById<TextView>(R.id.tv_qspj_pjs).text == "2" }
        // The average is (5 + 2) / 2 = 3.5. One of the two reviews counts as good, which gives
        // 50.0%.
        assertEquals("3.5", ratings.findViewById<TextView>(R.id.tv_qswdpj_pjf).text.toString())
        assertEquals("50.0%", ratings.findViewById<TextView>(R.id.tv_qspj_hpl).text.toString())
        val list = ratings.findViewById<RecyclerView>(R.id.recycler_qswdpj)
        // Newest review first: the fridge's score-2 review was posted after the sofa's.
        assertEquals(listOf("有点慢", "很准时"), rows(list, 2).map { it.text(R.id.tv_qswdpj_content) })
        assertEquals(publisher.nick_name, rows(list)[0].text(R.id.tv_qswdpj_name))
        // Row 1 is the sofa's review, so the order detail it opens carries the sofa's sn.
        rows(list)[1].performClick()
        assertEquals(sofa, Bb.next(ratings, HomeBbDdzxXqActivity::class.java).getStringExtra("sn"))
    }
}
