/*
 * Builds a tabbed pager of service-order lists. Five FwddAllFragment pages, each made with its own
 * fetch key, go into a TabPagerAdapter on childFragmentManager. The tab strip is then bound to the
 * pager.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.alritec.quartersuser.R
import kotlinx.android.synthetic.main.fragment_fwdd.*

class FwddFragment: BaseUiFragment() {

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_fwdd)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        pageAdapter = TabPagerAdapter(childFragmentManager)
        // The order of AddItem calls sets the page and tab order, with the "all" list first.
        pageAdapter.AddItem(FwddAllFragment("all"),"全部订单")
        pageAdapter.AddItem(FwddAllFragment("take"),"待接单")
        pageAdapter.AddItem(FwddAllFragment("taken"),"服务中")
        pageAdapter.AddItem(FwddAllFragment("finish"),"已完成")
        pageAdapter.AddItem(FwddAllFragment("close"),"已失效")
        vp_fwdd.adapter  = pageAdapter
        // This call comes after the adapter is assigned so the tabs can be built from the pager's
        // adapter.
        tab_fwdd.setupWithViewPager(vp_fwdd)
    }

    override fun initData() {

    }


    override fun setListener() {

    }

    override fun onRetry() {

    }

    private lateinit var pageAdapter: TabPagerAdapter
}
