/*
 * Shows the "my footprints" page as two swipeable tabs, shop and craftsman, each a WdzjFragment
 * that is given its index. The back arrow in the layout closes the page, and the presenter is
 * never called.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.WdzjFragment
import com.alritec.quartersuser.mvp.me.WdzjPresenter
import com.alritec.quartersuser.mvp.me.WdzjView
import kotlinx.android.synthetic.main.activity_wdzj.*

/**
 * 我的足迹
 */
class WdzjActivity : BaseMvpActivity<WdzjPresenter>(), WdzjView {
    private lateinit var pageAdapter: TabPagerAdapter
    override fun creatPresenter(): WdzjPresenter = WdzjPresenter()

    // Supplies no title view. The layout carries its own back arrow, which setBaseListener
    // handles.
    override fun creatTitleView(): BaseTitleView? = null

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdzj)
        mTitleView?.setTitle("我的足迹")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        /** Tab的ViewPager设置 **/
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        // Indexes 0 and 1 follow the order in which the tabs are added, so reordering these calls
        // must keep each index with its label.
        pageAdapter.AddItem(WdzjFragment(0), "店铺")
        pageAdapter.AddItem(WdzjFragment(1), "师傅")
        vp_wdzj.adapter = pageAdapter
        tab_wdzj.setupWithViewPager(vp_wdzj)
    }


    override fun initBaseData() {
    }

    override fun setBaseListener() {
        iv_shopslist_back.setOnClickListener {
            finish()
        }
    }

    override fun onRetry() {
    }
}
