/*
 * Ties a presenter to a fragment built on BaseUiFragment and maps the presenter's view callbacks
 * onto the inherited loading view, the loading dialog and toasts. The presenter is created and
 * attached in onCreateView through initPresenter, and it is detached in onDestroy.
 */
package com.garrilio.baselibrary.ui.fragment

import android.widget.Toast
import com.garrilio.baselibrary.data.MvpErrorResp
import com.garrilio.baselibrary.presenter.BasePresenter
import com.garrilio.baselibrary.presenter.BaseView

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseUiFragment(), BaseView {
    lateinit var mPresenter: T


    override fun initPresenter() {
        // onCreateView can run again when the view is recreated, so any earlier presenter is
        // detached before a new one replaces it.
        if (::mPresenter.isInitialized) mPresenter.detachView()
        mPresenter = createPresenter()
        mPresenter.attchView(this)
    }


    /**
     * This uses the loading view inside the layout, while showMvpLoading uses the modal dialog
     * created in BaseFragment.init.
     */
    override fun showMvpLoadingView(showMsg: String) {
        showLoadingView(showMsg)
    }

    override fun hideMvpLodingView() {
        hideLoadingView()
    }

    override fun showMvpLoading(showMsg: String) {
        mLoadingDialog.setTvLoadingMsg(showMsg)
        mLoadingDialog.show()
    }

    override fun hideMvpLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onMvpError(errorMsg: MvpErrorResp) {
        // The activity check skips the toast when the fragment is not attached.
        activity?.apply {
            Toast.makeText(this, errorMsg.message, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * These four callbacks only show a fixed toast; requireActivity throws if the fragment is not
     * attached.
     */
    override fun loginOut() {
        Toast.makeText(requireActivity(), "该账号已在其他设备登录请重新登录", Toast.LENGTH_SHORT).show()
    }

    override fun shiMingrenzheng() {
        Toast.makeText(requireActivity(), "您还没有实名认证 请先去实名认证", Toast.LENGTH_SHORT).show()

    }

    override fun ShoukuanMsg() {
        Toast.makeText(requireActivity(), "请先设置您的收款账号", Toast.LENGTH_SHORT).show()
    }

    override fun ZhifuMsg() {
        Toast.makeText(requireActivity(), "请先设置您的支付密码", Toast.LENGTH_SHORT).show()
    }


    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }


    abstract fun createPresenter(): T

}
