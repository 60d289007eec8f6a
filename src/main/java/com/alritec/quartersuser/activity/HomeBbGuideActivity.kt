/*
 * Shows a four-page guide in a ViewPager. The activity has no title bar and no status-bar area.
 * One TabPagerAdapter holds BbGuideFragment pages built with 1 to 4, in that order, and the pager
 * starts on the first page.
 */
package com.alritec.quartersuser.activity

import androidx.viewpager.widget.ViewPager
import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.BbGuideFragment

class HomeBbGuideActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_homebb_guide)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    private lateinit var pageAdapter: TabPagerAdapter
    /**
     * Returning null means the base class gets no title view for this screen, which fits the
     * full-screen guide layout.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }
    override fun initBaseUi() {
        // Pages show in the order they are added, so pager index 0 holds BbGuideFragment(1) and
        // index 3 holds BbGuideFragment(4).
        pageAdapter= TabPagerAdapter(supportFragmentManager)
        pageAdapter.AddFragment(BbGuideFragment(1))
        pageAdapter.AddFragment(BbGuideFragment(2))
        pageAdapter.AddFragment(BbGuideFragment(3))
        pageAdapter.AddFragment(BbGuideFragment(4))
        findViewById<ViewPager>(R.id.vp_bb_guide).setAdapter(pageAdapter)

        // The adapter is set on the line above first, so the pager has pages to select from when
        // it moves to index 0.
        findViewById<ViewPager>(R.id.vp_bb_guide).setCurrentItem(0)
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }

}
