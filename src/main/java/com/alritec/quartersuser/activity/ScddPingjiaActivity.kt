/*
 * Review screen for one order. The order arrives as JSON in the "MyOrderScddResp" intent extra and
 * is turned into one ScddPIngjiaData row per order item for the adapter. On commit, the same row
 * objects are read back into a ScddPingjiaReq keyed by the order sn and sent to the presenter.
 * onActivityStart must run before initBaseData and the commit click, because both read the
 * lateinit order.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ScddPingjiaAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.MyOrderScddResp
import com.alritec.quartersuser.data.procotol.ScddPIngjiaData
import com.alritec.quartersuser.data.procotol.ScddPingjiaReq
import com.alritec.quartersuser.data.procotol.ScddReplyReq
import com.alritec.quartersuser.mvp.me.ScddPIngjiaPresenter
import com.alritec.quartersuser.mvp.me.ScddPIngjiaView

import kotlinx.android.synthetic.main.activity_scdd_pingjia.*
import org.jetbrains.anko.toast

class ScddPingjiaActivity : BaseMvpActivity<ScddPIngjiaPresenter>(),ScddPIngjiaView {
    /**
     * This one list is given to the adapter and is also read on commit, so commit uses the rows'
     * current content, score and commitImgs.
     */
    private val mlist = ArrayList<ScddPIngjiaData>()
    /**
     * Reading this before onActivityStart assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var OrderScddResp: MyOrderScddResp
    override fun creatPresenter() = ScddPIngjiaPresenter()

    override fun onRetry() {

    }

    private lateinit var mAdapter: ScddPingjiaAdapter
    override fun onActivityStart() {
        setShowStatusBar(true)
        setContentView(R.layout.activity_scdd_pingjia)
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // A missing extra becomes the text "null" through toString(), and a null parse result
        // throws NullPointerException at !!, so callers must pass the order JSON.
        OrderScddResp = CommonConfig.fromJson(intent.getStringExtra("MyOrderScddResp").toString(),MyOrderScddResp::class.java)!!
    }

    override fun initBaseUi() {
        recycler_scdd_pj.layoutManager = LinearLayoutManager(this)
        mAdapter = ScddPingjiaAdapter(this)
        recycler_scdd_pj.adapter = mAdapter
    }

    override fun initBaseData() {
        val mItemLen = OrderScddResp.items.size
        // A do-while runs its body before the test, so this guard keeps an empty items list from
        // reading items[0]; with three items, i runs 0, 1, 2.
        if( mItemLen > 0){
            var i = 0
            do{
                var data = ScddPIngjiaData()
                data.product_id = OrderScddResp.items[i].product_id
                data.product_title = OrderScddResp.items[i].product_title
                data.showimgs = OrderScddResp.items[i].imgs
                mlist.add(data)
                i++
            }while (i < mItemLen)
        }
        // setData is called even when the list is empty.
        mAdapter.setData(mlist)
    }

    override fun setBaseListener() {
        iv_scddpj_back.setOnClickListener {
            finish()
        }
        bt_scddpj_commit.setOnClickListener {
            // Each tap builds a new request from the rows' current values, so repeated taps send
            // repeated requests.
            var req = ScddPingjiaReq()
            req.sn = OrderScddResp.sn
            var mLen = mlist.size
            // With no rows, the request carries only the sn and an empty reply list.
            if(mLen > 0){
                var i = 0
                do{
                    var scddreq = ScddReplyReq()
                    scddreq.content = mlist[i].content
                    scddreq.imgs = mlist[i].commitImgs
                    scddreq.product_id = mlist[i].product_id
                    scddreq.score = mlist[i].score
                    req.reply.add(scddreq)
                    i++
                }while (i < mLen)
            }
            mPresenter.PostPingjia(req)
        }
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    /**
     * Called by the presenter after the review is posted; the screen closes.
     */
    override fun CommitSuccese() {
        toast("操作成功")
        finish()
    }


}
