/*
 * This is the "about the platform" menu. Each row either runs a version check through
 * OteherHttpUtils or opens another screen. Four rows open WebViewActivity with a page title and an
 * address passed as "webtitle" and "webUrl" extras. The last row opens GywmActivity. Nothing is
 * loaded at start; all the work happens in click listeners.
 */
package com.alritec.quartersuser.activity

import android.widget.RelativeLayout
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.utils.OteherHttpUtils
import org.jetbrains.anko.startActivity

class HomeGyptActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_home_gypt)
        mTitleView?.setTitle("关于平台")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
    }

    override fun setBaseListener() {
        findViewById<RelativeLayout>(R.id.rl_gype_bbgx).setOnClickListener {
            // The activity is passed in as the context. The check and any prompt it shows are
            // handled by OteherHttpUtils.
            OteherHttpUtils.getNewVersion(this)
        }
        // The extra keys must match the ones WebViewActivity reads, or the page opens without a
        // title or address. This row opens the personal information collection list.
        findViewById<RelativeLayout>(R.id.rl_gype_shqd).setOnClickListener{
            this.startActivity<WebViewActivity>(
                "webtitle" to "个人信息收集清单",
                "webUrl" to "https://devapi.service.example/public/information/")
        }
        // Same extras as above. This row opens the third-party data sharing page.
        findViewById<RelativeLayout>(R.id.rl_gype_dsfxxgx).setOnClickListener{
            this.startActivity<WebViewActivity>(
                "webtitle" to "第三方信息数据共享",
                "webUrl" to "https://devapi.service.example/public/sharing/")
        }
        // This row opens the privacy agreement. It uses the same agreement page as the next row
        // but with a different detailDate query value.
        findViewById<RelativeLayout>(R.id.rl_gype_yszcyxy).setOnClickListener{
            this.startActivity<WebViewActivity>(
                "webtitle" to "隐私协议",
                "webUrl" to "https://devapi.service.example/public/pages/agreement/details?detailDate=7")
        }
        // This row opens the user service agreement.
        findViewById<RelativeLayout>(R.id.rl_gype_yhfwxy).setOnClickListener{
            this.startActivity<WebViewActivity>(
                "webtitle" to "用户服务协议",
                "webUrl" to "https://devapi.service.example/public/pages/agreement/details?detailDate=4")
        }
        // The about-us screen needs no extras.
        findViewById<RelativeLayout>(R.id.rl_gype_gywm).setOnClickListener{
            this.startActivity<GywmActivity>()
        }
    }

    override fun onRetry() {
    }

    override fun initBaseData() {

    }

}
