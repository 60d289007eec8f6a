/*
 * Shows a tabbed pager of order lists. initView fills a TabPagerAdapter with four
 * BbPfddAllFragment pages, each paired with a tab title, then binds the adapter to the ViewPager
 * and the ViewPager to the XTabLayout.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.garrilio.baselibrary.widgets.xtablayout.XTabLayout
import com.alritec.quartersuser.R

class RwddFragment : BaseUiFragment() {
    private lateinit var pageAdapter: TabPagerAdapter
    override fun onViewCreate(savedInstanceState: Bundle?) {


    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_rwdd)

    }

    override fun createTitleBar(): BaseTitleView? {
       return null

    }

    override fun initView() {
        // The pages are nested fragments, so the adapter is built on childFragmentManager, which
        // ties their lifecycle to this fragment.
        pageAdapter = TabPagerAdapter(childFragmentManager)
        pageAdapter.AddItem(BbPfddAllFragment(null),"全部订单")
        // The first page is built with null and the others with a status string; insertion order
        // here sets the tab order.
        pageAdapter.AddItem(BbPfddAllFragment("32"),"已接单")
        pageAdapter.AddItem(BbPfddAllFragment("120"),"已完成")
        pageAdapter.AddItem(BbPfddAllFragment("130"),"已取消")
        requireView().findViewById<ViewPager>(R.id.vp_bb_pfdd).adapter=pageAdapter
        // This runs after the adapter is assigned, so the tab strip links to a pager that already
        // holds all four pages.
        requireView().findViewById<XTabLayout>(R.id.tab_bb_pfdd).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_bb_pfdd))
    }

    override fun setListener() {
    }

    override fun initData() {
    }

    override fun onRetry() {
    }

}
