/*
 * Sets up an MVP bank-card list screen: creatPresenter gives the base activity a new
 * BbBankListPresenter, and onActivityStart inflates the layout, titles it "银行卡" and darkens the
 * status bar. The other hooks are empty, so this screen requests no data.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.mvp.bangbang.BbBankListPresenter
import com.alritec.quartersuser.mvp.bangbang.BbBankListView

//邦邦 银行卡列表
class BbBankListActivity:BaseMvpActivity<BbBankListPresenter>(),BbBankListView {
    override fun creatPresenter(): BbBankListPresenter {
        return BbBankListPresenter()
    }

    override fun onRetry() {
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_banklist)
        mTitleView?.setTitle("银行卡")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {

    }

    override fun initBaseData() {

    }

    override fun setBaseListener() {

    }
}
