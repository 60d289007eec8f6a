/*
 * Supplies the phone-style title, loading and error views to the base activity and manages their
 * visibility. Showing the loading view hides the error view, and the reverse. A separate loading
 * dialog, created in initUiActivity, is shown and dismissed by showUiLoading and hideUiLoading.
 * Touches are also intercepted: a tap outside a focused text field hides the keyboard and clears
 * focus.
 */
package com.garrilio.baselibrary.ui.activity

import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseErrorView
import com.garrilio.baselibrary.ui.BaseLoadingView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.widgets.LoadingDailog
import com.garrilio.baselibrary.widgets.PhoneErrorView
import com.garrilio.baselibrary.widgets.PhoneLoadingView
import com.garrilio.baselibrary.widgets.PhoneTitleView

abstract class BaseUiActivity:BaseActivity<Any>() {
    lateinit var errorView:PhoneErrorView
    lateinit var mLoadingDialog: LoadingDailog

    override fun initUiActivity() {
        // mLoadingDialog is lateinit, so showUiLoading and hideUiLoading fail if called before
        // initUiActivity has run.
        mLoadingDialog = LoadingDailog(this)
    }

    override fun initPresenter() {
    }

    abstract fun onRetry()

    override fun creatTitleView(): BaseTitleView? {
        return PhoneTitleView(this)
    }

    override fun creatLoadingView(): BaseLoadingView {
        return PhoneLoadingView(this)
    }

    override fun creatErrorView(): BaseErrorView {
         // Besides returning the view, this sets the errorView field, which stays uninitialised
         // until the base class calls this method.
         errorView = PhoneErrorView(this)
        // Tapping the retry button hands control to the subclass's onRetry.
        errorView.tv_chongshi.setOnClickListener {
            onRetry()
        }
        return errorView
    }

    override fun showLoadingView(loadingMsg: String) {
        if (mLoadingView != null) {
            // An empty message leaves the view's previous text in place.
            if (!isStringEmpty(loadingMsg)) {
                mLoadingView?.setLoadingMsg(loadingMsg)
            }
            mLoadingView?.visibility = View.VISIBLE
            hideErrorView()
        }
    }

    override fun hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView?.hideView()
        }
    }

    override fun showErrorView(errorMsg: String) {
        if (mErrorView != null) {
            if (!isStringEmpty(errorMsg)) {
                mErrorView?.setErrorMsg(errorMsg)
            }
            mErrorView?.visibility = View.VISIBLE
            hideLoadingView()
        }
    }

    override fun hideErrorView() {
        if (mErrorView != null) {
            mErrorView?.hideView()
        }
    }

    override fun initStatusBarColors(): String {
        return "#FFFFFFFF"
    }

    fun showUiLoading(showMsg:String){
        mLoadingDialog.setTvLoadingMsg(showMsg)
        mLoadingDialog.show()
    }
    fun hideUiLoading(){
        mLoadingDialog.dismiss()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    val v = this.currentFocus
                    // Checked only on ACTION_DOWN, so each gesture is tested once at its start.
                    if (isHideInput(v, ev)) {
                        hideSoftInput(v?.windowToken)
                        v?.clearFocus()
                    }
                }
            }
        }
        // The event is always passed on, so a tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断是否需要隐藏软键盘(焦点在输入框且点击位置在输入框外)
     */
    private fun isHideInput(
        v: View?,
        ev: MotionEvent
    ): Boolean {
        if (v is EditText) {
            val mEditText = v
            // The field's top-left corner in window coordinates is compared with the touch point.
            // For a field at left 100 and top 200, sized 300 by 50, the box spans x from 100 to
            // 400 and y from 200 to 250. A tap at (150, 260) falls outside it and returns true.
            // The comparisons are strict, so a tap exactly on an edge also counts as outside.
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            mEditText.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + mEditText.getHeight()
            val right = left + mEditText.getWidth()
            val isInEt = (ev.x > left && ev.x < right
                    && ev.y > top && ev.y < bottom)
            return !isInEt
        }
        // With no focus, or focus on something other than an EditText, the keyboard is left alone.
        return false
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves open a keyboard that was explicitly forced open.
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
