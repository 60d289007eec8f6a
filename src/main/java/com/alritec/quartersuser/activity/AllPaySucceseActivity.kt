/*
 * Shows a payment-result screen that is titled "支付结果" and uses a dark status bar; its only
 * listener, on bt_pay_back, closes it.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R

//支付结果
class AllPaySucceseActivity : BaseUiActivity() {
    override fun onRetry() {
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_all_pay_succese)
        mTitleView?.setTitle("支付结果")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {

    }

    override fun initBaseData() {

    }

    override fun setBaseListener() {
        findViewById<Button>(R.id.bt_pay_back).setOnClickListener {
            // finish() returns to the activity that launched this screen.
            finish()
        }
    }
}
