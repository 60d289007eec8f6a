/*
 * Shows one account-detail entry. The "sn" extra passed by the list screen is read at start and
 * sent to the presenter in initBaseData, and getZhmxxq fills the labels from the returned
 * WdqbZhmxListResp.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxListResp
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxXqPresenter
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxXqView
import kotlinx.android.synthetic.main.activity_wdqb_zhmx_xq.*

class WdqbZhmxXqActivity : BaseMvpActivity<WdqbZhmxXqPresenter>(), WdqbZhmxXqView {
    var sn: String = ""
    override fun creatPresenter(): WdqbZhmxXqPresenter = WdqbZhmxXqPresenter()

    override fun getZhmxxq(data: WdqbZhmxListResp) {
        // The header title and the type row both show data.type, and the header amount shows
        // data.amount.
        tv_zhmxxq_title.text = data.type
        tv_zhmxxq_titlemoney.text = data.amount
        tv_zhmxxq_lx.text = data.type
        tv_zhmxxq_jydh.text = data.app_sn
        tv_zhmxxq_ye.text = data.balance
        // The order-number row shows the sn field of the response, not the sn extra.
        tv_zhmxxq_ddh.text = data.sn
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdqb_zhmx_xq)
        mTitleView?.setTitle("账单详情")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        sn = intent.getStringExtra("sn").toString()
    }

    override fun initBaseData() {
        mPresenter.getZhmxXq(sn)
    }

    override fun initBaseUi() {

    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }
}
