/*
 * Shows a four-tab pager of BbOrderDdzxAllFragment pages. initView builds the adapter and binds it
 * to the ViewPager and tab strip from the layout set in onCreateView. The first page gets null and
 * the others get a different status string each. Each lookup dereferences view!!, so the layout
 * must already be inflated when initView runs.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.garrilio.baselibrary.widgets.xtablayout.XTabLayout
import com.alritec.quartersuser.R

class BbOrderDdzxFragment : BaseUiFragment() {

    override fun onRetry() {
    }

    override fun initView() {
        // childFragmentManager makes the pages children of this fragment rather than of the
        // hosting activity.
        pageAdapter = TabPagerAdapter(childFragmentManager)
        pageAdapter.AddItem(BbOrderDdzxAllFragment(null), "全部订单")
        pageAdapter.AddItem(BbOrderDdzxAllFragment("32"), "已接单")
        pageAdapter.AddItem(BbOrderDdzxAllFragment("120"), "已完成")
        pageAdapter.AddItem(BbOrderDdzxAllFragment("130"), "已取消")
        view!!.findViewById<ViewPager>(R.id.vp_bborder_ddzx)!!.adapter = pageAdapter
        // Links the tab strip to the same ViewPager, so tapping a tab and swiping stay in step.
        view!!.findViewById<XTabLayout>(R.id.tab_bborder_ddzx)!!.setupWithViewPager(view?.findViewById<ViewPager>(R.id.vp_bborder_ddzx))
    }

    override fun setListener() {
    }

    override fun initData() {
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_bborder_ddzx)
        mTitleBar?.setTitle("已接订单")
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    /**
     * Assigned only in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pageAdapter: TabPagerAdapter


}
