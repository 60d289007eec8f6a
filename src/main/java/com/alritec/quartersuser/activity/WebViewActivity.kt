/*
 * Shows a web page whose address and title come from the "webUrl" and "webtitle" intent extras.
 * JavaScript, DOM storage and cache-first loading are turned on.
 */
package com.alritec.quartersuser.activity

import android.webkit.WebSettings
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.alritec.quartersuser.R
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseUiActivity() {
    private var webUrl: String = ""
    override fun onActivityStart() {
        setContentView(R.layout.activity_webview)
        mTitleView?.setTitle(intent.getStringExtra("webtitle").toString())
        initWebView()
    }

    private fun initWebView() {
        webUrl = intent.getStringExtra("webUrl").toString()
        base_webview.loadUrl(webUrl)
        val webSettings = base_webview.settings
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.javaScriptEnabled = true

        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Cached copies are used even when stale, and the network is used only when nothing is
        // cached.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        //将图片调整到适合webview的大小
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on all WebViews in the process, so timers paused elsewhere restart
        // when this screen returns.
        base_webview.resumeTimers()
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
