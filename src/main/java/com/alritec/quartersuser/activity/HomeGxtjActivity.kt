/*
 * Shows the personalisation screen. The only work it does is set the voice switch to unchecked
 * each time the UI is built; no listener is attached.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.widgets.SwitchButton

class HomeGxtjActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_home_gxtj)
        mTitleView?.setTitle("个性化")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        // Nothing is read back here, so the switch always starts off, whatever was chosen before.
        findViewById<SwitchButton>(R.id.sb_yuyin).setChecked(false)
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }

}
