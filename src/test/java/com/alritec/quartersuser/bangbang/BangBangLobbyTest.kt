/*
 * Exercises the errand lobby HomeBangBangFragment under Robolectric against the servers StandIns
 * starts: its totals, four category tabs and repeating feed, rows that open HomeBbDdzxXqActivity
 * with the order's sn, grabs from a row and from that detail, and the chain of refusals a grab
 * meets. Orders come from separate publisher accounts, and the tall screen gives the lists room to
 * lay out several rows.
 */
package com.alritec.quartersuser.bangbang

import com.alritec.quartersuser.text
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.BbFirstBzjActivity
import com.alritec.quartersuser.activity.BbSmrzActivity
import com.alritec.quartersuser.activity.HomeBbDdzxXqActivity
import com.alritec.quartersuser.activity.HomeSetInBbActivity
import com.alritec.quartersuser.activity.MyBaoZhzengjinTwoActivity
import com.alritec.quartersuser.activity.MyBaozhengjinRefudeActivity
import com.alritec.quartersuser.bangbang.Bb.child
import com.alritec.quartersuser.fragment.HomeBangBangFragment
import com.alritec.quartersuser.fragment.HomeBbOrderFragment
import com.alritec.quartersuser.fragment.HomebbScrollOrderFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The community errand lobby, grabbing from its lists and from the detail, and the refusals that gate grabbing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BangBangLobbyTest {

    /**
     * Reading StandIns.rest starts the servers on first use; Bb.watch here is paired with Bb.close
     * after every test.
     */
    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    @After
    fun close() = Bb.close()


    private fun feed(lobby: HomeBangBangFragment): RecyclerView {
        // The list comes from whichever HomebbScrollOrderFragment child is resumed, waiting until
        // one is.
        Bb.until { lobby.child(HomebbScrollOrderFragment::class.java).any { it.isResumed } }
        return lobby.child(HomebbScrollOrderFragment::class.java).first { it.isResumed }.requireView().findViewById(R.id.recyclerview_bb_order)
    }

    /** selects category tab [index] and returns its list once [rowCount] rows show */
    private fun category(lobby: HomeBangBangFragment, index: Int, rowCount: Int): RecyclerView {
        val tabs = lobby.requireView().findViewById<TabLayout>(R.id.tab_home_bb)
        Bb.until { tabs.tabCount == 4 }
        tabs.getTabAt(index)!!.select()
        lateinit var list: RecyclerView
        Bb.until {
            val f = lobby.child(HomeBbOrderFragment::class.java).firstOrNull { it.isResumed }
            // The list is kept while the condition runs, so the one returned is the list that
            // reached exactly rowCount children.
            f != null && f.requireView().findViewById<RecyclerView>(R.id.recycler_homebb_order).also { list = it }.childCount == rowCount
        }
        return list
    }

    @Test
    fun lobbyShowsStatsCategoryCountsAndTheFeedWhoseRowsOpenTheDetail() {
        val estate = Bb.estate()
        Bb.session(estate)
        val publisher = StandIns.newUser()
        val express = Bb.publish(publisher, estate, "11", "取快递", "5")
        val sofa = Bb.publish(publisher, estate, "22", "搬沙发", "30")
        Bb.publish(publisher, estate, "22", "还没付款", "8", paid = false)
        Bb.publish(publisher, Bb.estate(), "22", "别的小区", "9")

        val (main, lobby) = Bb.openLobby()
        val v = lobby.requireView()
        // Only the two paid orders of this estate count: 2 orders and 5 + 30 = 35.00; the paid =
        // false order and the one in a second Bb.estate() are left out, and the second pair of
        // fields shows the same figures.
        assertEquals(listOf("2", "35.00", "2", "35.00"),
            listOf(R.id.tv_homebb_djdd, R.id.tv_homebb_djje, R.id.tv_homebb_xqzdd, R.id.tv_homebb_xqddje).map { v.text(it) })
        val tabs = v.findViewById<TabLayout>(R.id.tab_home_bb)
        Bb.until { tabs.tabCount == 4 }
        // Category "11" counts under the second tab and "22" under the third; the unpaid "22"
        // order isn't counted, so the third shows 1.
        assertEquals(listOf("即时抢单", "帮跑腿(1)", "帮服务(1)", "帮照顾(0)"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })

        // the feed: the paid orders of this community, newest first, over and over
        val list = feed(lobby)
        // The feed cycles through its two orders, so position modulo 2 picks the text: even
        // positions hold the later sofa order, odd ones the express order.
        for (row in rows(list, 3)) assertEquals(listOf("搬沙发", "取快递")[list.getChildAdapterPosition(row) % 2], row.text(R.id.tv_bborder_content))
        val row = rows(list).first { it.text(R.id.tv_bborder_content) == "取快递" }
        assertEquals("￥5.0", row.text(R.id.tv_bborder_item_money))
        assertEquals("代取快递", row.text(R.id.tv_homebborder_item_three))
        row.performClick()
        // A tap on the row starts the detail screen with the order's sn as the "sn" extra.
        assertEquals(express, Bb.next(main, HomeBbDdzxXqActivity::class.java).getStringExtra("sn"))

        // a category tab lists its own orders
        val service = category(lobby, 2, 1)
        // The third tab lists only the sofa order, whose estimate field shows ￥30.0.
        assertEquals("搬沙发", rows(service)[0].text(R.id.tv_bborder_content))
        assertEquals("￥30.0", rows(service)[0].text(R.id.tv_bborder_yugu))
        rows(service)[0].performClick()
        assertEquals(sofa, Bb.next(main, HomeBbDdzxXqActivity::class.java).getStringExtra("sn"))
    }

    @Test
    fun aCommunityWithoutOpenOrdersShowsAnEmptyFeed() {
        Bb.session(Bb.estate())
        val (_, lobby) = Bb.openLobby()
        assertEquals("0", lobby.requireView().text(R.id.tv_homebb_djdd))
        val list = feed(lobby)
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(0, list.childCount)
    }

    @Test
    fun helperGrabsFromTheListAndFromTheDetail() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        // Unlike the refusal test below, this account goes through Bb.helper before grabbing, and
        // both grabs here succeed.
        Bb.helper(me, estate)
        val publisher = StandIns.newUser()
        val first = Bb.publish(publisher, estate, "22", "搬沙发", "30")
        val second = Bb.publish(publisher, estate, "21", "洗空调", "50")

        val (main, lobby) = Bb.openLobby()
        // Categories "22" and "21" both fall under the third tab, so it waits for two rows.
        val service = category(lobby, 2, 2)
        val row = rows(service).first { it.text(R.id.tv_bborder_content) == "搬沙发" }
        row.findViewById<View>(R.id.bt_bborder_qiangdan).performClick()
        // The server answers the grab on its own thread, so the test waits for the started screen
        // before reading it.
        Bb.until { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(first, Bb.next(main, HomeBbDdzxXqActivity::class.java).getStringExtra("sn"))
        assertEquals("32", Bb.order(first).status)
        assertEquals(me.uid, Bb.order(first).worker!!.uid)

        // the other order from its detail screen
        rows(service).first { it.text(R.id.tv_bborder_content) == "洗空调" }.performClick()
        val detail = Bb.start(HomeBbDdzxXqActivity::class.java, Bb.next(main, HomeBbDdzxXqActivity::class.java))
        // The detail loads its order before the title shows the first expected text.
        Bb.until { detail.findViewById<TextView>(R.id.tv_ddzxxq_title).text == "等待接单 >" }
        val grab = detail.findViewById<View>(R.id.bt_pfdditem_qiangdan)
        assertEquals(View.VISIBLE, grab.visibility)
        grab.performClick()
        // A grab from the detail changes the title and hides the button, and the server records
        // the same status and worker as the list grab.
        Bb.until { detail.findViewById<TextView>(R.id.tv_ddzxxq_title).text == "已接单 >" }
        assertEquals(View.GONE, grab.visibility)
        assertEquals("32", Bb.order(second).status)
        assertEquals(me.uid, Bb.order(second).worker!!.uid)
    }

    @Test
    fun grabRefusalsOpenTheScreenThatLiftsThem() {
        val estate = Bb.estate()
        val me = Bb.session(estate)
        val publisher = StandIns.newUser()
        Bb.publish(publisher, estate, "22", "搬沙发", "30")
        val (main, lobby) = Bb.openLobby()
        val list = feed(lobby)
        Bb.until { list.childCount > 0 }
        // Each call clears toasts, taps the first row's grab button and waits for a started screen
        // or a toast, returning the screen's class name, else the toast text; nextStartedActivity
        // consumes the intent, so the next call sees only its own.
        fun grab(): Any? {
            ShadowToast.reset()
            rows(list)[0].findViewById<View>(R.id.bt_bborder_qiangdan).performClick()
            Bb.until { shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null }
            return shadowOf(main).nextStartedActivity?.component?.className ?: ShadowToast.getTextOfLatestToast()
        }
        // nothing set up yet
        assertEquals(HomeSetInBbActivity::class.java.name, grab())
        // a bond asked for but not paid
        val bondPay = StandIns.api(me, "POST", "/v1/worker/task/bond", """{"amount":"200"}""", estate)["sn"].asString
        assertEquals(BbFirstBzjActivity::class.java.name, grab())
        // paid, but no helper real name
        Bb.store.markPaid(bondPay)
        // With the bond paid, the missing helper real name is the refusal left; the certification
        // call next clears it.
        assertEquals(BbSmrzActivity::class.java.name, grab())
        StandIns.api(me, "POST", "/v1/worker/task/certification", """{"cert_img":"a.jpg|b.jpg"}""")

        // a fine leaves less than 200 in the bond
        val fined = Bb.publish(publisher, estate, "21", "洗空调", "150")
        Bb.take(me, fined, estate)
        Bb.finish(me, fined)
        // The complaint and its acceptance by this account are what send the next grab to
        // MyBaoZhzengjinTwoActivity.
        StandIns.api(publisher, "POST", "/v1/user/task/order/complain", """{"sn":"$fined","remark":"服务态度差","content":"迟到"}""")
        StandIns.api(me, "POST", "/v1/worker/task/order/complain/success", """{"sn":"$fined"}""")
        assertEquals(MyBaoZhzengjinTwoActivity::class.java.name, grab())
        // the bond being refunded
        StandIns.api(me, "POST", "/v1/worker/task/bond/refund")
        // Once a refund is requested the grab opens MyBaozhengjinRefudeActivity instead.
        assertEquals(MyBaozhengjinRefudeActivity::class.java.name, grab())
        // Bb.errand.orders is read while holding Bb.errand's lock; none of the refused grabs moved
        // the sofa order off status "1".
        val taken = synchronized(Bb.errand) { Bb.errand.orders.values.first { it.content == "搬沙发" && it.estate == estate }.sn }
        assertEquals("1", Bb.order(taken).status)

        // an order someone else took meanwhile: the server's message
        val other = StandIns.newUser()
        Bb.helper(other, estate)
        Bb.take(other, taken, estate)
        // Once another account has the order, the grab gives the server's message as a toast and
        // starts no screen.
        assertEquals("手慢了，订单已被抢", grab())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
