/*
 * Drives the wallet's frozen-amount flow end to end and checks the 查看进度 screen. The test makes the
 * new user the worker on an order and opens settlement. It then files a complaint and freezes the
 * amount, all under the store and errand locks. It sends an unfreeze request through the app's own
 * UserApi and has the errand reject it. It then walks three screens: the frozen list, the detail
 * screen and the progress screen. The two progress rows must show the answer first and the request
 * second.
 */
package com.alritec.quartersuser.me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.HomeDjjeCkjdActivity
import com.alritec.quartersuser.activity.WdqbDjjeActivity
import com.alritec.quartersuser.activity.WdqbDjjeXqActivity
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.AllChoseContentReq
import com.alritec.quartersuser.rows
import com.alritec.quartersuser.waitUntil
import com.alritec.stubs.rest.Complaint
import com.alritec.stubs.rest.Order
import com.alritec.stubs.rest.errand
import com.garrilio.baselibrary.net.RetrofitFactory
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** 查看进度: the steps of an appeal against a frozen amount, from the wallet's frozen amounts. */
@RunWith(RobolectricTestRunner::class)
class FrozenAppealTest {
    private val store = StandIns.rest.store

    @Before
    fun servers() {
        StandIns.rest
    }

    @Test
    fun followAnAppealAgainstAFrozenAmount() {
        val helper = StandIns.newUser()
        StandIns.storeSession(helper)
        val e = store.errand
        // Takes store's lock before the errand's, so the order, its settlement and the freeze
        // appear to other threads all at once; any code that holds both should take them in this
        // same order.
        val frozenSn = synchronized(store) { synchronized(e) { // a finished errand of the helper's, then complained about
            val o = Order(store.nextId(), e.sn("T"), StandIns.newUser(), "1", e.iso()).apply {
                worker = e.worker(helper); amount = BigDecimal("30"); status = "120"; pcategory = "跑腿"; category = "帮买"
            }
            e.orders[o.sn] = o
            e.startSettlement(o)
            // The fourth argument is a moment one hour (3,600,000 ms) after e.ms(), and the
            // complaint covers the order's whole total.
            o.complaint = Complaint(store.nextId(), o, e.iso(), e.ms() + 3600_000, "服务态度差", "迟到一小时", o.total)
            e.freeze(o, o.complaint!!)
            // The block's result is the new frozen entry's sn. first() throws if freeze added no
            // entry for this worker, and !! throws if that entry has no "sn".
            e.worker(helper).frozen.first()["sn"]!!
        } }
        runBlocking { // the unfreeze request (申请解冻), then the back office answers it
            // Goes through RetrofitFactory to the same endpoint the app calls, inside runBlocking
            // so the request is done before the decision below.
            RetrofitFactory.instance.creat(UserApi::class.java).PostDjjeJcsq(AllChoseContentReq().apply {
                sn = frozenSn; reason = "误投诉"; remark = "已与客户沟通"
            })
        }
        // false rejects the request; the reason given here is the text the first progress row must
        // show as 证据不足, with 驳回 as its status.
        e.decideFrozen(frozenSn, false, "证据不足")

        val list = Robolectric.buildActivity(WdqbDjjeActivity::class.java).setup()
        // The list must hold exactly this one frozen entry; tapping its detail button starts
        // WdqbDjjeXqActivity, which next() checks and builds while pausing the list.
        rows(list.get().findViewById(R.id.recycler_wdqb_djje), 1)[0].findViewById<View>(R.id.bt_djje_ckxq).performClick()
        val xq = next(list, WdqbDjjeXqActivity::class.java)
        // performClick would fire on a hidden button too, so the test waits for the button to
        // become visible and taps only after that.
        waitUntil { xq.get().findViewById<View>(R.id.bt_djjexq_ckjd).visibility == View.VISIBLE }
        val ckjd = open(xq, R.id.bt_djjexq_ckjd, HomeDjjeCkjdActivity::class.java).get()
        // Two rows are expected, with the back office's answer at index 0, above the request at
        // index 1.
        val steps = rows(ckjd.findViewById(R.id.recyclerview_ckjd), 2)
        fun step(i: Int, id: Int) = steps[i].findViewById<TextView>(id).text.toString()
        // The answer row has no fourth field checked, while the request row below also shows its
        // remark as ContentFour.
        assertEquals(listOf("反馈状态", "驳回", "证据不足"), listOf(step(0, R.id.tv_ckjd_titleOne), step(0, R.id.tv_ckjd_ContentOne), step(0, R.id.tv_ckjd_ContentThree)))
        assertEquals(listOf("申请状态", "待处理", "误投诉", "已与客户沟通"),
            listOf(step(1, R.id.tv_ckjd_titleOne), step(1, R.id.tv_ckjd_ContentOne), step(1, R.id.tv_ckjd_ContentThree), step(1, R.id.tv_ckjd_ContentFour)))
    }
}
