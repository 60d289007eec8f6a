/*
 * Gives each screen a shared frame. setContentView inflates activity_baseactivity, applies the
 * full-screen and status-bar settings, then puts the subclass layout into the body under an
 * optional title, error and loading view. onCreate runs a fixed sequence of init hooks, then
 * optional EventBus registration and AppManager tracking, both undone in onDestroy. The status-bar
 * and full-screen flags are read only inside setContentView, so they must be set before it runs.
 */
package com.garrilio.baselibrary.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.garrilio.baselibrary.R
import com.garrilio.baselibrary.config.AppManager
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ui.BaseActivityInterface
import com.garrilio.baselibrary.ui.BaseErrorView
import com.garrilio.baselibrary.ui.BaseLoadingView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.StatusBarUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des: Activity的基类
 */
abstract class BaseActivity<T> : AppCompatActivity(), BaseActivityInterface {

    // 通用标题
    private var rlTitle: FrameLayout? = null
    // 主体布局body
    var flBody: FrameLayout? = null
    // title
    @get:JvmName("mTitleView")
    var mTitleView: BaseTitleView? = null

    /**
     * The property getter is renamed to mTitleView on the JVM, so this explicit getter does not
     * clash with it.
     */
    fun getMTitleView(): BaseTitleView? = mTitleView
    // 加载view
    var mLoadingView: BaseLoadingView? = null
    // 加载错误的view
    var mErrorView: BaseErrorView? = null
    // 默认显示状态栏
    private var isShowStatusBar = true
    // 默认为全屏
    private var FullScreen = true
    var showStatusBar: Boolean
        get() = isShowStatusBar
        /**
         * Renamed on the JVM so it does not clash with the setShowStatusBar function below, which
         * takes the same Boolean.
         */
        @JvmName("setShowStatusBarValue") set(value) { isShowStatusBar = value }
    var isFullScreen: Boolean
        get() = FullScreen
        set(value) { FullScreen = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screens build their fragments here each time, passing data through constructors, so
        // the saved fragments are not handed back: the system could not rebuild them.
        super.onCreate(null)
        // The hooks run in this order on every creation. Registration comes after them, so sticky
        // events delivered on register reach a screen that is already set up.
        initUiActivity()
        initPresenter()
        onActivityStart()
        initBaseUi()
        initBaseData()
        setBaseListener()
        // 是否注册eventBus
        if (isRegisteredEventBus()) EventBusUtils.register(this)
        AppManager.getInstance().addActivity(this)
    }

    /**
     * 设置视图
     */
    override fun setContentView(layoutId: Int) {
        // layoutId is not inflated here. The shared frame is inflated instead, and layoutId goes
        // into the body at the end.
        super.setContentView(R.layout.activity_baseactivity)
        rlTitle = findViewById<FrameLayout>(R.id.rl_title)
        flBody = findViewById<FrameLayout>(R.id.fl_body)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (FullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
            if (isShowStatusBar) {
                // A top padding of the status bar height keeps the title content below the bar
                // while its background colour fills behind it.
                rlTitle?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
                // 这里是设置状态栏颜色
                rlTitle?.setBackgroundColor(Color.parseColor(initStatusBarColors()))
                // 设置导航栏的高度
                val params = LinearLayout.LayoutParams(flBody?.layoutParams as LinearLayout.LayoutParams)
                params.setMargins(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this))
                flBody?.layoutParams = params
            }
            if (!StatusBarUtils.setStatusBarDarkTheme(this, false)) {
                // 无法设置深色主题时使用半透明黑色状态栏
                StatusBarUtils.setStatusBarColor(this, 0x55000000)
            }
        }
        initBaseView(layoutId)
    }

    fun initBaseView(layoutID: Int) {
        mTitleView = creatTitleView()
        mErrorView = creatErrorView()
        mLoadingView = creatLoadingView()
        if (mTitleView != null) {
            // These params replace the ones BaseTitleView set for itself, so the title height
            // becomes WRAP_CONTENT here.
            rlTitle?.addView(mTitleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            mTitleView?.getbt_back()?.let {
                it.setOnClickListener {
                    finish()
                }
            }
        }
        // Inflated with no root, so the root's layout_ attributes are dropped and it gets the
        // body's default MATCH_PARENT params.
        val view = layoutInflater.inflate(layoutID, null)
        flBody?.addView(view)
        // Added after the content so they draw above it, and hidden until a subclass shows them.
        if (mErrorView != null) {
            flBody?.addView(mErrorView)
            mErrorView?.hideView()
        }

        if (mLoadingView != null) {
            flBody?.addView(mLoadingView)
            mLoadingView?.hideView()
        }
    }

    abstract fun initStatusBarColors(): String

    abstract fun initUiActivity()
    abstract fun initPresenter()

    // 是否显示状态栏
    fun setShowStatusBar(showStatusBar: Boolean) {
        isShowStatusBar = showStatusBar
    }

    // 设置是否全屏，默认为全屏
    fun setIsFullScreen(isFullScreen: Boolean) {
        FullScreen = isFullScreen
    }

    // 是否注册事件分发
    protected open fun isRegisteredEventBus(): Boolean {
        // Read in onCreate and again in onDestroy, so it must give the same answer both times for
        // register and unregister to pair.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onReceiveEvent(event: EventMessage<*>) {
        // 默认不处理，子类按需重写
    }

    /**
     * Because it is sticky, EventBus delivers the last sticky event of a matching type as soon as
     * this activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onReceiveStickyEvent(event: EventMessage<*>) {
        // 默认不处理，子类按需重写
    }

    override fun onDestroy() {
        AppManager.getInstance().finishActivity(this)
        if (isRegisteredEventBus()) {
            // 注销
            EventBusUtils.unregister(this)
        }
        super.onDestroy()
    }
}
