/*
 * Shows a static "about us" page from its layout, with a title and dark status-bar icons; every
 * setup hook is left empty.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R

class GywmActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_gywm)
        mTitleView?.setTitle("关于我们")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }

}
