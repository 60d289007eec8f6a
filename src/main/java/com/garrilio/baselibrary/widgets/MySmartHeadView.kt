/*
 * A pull-to-refresh header for SmartRefreshLayout that shows one status text, inflated into itself
 * when it is constructed. The refresh layout calls onStateChanged as the user pulls and while it
 * refreshes. It calls onFinish when the refresh ends, and the text then switches to the success or
 * failure message. The five message fields are public vars, so callers can change the wording
 * before these callbacks run.
 */
package com.garrilio.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.garrilio.baselibrary.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract

class MySmartHeadView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,defStyleAttr: Int = 0) : InternalAbstract(context, attributeSet,defStyleAttr) {

    var REFRESH_HEADER_PULLING = "下拉可以刷新"
    var REFRESH_HEADER_LOADING = "正在加载..."
    var REFRESH_HEADER_RELEASE = "释放立即刷新"
    var REFRESH_HEADER_FINISH = "刷新成功"
    var REFRESH_HEADER_FAILED = "刷新失败"

    private lateinit var mTitleText: TextView

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.layout_smart_headview, this)

        mTitleText = view.findViewById(R.id.tv_smart_headview_text)

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (success) { mTitleText.text = REFRESH_HEADER_FINISH } else { mTitleText.text = REFRESH_HEADER_FAILED }
        super.onFinish(refreshLayout, success)
        return 500//延迟500毫秒之后再弹回
    }

    /**
     * Any other state leaves the text as it is, so the message set in onFinish stays until the
     * next pull.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                mTitleText.text = REFRESH_HEADER_PULLING
            }
            RefreshState.Refreshing -> {
                mTitleText.text = REFRESH_HEADER_LOADING
            }
            RefreshState.ReleaseToRefresh -> {
                mTitleText.text = REFRESH_HEADER_RELEASE
            }
            else -> {
            }
        }
    }
}
