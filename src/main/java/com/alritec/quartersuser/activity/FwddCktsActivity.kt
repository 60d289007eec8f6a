/*
 * Shows one complaint, identified by the "sn" intent extra, and lets the user withdraw it. The sn
 * is read at start and used to request the details. The presenter returns them through getData,
 * which fills in time, reason, remark and a four-column grid of attached images. The cancel button
 * appears only when user_status is "1". Confirming it sends the same sn in a SnReq, and
 * finishActivity closes the screen once the presenter reports success.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShowImgListAdapter
import com.alritec.quartersuser.data.procotol.FwddTsXqResp
import com.alritec.quartersuser.data.procotol.SnReq
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.ext.getImageList
import com.alritec.quartersuser.mvp.me.FwddCktsPresenter
import com.alritec.quartersuser.mvp.me.FwddCktsView
import kotlinx.android.synthetic.main.activity_fwdd_ckts.*

/**
 * 投诉详情
 */
class FwddCktsActivity :BaseMvpActivity<FwddCktsPresenter>(),FwddCktsView{
    lateinit var mAdapter: ShowImgListAdapter
    var sn=""
    override fun creatPresenter(): FwddCktsPresenter = FwddCktsPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_fwdd_ckts)
        mTitleView?.setTitle("投诉详情")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // If the extra is missing, toString on the null gives the text "null", and that becomes
        // the sn.
        sn=intent.getStringExtra("sn").toString()
    }

    override fun initBaseUi() {
        recycler_fwdd_ckts.layoutManager= GridLayoutManager(this,4)
        mAdapter= ShowImgListAdapter(this)
        recycler_fwdd_ckts.adapter=mAdapter
    }

    override fun initBaseData() {
        mPresenter.getTsxq(sn)
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
        bt_ckts_cancle.setOnClickListener {
            // The dialog warns that a cancelled complaint cannot be filed again, and only Ok sends
            // the request.
            DialogUtils.showBoxDialog(this, "确认要取消投诉?取消后不可再投诉",object :
                    BoxDialog.OnclickListener {
                override fun Ok() {
                    val req=SnReq()
                    req.sn=sn
                    mPresenter.CancleTs(req)
                }
            } )
        }
    }

    override fun getData(data: FwddTsXqResp) {
        tv_fwddxkts_time.text= dealDateFormat(data.create_time)
        tv_fwddxkts_resean.text=data.reason
        tv_fwddxkts_remark.text=data.remark
        // getImageList can return null, and in that case the grid keeps whatever it already holds.
        val imglist= getImageList(data.attach)
        if (imglist!=null) {
            mAdapter.setData(imglist)
        }
        // Visibility is only ever turned on here, so for any other status the button stays as the
        // layout sets it.
        if (data.user_status=="1"){
            bt_ckts_cancle.visibility=View.VISIBLE
        }
    }

    override fun finishActivity() {
        Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show()
        this.finish()
    }
}
