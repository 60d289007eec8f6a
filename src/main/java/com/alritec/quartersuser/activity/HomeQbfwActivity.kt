/*
 * Shows the 全部服务 screen with a dark status bar. It loads no data and builds no extra UI. Its only
 * behaviour is in setBaseListener, where each of three rows opens its own screen: BsbxActivity,
 * WytsActivity or WySjjlActivity.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import kotlinx.android.synthetic.main.activity_home_qbfw.*
import org.jetbrains.anko.startActivity

class HomeQbfwActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_home_qbfw)
        mTitleView?.setTitle("全部服务")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun onRetry() {
    }

    override fun initBaseData() {
    }

    override fun initBaseUi() {
    }

    override fun setBaseListener() {
        ll_wy_bsbx.setOnClickListener{
            startActivity<BsbxActivity>()
        }

        ll_wy_wyts.setOnClickListener{
            startActivity<WytsActivity>()
        }

        ll_wy_sjjl.setOnClickListener{
            startActivity<WySjjlActivity>()
        }
    }
}
