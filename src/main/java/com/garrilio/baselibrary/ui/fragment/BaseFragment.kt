/*
 * Wraps a subclass layout in a shared frame that holds a title area and a body area, with error
 * and loading views stacked over the body. Android's onCreateView stores the inflater and
 * container, runs initPresenter and creates the loading dialog, then calls the abstract
 * onCreateView, which should call setContentView. onViewCreated then runs onViewCreate, initView,
 * initData and setListener in that order. onDestroyView dismisses the dialog and drops the view
 * references.
 */
package com.garrilio.baselibrary.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garrilio.baselibrary.R
import com.garrilio.baselibrary.ui.BaseErrorView
import com.garrilio.baselibrary.ui.BaseLoadingView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.LoadingDailog

abstract class BaseFragment : Fragment() {


    lateinit var inflater: LayoutInflater
    var container: ViewGroup? = null
    var contentView: View? = null

    lateinit var baseTitle: FrameLayout
    lateinit var base_content: FrameLayout
    lateinit var mLoadingDialog: LoadingDailog
    protected var mTitleBar: BaseTitleView? = null
    protected var mErrorView: BaseErrorView? = null
    protected var mLoadingView: BaseLoadingView? = null
    @set:JvmName("setIsShowStatusBar")
    protected var isShowStatusBar = true


    /**
     * 生命周期
     */
    abstract fun onCreateView(savedInstanceState: Bundle?)
    abstract fun onViewCreate(savedInstanceState: Bundle?)
    abstract fun initPresenter()
    abstract fun initView()
    abstract fun initData()
    abstract fun initStatusBarColors(): String

    abstract fun setListener()

    /**
     * A null container makes the !! below throw, so this class only works when the fragment is
     * placed inside a parent view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.inflater = inflater
        this.container = container!!

        initPresenter()
        init()
        // If the subclass never calls setContentView, contentView stays null and the superclass
        // result is returned instead.
        onCreateView(savedInstanceState)
        return contentView ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    fun init() {
        mLoadingDialog = LoadingDailog(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreate(savedInstanceState)

        initView()
        initData()
        setListener()
    }

    /**
     * isShowStatusBar must be set before this call, because changing it later does not touch the
     * title area that is already built.
     */
    fun setContentView(layoutResId: Int) {
        contentView = inflater.inflate(R.layout.fragment_basefragment, container, false)
        baseTitle = findViewById(R.id.rl_title) as FrameLayout
        base_content = findViewById(R.id.fl_body) as FrameLayout

        if (isShowStatusBar) {
            // Top padding equal to the status bar height pushes the title bar's children below the
            // status bar strip, and the background colour fills that strip.
            baseTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // initStatusBarColors must return a form such as "#RRGGBB" or "#AARRGGBB".
            baseTitle.setBackgroundColor(Color.parseColor(initStatusBarColors()))
        }
        initBaseView(layoutResId)
    }

    fun initBaseView(layoutResId: Int) {
        val view = inflater.inflate(layoutResId, null)
        base_content.addView(view)

        mTitleBar = createTitleBar()
        mErrorView = createErrorView()
        mLoadingView = createLoadingView()

        mTitleBar?.let {
            // When the title view provides a back button, pressing it finishes the whole host
            // activity rather than just this fragment.
            baseTitle.addView(mTitleBar)
            val bt_back = it.getbt_back()
            bt_back?.setOnClickListener {
                activity?.finish()
            }
        }
        // The error and loading views are added after the content layout, so they draw on top of
        // it when visible; both start hidden.
        mErrorView?.apply {
            hideView()
            base_content.addView(mErrorView)
        }
        mLoadingView?.apply {
            hideView()
            base_content.addView(mLoadingView)
        }
    }


    /**
     * 子类必须实现的方法
     */
    abstract fun createTitleBar(): BaseTitleView?

    abstract fun createLoadingView(): BaseLoadingView

    abstract fun createErrorView(): BaseErrorView

    fun showLoadingView(loadingMsg: String) {
        // After initBaseView the view normally already has a parent, so this only adds it to the
        // root when it was never attached; it throws if contentView is null.
        if (mLoadingView?.parent == null) {
            (getConTentView() as ViewGroup).addView(mLoadingView)
        }
        mLoadingView?.apply {
            setLoadingMsg(loadingMsg)
            setVisibility(View.VISIBLE)
        }
        mErrorView?.hideView()
    }


    fun hideLoadingView() {
        mLoadingView?.hideView()
    }

    fun showErrorView() {
        if (mErrorView?.parent == null) {
            (getConTentView() as ViewGroup).addView(mErrorView)
        }
        mLoadingView?.hideView()
        mErrorView?.apply {
            setVisibility(View.VISIBLE)
        }
    }

    fun hideErrorView() {
        mErrorView?.hideView()
    }

    fun setShowStatusBar(showStatusBar: Boolean) {
        isShowStatusBar = showStatusBar
    }


    fun getConTentView(): View {
        return contentView!!
    }

    fun findViewById(i: Int): View? {
        return if (contentView != null) {
            contentView!!.findViewById<View>(i) as View
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
        /**
         *为避免内存泄漏  两个设置为空置是有用的
         */
        contentView = null
        container = null
    }


}
