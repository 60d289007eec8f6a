/*
 * Hosts a bottom tab bar kept in step with a pager of fragments, both supplied by subclasses
 * through the abstract getters. onCreate inflates the layout and lifts the bar above the system
 * navigation bar. It then fills the bar's items, adding a centre view when one is given, and links
 * the two controls both ways: a tab tap moves the pager and a page change moves the tab highlight.
 * Event-bus registration is opted into by overriding isRegisteredEventBus and is undone in
 * onDestroy; the two subscriber methods are empty hooks.
 */
package com.garrilio.baselibrary.ui.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.garrilio.baselibrary.R
import com.garrilio.baselibrary.adapter.FragmentLazyPagerAdapter
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ui.BaseTabBottomItemView
import com.garrilio.baselibrary.ui.BaseTabBottomView
import com.garrilio.baselibrary.ui.BaseTabViewPager
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 底部导航类(带有一个ViewPager队列)
 */
abstract class BaseTabActivity : FragmentActivity() {
    lateinit var bottom_tab_view: BaseTabBottomView
    lateinit var mAdapter: FragmentLazyPagerAdapter
    lateinit var viewPager: BaseTabViewPager
    override fun onCreate(savedInstanceState: Bundle?) {
        // The screens build their fragments here each time, passing data through constructors, so
        // the saved fragments are not handed back: the system could not rebuild them.
        super.onCreate(null)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.activity_basetab)

        bottom_tab_view = findViewById<BaseTabBottomView>(R.id.bottom_tab_view)
        // isRegisteredEventBus is asked again in onDestroy, so its answer must stay the same for
        // the activity's lifetime for register and unregister to pair up.
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above these flags let the window lay out under the system bars, which
            // is why the bar then needs the bottom margin set below.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // 底部栏留出系统导航栏的高度
            val lp = LinearLayout.LayoutParams(bottom_tab_view.getLayoutParams())
            lp.setMargins(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this))
            bottom_tab_view.setLayoutParams(lp)
        }
        // When a centre view exists, getCenterView is called twice, so it should return the same
        // view on both calls.
        if (getCenterView() == null) {
            bottom_tab_view.setTabItemViews(getTabViews())
        } else {
            bottom_tab_view.setTabItemViews(getTabViews(), getCenterView())
        }

        val manager = getSupportFragmentManager()
        // The list order sets page positions, and tab index i selects page i, so this list must
        // line up with getTabViews.
        val fragments = getFragments()
        mAdapter = FragmentLazyPagerAdapter(manager, fragments)
        viewPager = findViewById<BaseTabViewPager>(R.id.viewPager)
        viewPager.setAdapter(mAdapter)
        // Keeps up to four pages alive on each side of the current one. With five tabs and page 0
        // shown, pages 1 to 4 all stay alive, so switching tabs does not rebuild any of them.
        viewPager.setOffscreenPageLimit(4)
        bottom_tab_view.setonTabItemSelectListener(object : BaseTabBottomView.OnTabItemSelectListener {
            override fun onTabItemSelect(position: Int) {
                // Passing false jumps straight to the page with no scroll animation.
                viewPager.setCurrentItem(position, false)
            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeps the highlight right when the page changes by a swipe. After a tap it fires
                // too, and reapplies the position the bar already shows.
                bottom_tab_view.updatePosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // canScroll is read only once here, so a later change in its answer has no effect unless
        // setCanScoll is called again.
        viewPager.setCanScoll(canScroll())

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Pages 0 to 3 each reapply the dark status-bar theme. Position 4 and above fall
                // through and leave the current setting unchanged.
                when (position) {
                    0 -> StatusBarUtils.setStatusBarDarkTheme(this@BaseTabActivity, true)
                    1 -> StatusBarUtils.setStatusBarDarkTheme(this@BaseTabActivity, true)
                    2 -> StatusBarUtils.setStatusBarDarkTheme(this@BaseTabActivity, true)
                    3 -> StatusBarUtils.setStatusBarDarkTheme(this@BaseTabActivity, true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }


    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in whole pixels.
     * It returns 0 when the lookup yields no resource id, and it changes no state.
     */
    fun setStatusBarHeight(context: Context): Int {
        val resId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            return context.resources.getDimensionPixelOffset(resId)
        }
        return 0
    }

    /**
     * 获取底部栏各个Tab的tabview
     *
     * @return
     */
    abstract fun getTabViews(): List<BaseTabBottomItemView?>?

    /**
     * 获取放入Viewpager中的Fragment
     *
     * @return
     */
    abstract fun getFragments(): List<Fragment?>?

    /**
     * 中心View显示
     *
     * @return
     */
    abstract fun getCenterView(): View?

    /**
     * viewpager是否可以滚动
     *
     * @return
     */
    abstract fun canScroll(): Boolean


    /**
     * 界面是否注册EventBus
     *
     * @return
     */
    protected open fun isRegisteredEventBus(): kotlin.Boolean {
        // By default the screen stays off the event bus, and neither subscriber method is called.
        return false
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered during or after teardown.
        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this)
        }
        super.onDestroy()
    }

    /**
     * 接收到分发到事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onReceiveEvent(event: EventMessage<*>) {
    }

    /**
     * 接收到分发到粘性事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onReceiveStickyEvent(event: EventMessage<*>) {
    }
}
