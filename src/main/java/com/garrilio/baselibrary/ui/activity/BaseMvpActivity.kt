/*
 * Adds a presenter to BaseNoMvpActivity. initPresenter creates it through creatPresenter and
 * attaches this activity as its view, and onDestroy detaches it before the superclass teardown.
 * The BaseView callbacks forward to the loading view or the loading dialog, or they show a short
 * toast.
 */
package com.garrilio.baselibrary.ui.activity

import android.widget.Toast

import com.garrilio.baselibrary.data.MvpErrorResp
import com.garrilio.baselibrary.presenter.BasePresenter
import com.garrilio.baselibrary.presenter.BaseView

/**
 * des: 带mvp的BaseActivity
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseNoMvpActivity(), BaseView {

    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getMPresenter below.
     */
    @get:JvmName("mPresenter")
    lateinit var mPresenter: T

    fun getMPresenter(): T = mPresenter

    override fun initPresenter() {
        mPresenter = creatPresenter()
        mPresenter.attchView(this)
    }

    abstract fun creatPresenter(): T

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
        Toast.makeText(this, errorMsg.message, Toast.LENGTH_SHORT).show()
    }

    override fun loginOut() {
        Toast.makeText(this, "该账号已在其他设备登录请重新登录", Toast.LENGTH_SHORT).show()
    }

    override fun shiMingrenzheng() {
        Toast.makeText(this, "您还没有实名认证 请先去实名认证", Toast.LENGTH_SHORT).show()
    }

    override fun ShoukuanMsg() {
        Toast.makeText(this, "请先设置您的收款账号", Toast.LENGTH_SHORT).show()
    }

    override fun ZhifuMsg() {
        Toast.makeText(this, "请先设置您的支付密码", Toast.LENGTH_SHORT).show()
    }

    /**
     * If initPresenter never ran, reading the lateinit mPresenter here throws
     * UninitializedPropertyAccessException.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }
}
