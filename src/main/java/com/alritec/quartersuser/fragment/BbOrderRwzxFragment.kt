/*
 * Shows a four-tab pager of BbPfddAllFragment pages. initView builds the adapter and binds it to
 * the ViewPager and tab strip from the fragment_bborder_rwzx layout. The first page gets null and
 * the rest get one status string each. The view!! lookups need that layout to be inflated first.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.garrilio.baselibrary.widgets.xtablayout.XTabLayout
import com.alritec.quartersuser.R

class BbOrderRwzxFragment : BaseUiFragment() {


    override fun onRetry() {
    }

    override fun initView() {
        pageAdapter = TabPagerAdapter(childFragmentManager)
        // The tabs appear in the order the pages are added, so a new page must be inserted where
        // its tab should show.
        pageAdapter.AddItem(BbPfddAllFragment(null), "全部订单")
        pageAdapter.AddItem(BbPfddAllFragment("32"), "已接单")
        pageAdapter.AddItem(BbPfddAllFragment("120"), "已完成")
        pageAdapter.AddItem(BbPfddAllFragment("130"), "已取消")
        view!!.findViewById<ViewPager>(R.id.vp_bborder)!!.adapter = pageAdapter
        // Binds the tab strip to the ViewPager that was just given the adapter, keeping tab
        // selection and paging in sync.
        view!!.findViewById<XTabLayout>(R.id.tab_bborder)!!.setupWithViewPager(view?.findViewById<ViewPager>(R.id.vp_bborder))
    }

    override fun setListener() {
    }

    override fun initData() {
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_bborder_rwzx)
        mTitleBar?.setTitle("派发订单")
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }




    /**
     * Set in initView; an earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var pageAdapter: TabPagerAdapter

}
