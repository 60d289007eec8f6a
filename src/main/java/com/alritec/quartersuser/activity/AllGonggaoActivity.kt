package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.AllGonggaoFragment
import kotlinx.android.synthetic.main.activity_all_gonggao.*

class AllGonggaoActivity : BaseUiActivity() {
    private lateinit var pageAdapter: TabPagerAdapter

    override fun onActivityStart() {
        setContentView(R.layout.activity_all_gonggao)
        mTitleView?.setTitle("公告")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

    }

    override fun initBaseUi() {
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        // Tabs appear in the order of the AddItem calls. The second argument is the tab title.
        pageAdapter.AddItem(AllGonggaoFragment("0"), "全部")
        pageAdapter.AddItem(AllGonggaoFragment("1"), "系统公告")
        pageAdapter.AddItem(AllGonggaoFragment("2"), "社区公告")
        pageAdapter.AddItem(AllGonggaoFragment("3"), "物业公告")
        vp_allgg.adapter = pageAdapter
        // The adapter is set first, so the tabs are built from its pages and titles.
        tab_allgg.setupWithViewPager(vp_allgg)
    }

    override fun initBaseData() {
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
    }
}
