/*
 * Opens the withdrawal screen with its layout, the "提现" title and a dark status bar. Data loading,
 * UI setup, listeners and retry are all empty, so the presenter is created but never called here.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.mvp.bangbang.WdqbTixianPresenter
import com.alritec.quartersuser.mvp.bangbang.WdqbTixianView

class WdqbTixianActivity : BaseMvpActivity<WdqbTixianPresenter>(), WdqbTixianView {
    override fun creatPresenter(): WdqbTixianPresenter = WdqbTixianPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdqb_tx)
        mTitleView?.setTitle("提现")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseData() {
    }

    override fun initBaseUi() {

    }



    override fun setBaseListener() {
    }

    override fun onRetry() {
    }
}
