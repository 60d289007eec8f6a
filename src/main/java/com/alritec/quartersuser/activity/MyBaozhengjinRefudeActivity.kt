/*
 * Shows how far the user's 保证金 refund has progressed. initBaseData asks MyBzjRefudePresenter for
 * the data, and the result arrives in getDatasuccese as a MyBzjResp. The number of entries in its
 * log picks a title and a message, and the message includes the amount. Nothing on this screen
 * responds to taps.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.MyBzjResp
import com.alritec.quartersuser.mvp.bangbang.MyBzjRefudePresenter
import com.alritec.quartersuser.mvp.bangbang.MyBzjRefudeView

import kotlinx.android.synthetic.main.activity_mybzj_refude.*

/**
 * @Description 帮帮 我的保证金 退款流程
 */
class MyBaozhengjinRefudeActivity : BaseMvpActivity<MyBzjRefudePresenter>(), MyBzjRefudeView {

    override fun creatPresenter() = MyBzjRefudePresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_mybzj_refude)
        mTitleView?.setTitle("我的保证金")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
        mPresenter.getRefudeData()
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
    }

    override fun getDatasuccese(data: MyBzjResp) {
        // If the log is empty, the texts from the layout are left unchanged.
        if (data.log.isNotEmpty()) {
            val amount = data.amount
            // The number of log entries reflects how far the refund has progressed
            when (data.log.size) {
                // For example, a log with one entry and amount "200" gives
                // "您提交的退还保证金200元,正在等待客服确认".
                1 -> {
                    tv_refudeTop_title.text = "您的申请已提交,正在受理中"
                    tv_refudeTop_content.text = "您提交的退还保证金${amount}元,正在等待客服确认"
                }
                2 -> {
                    tv_refudeTop_title.text = "您的申请已通过审核,正在退款中"
                    tv_refudeTop_content.text = "您提交的退还保证金${amount}元,正在退款中,预计3-5天到账"
                }
                // Three entries mean the refund has arrived. Four or more match no branch, so the
                // texts are left as they were.
                3 -> {
                    tv_refudeTop_title.text = "退款已到账"
                    tv_refudeTop_content.text = "您提交的退还保证金${amount}元,已成功退款"
                }
            }
        }
    }
}
