/*
 * Shows the detail of one complaint, identified by the "sn" extra, and lets the user accept it or
 * appeal it. onActivityStart reads sn, and initBaseData asks the presenter for the detail. The
 * presenter answers through getXqSuccese, which chooses the title and the visible sections from
 * the status. Accepting calls QsTsSuccess, whose success callback getQsTsSuccese closes the
 * screen, and appealing opens BbTsBsActivity.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Toast

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.QsTsListResp
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.mvp.bangbang.BbTsQsXqPresenter
import com.alritec.quartersuser.mvp.bangbang.BbTsQsXqView
import com.alritec.quartersuser.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_bb_tsqsxq.*

import org.jetbrains.anko.startActivity

class BbQsTsXqActivity : BaseMvpActivity<BbTsQsXqPresenter>(), BbTsQsXqView {
    override fun creatPresenter(): BbTsQsXqPresenter {
        return BbTsQsXqPresenter()
    }

    /**
     * Key of the complaint, sent with every presenter call and also shown as the order number.
     */
    private var sn: String = ""

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_bb_tsqsxq)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // The bottom padding adds the navigation bar height so the action buttons are not drawn
        // underneath it.
        ll_orderxq_bottom_button.setPadding(
            0,
            30,
            0,
            StatusBarUtils.getNavigationBarHeight(this) + 30
        )
        // If the extra is missing, toString on the null gives the text "null" rather than an empty
        // string.
        sn = intent.getStringExtra("sn").toString()
    }

    override fun initBaseData() {
        // This depends on sn, so onActivityStart has to have run before this call.
        mPresenter.getQsTsXq(sn)
    }

    override fun setBaseListener() {

        iv_pfddXq_back.setOnClickListener {

            finish()
        }

        //同意赔偿
        bt_qstsxq_ty.setOnClickListener {

            mPresenter.QsTsSuccess(sn)
        }

        //我要申诉
        bt_qstsxq_shensu.setOnClickListener {

            this.startActivity<BbTsBsActivity>("sn" to sn, "mode" to 1)
        }
    }

    /**
     * Returns no shared title view, and the layout supplies its own back button instead.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun initBaseUi() {

    }

    override fun onRetry() {

    }

    override fun getQsTsSuccese() {

        finish()
        Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show()

    }

    override fun getXqSuccese(data: QsTsListResp) {

        // These parts are reset first so each status branch only turns on what it needs, and only
        // status "1" shows the buttons and the countdown.
        ll_orderxq_bottom_button.visibility = View.GONE
        ll_tstime.visibility = View.GONE
        tv_tsxq_titleContent.visibility = View.GONE

        when (data.status) {

            "1" -> {

                iv_qstsxq_title.text = "投诉待处理"
                ll_orderxq_bottom_button.visibility = View.VISIBLE
                ll_tstime.visibility = View.VISIBLE
                TimeUtils().startCountdown(true, data.ap_duration, tv_pfddXq_sysj)
            }

            "64" -> {

                iv_qstsxq_title.text = "投诉有异议,申诉中"
                tv_tsxq_titleContent.visibility = View.VISIBLE
                tv_tsxq_titleContent.text = "您的申诉已提交，请耐心等待客服处理"
            }

            "128" -> {
                iv_qstsxq_title.text = "投诉已生效"
                tv_tsxq_titleContent.visibility = View.VISIBLE
                tv_tsxq_titleContent.text = "根据平台协议已进行相对应处罚，建议端正工作态度强化服务意识"
            }

            "130" -> {
                iv_qstsxq_title.text = "申诉成功"
            }

            else -> {

                iv_qstsxq_title.text = "状态异常"
            }
        }

        tv_orderxq_ddbh.text = sn
        tv_orderxq_tssj.text = data.create_time.dealDateFormat()
        tv_orderxq_tsly.text = data.remark
        tv_orderxq_tssm.text = data.content
        tv_orderxq_kkje.text = data.penalty

        tv_orderxq_qu_title.text = data.order?.pickup_addr?.address
        // orEmpty keeps a missing name or phone from printing as "null", so a null name with phone
        // "138" shows just "138".
        tv_orderxq_qu_content.text =
            data.order?.pickup_addr?.name.orEmpty() + data.order?.pickup_addr?.phone.orEmpty()
        tv_orderxq_song_title.text = data.order?.delivery_addr?.address
        tv_orderxq_song_content.text =
            data.order?.delivery_addr?.name.orEmpty() + data.order?.delivery_addr?.phone.orEmpty()
        tv_orderxq_yu_title.text = data.order?.reserve_addr?.address
        tv_orderxq_yu_content.text =
            data.order?.reserve_addr?.name.orEmpty() + data.order?.reserve_addr?.phone.orEmpty()

        tv_orderxq_content.text = data.order?.content

        tv_pfddXq_flparent.text = data.order?.pcategory
        tv_pfddXq_flitem.text = data.order?.category

        // A section is hidden only when both its address line and its contact line are empty, so
        // with no pickup address, name or phone, both lines read "" and the pickup block is
        // removed.
        if (tv_orderxq_qu_title.text.toString()
                .isStringEmpty() && tv_orderxq_qu_content.text.toString().isStringEmpty()
        ) {

            ll_orderxq_qu.visibility = View.GONE
        }

        if (tv_orderxq_song_title.text.toString()
                .isStringEmpty() && tv_orderxq_song_content.text.toString()
                .isStringEmpty()
        ) {

            ll_orderxq_song.visibility = View.GONE

        }

        if (tv_orderxq_yu_title.text.toString()
                .isStringEmpty() && tv_orderxq_yu_content.text.toString()
                .isStringEmpty()
        ) {

            ll_orderxq_yu.visibility = View.GONE

        }
    }

}
