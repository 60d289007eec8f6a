/*
 * Shows a full-screen page with no status bar and no base title view. It holds three
 * HomeSetInbbFragment pages, built with indexes 0 to 2 and each titled, plus its own back and
 * commit images. Commit opens BbFirstBzjActivity and then closes this screen.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.HomeSetInbbFragment
import kotlinx.android.synthetic.main.activity_home_setinbb.*
import org.jetbrains.anko.startActivity

class HomeSetInBbActivity:BaseUiActivity() {

    private lateinit var pageAdapter:TabPagerAdapter

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_home_setinbb)
    }

    override fun onRetry() {
    }

    /**
     * Returning null asks the base class for no title view, so the layout's iv_setinbb_back image
     * supplies the back action instead.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }
    override fun initBaseData() {
    }

    override fun initBaseUi() {
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        pageAdapter.AddItem(HomeSetInbbFragment(0),"成为帮帮达人条件")
        pageAdapter.AddItem(HomeSetInbbFragment(1),"平台优势")
        pageAdapter.AddItem(HomeSetInbbFragment(2),"达人常见问题")

        vp_setinbb.setAdapter(pageAdapter)



        // The tab labels come from the titles passed to AddItem. This call follows setAdapter so
        // the TabLayout has pages to mirror.
        tab_setinbb.setupWithViewPager(vp_setinbb)
    }

    override fun setBaseListener() {
        iv_setinbb_back.setOnClickListener{
            this@HomeSetInBbActivity.finish()
        }

        iv_setinbb_commit.setOnClickListener{
            startActivity<BbFirstBzjActivity>()
            this@HomeSetInBbActivity.finish()
        }
    }
}
