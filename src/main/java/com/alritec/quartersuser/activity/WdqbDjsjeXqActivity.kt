/*
 * Shows the details of one pending-settlement order. The sn extra read at start is sent to the
 * presenter, and getDjsXqSuccese fills the labels from the returned DjsListResp.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.DjsListResp
import com.alritec.quartersuser.ext.getDjsStatusStr
import com.alritec.quartersuser.mvp.bangbang.WdqbDjsjeXqPresenter
import com.alritec.quartersuser.mvp.bangbang.WdqbDjsjeXqView
import kotlinx.android.synthetic.main.activity_wdqb_djsjexq.*

class WdqbDjsjeXqActivity : BaseMvpActivity<WdqbDjsjeXqPresenter>(), WdqbDjsjeXqView {
    // Order key taken from the "sn" intent extra. When the extra is absent, toString on null
    // yields the text "null", and that text is what gets sent on.
    var sn: String = ""
    override fun creatPresenter(): WdqbDjsjeXqPresenter = WdqbDjsjeXqPresenter()

    override fun getDjsXqSuccese(data: DjsListResp) {
        tv_djsxq_title.text = data.subject
        // The header amount and the settle-amount row both show settle_amount.
        tv_djsxq_titlemoney.text = data.settle_amount
        tv_djsxq_ddbh.text = data.order_sn
        tv_djsxq_ddje.text = data.order_amount
        tv_djsxq_jssj.text = data.due_time
        tv_djsxq_jsje.text = data.settle_amount
        // The type row always reads "订单" (order), whatever the response holds.
        tv_djsxq_lx.text = "订单"
        tv_djsxq_status.text = getDjsStatusStr(data.status)
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdqb_djsjexq)
        mTitleView?.setTitle("账单详情")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        sn = intent.getStringExtra("sn").toString()
    }

    override fun initBaseData() {
        // Uses the sn read in onActivityStart, so it relies on that step having already run.
        mPresenter.getDjsXq(sn)
    }

    override fun initBaseUi() {

    }


    override fun setBaseListener() {
    }

    override fun onRetry() {
    }
}
