/*
 * Drives a helper's frozen amounts through Robolectric, from the complaint that freezes money to
 * the decision that releases it. Complaints are filed through StandIns.api. The wallet then lists
 * the frozen amounts, a detail screen shows one of them, and the AllIChoseContetent screen sends
 * an unfreeze request that a progress screen later shows beside the decision. Each step is checked
 * both on the screens and in the server-side records of Bb.errand, which are read only while
 * holding its lock. The second test sends one request through the API first, so the request made
 * on the screen is a repeat.
 */
package com.alritec.quartersuser.bangbang

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.HomeDjjeCkjdActivity
import com.alritec.quartersuser.activity.WdqbDjjeActivity
import com.alritec.quartersuser.activity.WdqbDjjeXqActivity
import com.alritec.quartersuser.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Frozen amounts: the list, one amount, an unfreeze request (AllIChoseContetent mode 3) and its progress. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FrozenTest {

    /**
     * Runs before each test, evaluating StandIns.rest first and only then calling Bb.watch().
     */
    @Before
    fun servers() {
        StandIns.rest
        Bb.watch()
    }

    /**
     * Runs after every test, even one whose assertion threw, so Bb.close() is always reached.
     */
    @After
    fun close() = Bb.close()

    @Test
    fun aFrozenAmountIsAskedFreeAndFollowed() {
        val (me, publisher, sofa, fridge) = WalletSteps.sofaAndFridge()
        // The sofa is complained about first and the fridge second. Each complaint is expected to
        // freeze one amount, which gives the two rows checked below.
        for ((sn, why) in listOf(sofa to "服务态度差", fridge to "物品损坏"))
            StandIns.api(publisher, "POST", "/v1/user/task/order/complain", """{"sn":"$sn","remark":"$why","content":"$why，要求赔偿"}""")

        val frozen = WalletSteps.open(WalletSteps.openIncome(), R.id.ll_shouyi_dongjie, WdqbDjjeActivity::class.java)
        val list = frozen.findViewById<RecyclerView>(R.id.recycler_wdqb_djje)
        Bb.until { list.childCount == 2 }
        // The fridge's complaint, filed later, is listed first, so the list runs newest first.
        // Amounts are shown with two decimals.
        assertEquals(listOf("订单被投诉：物品损坏" to "40.00", "订单被投诉：服务态度差" to "30.00"),
            rows(list).map { it.text(R.id.tv_djje_content) to it.text(R.id.tv_djje_money) })

        // Row 1 is the sofa's frozen amount, so the detail must show 30.00 and the sofa's sn as
        // the source order.
        rows(list)[1].findViewById<View>(R.id.bt_djje_ckxq).performClick()
        val detail = Bb.start(WdqbDjjeXqActivity::class.java, Bb.next(frozen, WdqbDjjeXqActivity::class.java))
        Bb.until { detail.text(R.id.tv_djjexq_status).isNotEmpty() }
        assertEquals(listOf("30.00", "订单冻结", sofa, "待处理"),
            listOf(R.id.tv_djjexq_djje, R.id.tv_djjexq_lx, R.id.tv_djjexq_lydd, R.id.tv_djjexq_status).map { detail.text(it) })
        // This is the frozen record's own number, distinct from the order's sn. It keys every
        // server-side lookup below.
        val frozenSn = detail.text(R.id.tv_djjexq_djh)

        // 申请解冻: the reason from the wheel, then the explanation
        val ask = WalletSteps.open(detail, R.id.bt_djjexq_sqjc, AllIChoseContetentActivity::class.java)
        Bb.until { ask.ShowList.isNotEmpty() }
        // Committing with nothing chosen gives the reason prompt first. After a reason is chosen,
        // the next commit gives the explanation prompt, so the screen checks the reason before the
        // explanation.
        ask.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast())
        ask.findViewById<View>(R.id.rl_chose_yy).performClick()
        // Submitting the wheel without scrolling takes the entry it opens on, and the title then
        // shows that entry.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("订单已正常完成", ask.text(R.id.tv_tsxq_title))
        ask.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        assertEquals("请输入说明", ShadowToast.getTextOfLatestToast())
        ask.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("服务已按要求完成")
        // a photo from the album goes with the request
        Bb.rows(ask.findViewById(R.id.recycler_chosecontent_image), 1)[0].performClick()
        ask.photoDownWindow.getSelectPhotoButton().performClick()
        Bb.pickFromAlbum(ask, Bb.picture("done"))
        Bb.until { ask.postImglist.size == 1 }
        ask.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        Bb.until { ask.isFinishing }
        // The record is found by frozenSn among this worker's frozen entries. first() throws if
        // none matches, which fails the test.
        synchronized(Bb.errand) { assertEquals("-2", Bb.errand.workers[me.uid]!!.frozen.first { it["sn"] == frozenSn }["status"]) }

        // 查看进度 once the back office released it
        Bb.errand.decideFrozen(frozenSn, true)
        val progress = WalletSteps.open(detail, R.id.bt_djjexq_ckjd, HomeDjjeCkjdActivity::class.java)
        val logs = progress.findViewById<RecyclerView>(R.id.recyclerview_ckjd)
        Bb.until { logs.childCount == 2 }
        // Row 0 holds the decision and row 1 the request, so the newest entry comes first here
        // too.
        assertEquals(listOf("反馈状态", "申诉成功", "已解冻"), listOf(R.id.tv_ckjd_titleOne, R.id.tv_ckjd_ContentOne, R.id.tv_ckjd_ContentThree).map { logs.getChildAt(0).text(it) })
        assertEquals(listOf("申请状态", "待处理", "订单已正常完成", "服务已按要求完成"),
            listOf(R.id.tv_ckjd_titleOne, R.id.tv_ckjd_ContentOne, R.id.tv_ckjd_ContentThree, R.id.tv_ckjd_ContentFour).map { logs.getChildAt(1).text(it) })
        // The request row holds one image, matching the single picture picked from the album.
        assertEquals(1, logs.getChildAt(1).findViewById<RecyclerView>(R.id.recycler_ycdd_ckjd_item).adapter!!.itemCount)
        // Once the amount is released, the sofa's settlement is checked under the same lock.
        synchronized(Bb.errand) { assertEquals("1", WalletSteps.settlement(me, sofa)["status"]) }
    }

    @Test
    fun aSecondUnfreezeRequestIsRefused() {
        val (me, publisher, sofa) = WalletSteps.sofaAndFridge()
        StandIns.api(publisher, "POST", "/v1/user/task/order/complain", """{"sn":"$sofa","remark":"服务态度差","content":"态度差"}""")
        // single() fails unless exactly one frozen entry exists, which the one complaint should
        // produce.
        val frozenSn = synchronized(Bb.errand) { Bb.errand.workers[me.uid]!!.frozen.single()["sn"]!! }
        // This first request goes through the API, so the request made on the screen below is the
        // second one for the same frozen number.
        StandIns.api(me, "POST", "/v1/worker/finance/exception/revoke", """{"sn":"$frozenSn","reason":"其他","remark":"已完成"}""")

        // The screen is opened directly with the frozen number and mode 3, rather than through the
        // wallet screens.
        val ask = Bb.start(AllIChoseContetentActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), AllIChoseContetentActivity::class.java).putExtra("sn", frozenSn).putExtra("mode", 3))
        Bb.until { ask.ShowList.isNotEmpty() }
        ask.findViewById<View>(R.id.rl_chose_yy).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnSubmit).performClick()
        ask.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("再次申请")
        ask.findViewById<View>(R.id.bt_tsqs_commit).performClick()
        Bb.until { ShadowToast.getTextOfLatestToast() == "已提交解冻申请，请等待处理" }
        // On a refused request the screen stays open, whereas the accepted request in the first
        // test finishes it.
        assertEquals(false, ask.isFinishing)
        // There is still exactly one log entry for the frozen number, so the repeated request
        // added nothing.
        assertEquals(1, synchronized(Bb.errand) { Bb.errand.frozenLogs[frozenSn]!!.size })
    }
}
