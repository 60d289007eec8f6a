/*
 * Shows four order-list pages in a ViewPager with a linked XTabLayout. Each page is a
 * ScddAllFragment built with a tab constant from ScddOrderStatusUtils, which that fragment sends
 * to its presenter on each resume.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.garrilio.baselibrary.widgets.xtablayout.XTabLayout
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ScddOrderStatusUtils

class ScddFragment : BaseUiFragment() {
    private lateinit var pageAdapter: TabPagerAdapter
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_scdd)
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        // The pages are registered through childFragmentManager so they belong to this fragment;
        // page order sets tab order, and each constant is paired with the title beside it.
        pageAdapter = TabPagerAdapter(childFragmentManager)
        pageAdapter.AddItem(ScddAllFragment(ScddOrderStatusUtils.tab_all),"全部")
        pageAdapter.AddItem(ScddAllFragment(ScddOrderStatusUtils.tab_jinxingzhonog),"进行中")
        pageAdapter.AddItem(ScddAllFragment(ScddOrderStatusUtils.daipingjia),"待评价")
        pageAdapter.AddItem(ScddAllFragment(ScddOrderStatusUtils.tuikuan),"退款")
        requireView().findViewById<ViewPager>(R.id.vp_scdd).adapter=pageAdapter
        // The link is made only after the adapter is set, so the tabs attach to a pager that
        // already holds its pages.
        requireView().findViewById<XTabLayout>(R.id.tab_scdd).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_scdd))

    }

    override fun setListener() {

    }

    override fun initData() {

    }

    override fun onRetry() {

    }

}
