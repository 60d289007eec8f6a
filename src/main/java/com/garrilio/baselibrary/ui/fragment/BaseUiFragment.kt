/*
 * Fills in BaseFragment's factory methods with the phone title, loading and error views and a
 * white status bar colour, and adds a second loading dialog that is created on first use. The
 * error view is kept in a field, so showNetErrorView and showEmptyView can set its message and
 * show it. Its retry text calls the subclass's onRetry.
 */
package com.garrilio.baselibrary.ui.fragment

import android.view.View
import com.garrilio.baselibrary.ui.BaseErrorView
import com.garrilio.baselibrary.ui.BaseLoadingView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.widgets.LoadingDailog
import com.garrilio.baselibrary.widgets.PhoneErrorView
import com.garrilio.baselibrary.widgets.PhoneLoadingView
import com.garrilio.baselibrary.widgets.PhoneTitleView

abstract class BaseUiFragment : BaseFragment() {
    lateinit var errorView: PhoneErrorView
    private var loadingDailog: LoadingDailog? = null
    abstract fun onRetry()

    override fun initStatusBarColors(): String {
        return "#FFFFFFFF"
    }

    /**
     * This does nothing here; BaseMvpFragment overrides it to create and attach a presenter.
     */
    override fun initPresenter() {

    }

    override fun createTitleBar(): BaseTitleView? {
        return PhoneTitleView(requireContext())
    }

    override fun createLoadingView(): BaseLoadingView {
        return PhoneLoadingView(requireContext())
    }

    override fun createErrorView(): BaseErrorView {
        // This field is set only when initBaseView runs, so showNetErrorView and showEmptyView
        // throw if they are called before setContentView.
        errorView = PhoneErrorView(requireContext())
        errorView.tv_chongshi.setOnClickListener {
            onRetry()
        }
        return errorView
    }

    fun showNetErrorView(msg: String) {
        errorView.showNetError(msg)
        errorView.setVisibility(View.VISIBLE)
        hideUiLoading()
    }

    fun showEmptyView(msg: String) {
        errorView.showEmptyView(msg)
        errorView.setVisibility(View.VISIBLE)
        hideUiLoading()
    }

    /**
     * The dialog is created on the first call and reused after that. It is separate from
     * BaseFragment's mLoadingDialog, so hideUiLoading leaves that one showing.
     */
    fun showUiLoading(msg: String) {
        hideErrorView()
        if (loadingDailog != null) {
            loadingDailog?.show()
        } else {
            loadingDailog = LoadingDailog(requireContext())
            loadingDailog?.show()
        }
    }

    /**
     * This has no effect if showUiLoading was never called.
     */
    fun hideUiLoading() {
        loadingDailog?.dismiss()
    }

}
