/*
 * Shows the refund details for one order. onActivityStart reads the "sn" extra, and initBaseData
 * asks the presenter for that order's refund. The presenter answers through getData, which fills
 * the amount, order amount, reason and remark. It also parses the JSON process list to find the
 * submit and finish times.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.TkxqListResp
import com.alritec.quartersuser.data.procotol.TuikuanXqResp
import com.alritec.quartersuser.mvp.me.TuikuanXqPresenter
import com.alritec.quartersuser.mvp.me.TuikuanXqView

import kotlinx.android.synthetic.main.activity_tuikuanxq.*

class TuikuanXqActivity : BaseMvpActivity<TuikuanXqPresenter>(), TuikuanXqView {
    var sn=""
    override fun onActivityStart() {
        setContentView(R.layout.activity_tuikuanxq)
        mTitleView?.setTitle("退款详情")
        StatusBarUtils.setStatusBarDarkTheme(this@TuikuanXqActivity, true)
        sn= intent.getStringExtra("sn").toString()
    }

    override fun creatPresenter(): TuikuanXqPresenter {
        return TuikuanXqPresenter()
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
            mPresenter.getTuiKuanXq(sn)
    }

    override fun setBaseListener() {
    }

   override fun getData(data: TuikuanXqResp){
       tv_tkxq_sjtk.text="实际退款￥${data.amount}"
       tv_tkxq_ddje.text=data.order_amount
       tv_tkxq_tkyy.text=data.reason
       tv_tkxq_tksm.text=data.remark
       // The anonymous TypeToken subclass keeps the generic element type so Gson can build
       // TkxqListResp items.
       val listType = object : TypeToken<ArrayList<TkxqListResp>>() {}.type
       var tkdata: List<TkxqListResp> = Gson().fromJson(data.process, listType)
       // Steps with other names are skipped, and if a name repeats, the later entry's time wins.
       for ( item in 0..(tkdata.size-1)){
           if (tkdata[item].name=="submit"){
                tv_tkxq_commitTime.text=tkdata[item].time
           }else if (tkdata[item].name=="finish"){
               tv_tkxq_finishTime.text=tkdata[item].time
           }
       }
   }

    override fun onRetry() {
    }

}
