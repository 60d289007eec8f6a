/*
 * Shows dispatched orders in a tabbed pager, one BbPfddAllFragment per tab, each built with a
 * different status string. onActivityStart sets the layout, title and status bar, and initBaseUi
 * then connects the adapter to the pager and the tab strip.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.BbPfddAllFragment
import kotlinx.android.synthetic.main.activity_bb_pfdd.*

class BbPfddActivity : BaseUiActivity() {

    private lateinit var pageAdapter: TabPagerAdapter

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_pfdd)
        mTitleView?.setTitle("派发订单")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun setBaseListener() {

    }

    override fun initBaseData() {

    }

    override fun initBaseUi() {
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        // Tabs appear in the order of these AddItem calls, and the first tab passes null instead
        // of a status string.
        pageAdapter.AddItem(BbPfddAllFragment(null), "全部订单")
        pageAdapter.AddItem(BbPfddAllFragment("32"), "已接单")
        pageAdapter.AddItem(BbPfddAllFragment("120"), "已完成")
        pageAdapter.AddItem(BbPfddAllFragment("130"), "已取消")

        vp_bb_pfdd.adapter = pageAdapter
        tab_bb_pfdd.setupWithViewPager(vp_bb_pfdd)

    }

    override fun onRetry() {

    }
}
