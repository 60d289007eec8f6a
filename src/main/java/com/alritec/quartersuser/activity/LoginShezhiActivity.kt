/*
 * Shows the help and settings screen: it only sets the layout, the title and the dark status bar
 * theme, with no listeners or data loading.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R

class LoginShezhiActivity : BaseUiActivity() {
    override fun setBaseListener() {
        
    }

    override fun onRetry() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_login_shezhi)
        mTitleView?.setTitle("帮助与设置")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseData() {

    }

    override fun initBaseUi() {

    }

}
