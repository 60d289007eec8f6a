/*
 * Shows one DjjeListResp record, picked out by the sn extra. The sn is read at start, the
 * presenter loads the record in initBaseData, and getDjjeXqData fills the views. The same sn is
 * then passed to AllIChoseContetentActivity or HomeDjjeCkjdActivity from the two buttons.
 */
package com.alritec.quartersuser.activity

import android.view.View
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.ext.getDjStatusStr
import com.alritec.quartersuser.ext.getDjTypeStr
import com.alritec.quartersuser.mvp.bangbang.DjjeListResp
import com.alritec.quartersuser.mvp.bangbang.WdqbDjjeXqPresenter
import com.alritec.quartersuser.mvp.bangbang.WdqbDjjeXqView
import kotlinx.android.synthetic.main.activity_wdqb_djje_xq.*
import org.jetbrains.anko.internals.AnkoInternals

class WdqbDjjeXqActivity : BaseMvpActivity<WdqbDjjeXqPresenter>(), WdqbDjjeXqView {
    var sn = ""
    override fun onRetry() {
    }

    override fun creatPresenter() = WdqbDjjeXqPresenter()
    override fun onActivityStart() {
        setContentView(R.layout.activity_wdqb_djje_xq)
        mTitleView?.setTitle("冻结详情")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // Must be read here, before initBaseData hands it to the presenter and before either
        // button forwards it.
        sn = intent.getStringExtra("sn").toString()
    }

    override fun initBaseData() {
        mPresenter.getDjjeXq(sn)
    }

    override fun initBaseUi() {
    }

    override fun setBaseListener() {
        //申请解冻
        bt_djjexq_sqjc.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this, AllIChoseContetentActivity::class.java
                , arrayOf(Pair("sn", sn),Pair("mode", 3))
            )
        }
        bt_djjexq_ckjd.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this, HomeDjjeCkjdActivity::class.java
                 , arrayOf(Pair("sn", sn))
            )
        }
    }

    override fun getDjjeXqData(data: DjjeListResp) {
        tv_djjexq_title.text = data.subject
        tv_djjexq_titlemoney.text = data.amount
        tv_djjexq_djh.text = data.sn
        tv_djjexq_djje.text = data.amount
        // Type and status codes and the creation time are turned into display text by
        // getDjTypeStr, getDjStatusStr and dealDateFormat. The amount appears in both the header
        // and the detail row.
        tv_djjexq_lx.text = getDjTypeStr(data.type)
        tv_djjexq_djyy.text = data.reason
        tv_djjexq_djsj.text = dealDateFormat(data.create_time)
        tv_djjexq_lydd.text = data.app_sn
        tv_djjexq_status.text = getDjStatusStr(data.status)
        // The buttons are made visible here, only after a record has arrived.
        bt_djjexq_sqjc.visibility = View.VISIBLE
        bt_djjexq_ckjd.visibility = View.VISIBLE
    }
}
