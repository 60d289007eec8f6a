/*
 * Shows the refund status of one order. The presenter is asked for the details of the sn passed
 * under the "sn" extra, and getTkxq fills the screen from the reply. The amount is always shown,
 * while trade_status picks the title, the explanation and the extra fields.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ScddTkxqResp
import com.alritec.quartersuser.mvp.me.ScddTuikuanXqPresenter
import com.alritec.quartersuser.mvp.me.ScddTuikuanXqView

/**
 * 退款详情
 */
class ScddTuikuanXqActivity :BaseMvpActivity<ScddTuikuanXqPresenter>(), ScddTuikuanXqView {
    //订单号
    var sn:String=""

    override fun creatPresenter(): ScddTuikuanXqPresenter {
        return ScddTuikuanXqPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_scdd_tuikuanxq)
        getMTitleView()?.setTitle("退款详情")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // The launching side must put the order number under exactly this literal key.
        sn=intent.getStringExtra("sn").toString()
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
        // The presenter replies through getTkxq.
        mPresenter.getTuiKuanXq(sn)
    }

    override fun setBaseListener() {
    }

    override fun getTkxq(data: ScddTkxqResp) {
        //退款金额
        findViewById<TextView>(R.id.tv_tkxq_tkje).text=data.amount+"元"
        //状态则进行判断
        when(data.trade_status){
            "160"->{
                findViewById<TextView>(R.id.tv_scddtkxq_title).text="申请已提交，等待商家处理"
                findViewById<TextView>(R.id.tv_scddtkxq_content).text="卖家必须在24小时内处理，逾期系统自动同意退款您也可以主动联系商家，要求尽快处理"
            }
            "161"->{
                findViewById<TextView>(R.id.tv_scddtkxq_title).text="商家已同意退款，正在退款中"
                findViewById<TextView>(R.id.tv_scddtkxq_content).text="卖家已经操作退款，退款到账将会通过系统消息的告知。退款有疑问，联系客服"
            }
            "170"->{
                findViewById<TextView>(R.id.tv_scddtkxq_title).text="商家已拒绝您的退款申请"
                findViewById<TextView>(R.id.tv_scddtkxq_content).text="商家已拒绝您的退款申请，建议您联系商家协商解决退款有疑问，联系客服"
                // Only this branch changes ll_jjyy's visibility, so it shows the refusal reason.
                findViewById<LinearLayout>(R.id.ll_jjyy).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_tkxq_jjyy).text=data.refuse_reason
            }
            "200"->{
                findViewById<TextView>(R.id.tv_scddtkxq_title).text="退款已到账"
                findViewById<TextView>(R.id.tv_scddtkxq_content).text="退款已到账，退款金额已原路退回退款有疑问，联系客服"
                //扣除项
                findViewById<TextView>(R.id.tv_tkxq_xkkx).text=data.deduct_remark
                //扣除费用
                findViewById<TextView>(R.id.tv_tkxq_kcfy).text=data.deduct_amount
                //扣款说明
                findViewById<TextView>(R.id.tv_tkxq_kksm).text=data.deduct_remark
            }
        }
    }

    override fun onRetry() {
    }
}
