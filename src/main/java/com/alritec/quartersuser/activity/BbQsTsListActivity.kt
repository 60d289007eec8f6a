/*
 * Shows complaints in a tabbed pager, one BbQsTsListFragment per tab, each given a different
 * filter string; initBaseUi fills the adapter and binds it to the pager and tabs.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.BbQsTsListFragment
import kotlinx.android.synthetic.main.activity_qstslist.*

class BbQsTsListActivity : BaseUiActivity() {

    private lateinit var pageAdapter: TabPagerAdapter

    override fun onActivityStart() {
        setContentView(R.layout.activity_qstslist)
        mTitleView?.setTitle("投诉列表")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun setBaseListener() {

    }

    override fun initBaseData() {

    }

    override fun initBaseUi() {
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        // Unlike the dispatched-order screen, the first tab passes an empty string rather than
        // null, and the last tab passes "finish" rather than a number.
        pageAdapter.AddItem(BbQsTsListFragment(""), "全部列表")
        pageAdapter.AddItem(BbQsTsListFragment("1"), "待处理")
        pageAdapter.AddItem(BbQsTsListFragment("64"), "申诉中")
        pageAdapter.AddItem(BbQsTsListFragment("finish"), "已处理")

        vp_qsts_list.adapter = pageAdapter
        // The tabs are built from the pager's adapter, so the adapter is assigned first.
        tab_qsts_list.setupWithViewPager(vp_qsts_list)
    }

    override fun onRetry() {

    }
}
