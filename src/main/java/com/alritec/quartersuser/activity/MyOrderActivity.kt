/*
 * Hosts three order lists in one pager and switches between them when one of three text tabs is
 * tapped. initBaseUi builds the tab list and a TabPagerAdapter whose fragments are added in the
 * same order as the tabs, so a tab's list index equals its page index. Each tab click sets that
 * page, then setChoseText recolors all tabs.
 */
package com.alritec.quartersuser.activity

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.activity.BaseNoMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.FwddFragment
import com.alritec.quartersuser.fragment.RwddFragment
import com.alritec.quartersuser.fragment.ScddFragment
import com.garrilio.baselibrary.ui.BaseTabViewPager as NoScrollViewPager

class MyOrderActivity : BaseNoMvpActivity() {
    /**
     * Tabs in page order. Indices 0, 1 and 2 must match the order in which fragments are added to
     * the adapter.
     */
    private lateinit var textViewList : MutableList<TextView>
    private lateinit var pageAdapter: TabPagerAdapter
    override fun onActivityStart() {
        setContentView(R.layout.activity_myorder)
        mTitleView?.setTitle("我的订单")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {
        textViewList = mutableListOf(findViewById<TextView>(R.id.tv_order_fwdd),findViewById<TextView>(R.id.tv_order_scdd),findViewById<TextView>(R.id.tv_order_rwdd))

        pageAdapter = TabPagerAdapter(this.supportFragmentManager)
        // The order of adding sets the page indices: FwddFragment is 0, ScddFragment is 1,
        // RwddFragment is 2.
        pageAdapter.AddFragment(FwddFragment())
        pageAdapter.AddFragment(ScddFragment())
        pageAdapter.AddFragment(RwddFragment())
        findViewById<NoScrollViewPager>(R.id.vp_myorder).adapter = pageAdapter
        // Called with false, so the tab clicks below set the page directly.
        findViewById<NoScrollViewPager>(R.id.vp_myorder).setCanScoll(false)
        // Page 0 is selected here, but no tab is recolored, so the first tab's starting color
        // comes from the layout.
        findViewById<NoScrollViewPager>(R.id.vp_myorder).currentItem = 0

    }

    override fun initBaseData() {
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
        // Each handler sets the page first and then highlights its own tab, keeping the tab color
        // in step with the visible page.
        findViewById<TextView>(R.id.tv_order_fwdd).setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.vp_myorder).currentItem = 0
            setChoseText(findViewById<TextView>(R.id.tv_order_fwdd))
        }
        findViewById<TextView>(R.id.tv_order_scdd).setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.vp_myorder).currentItem = 1
            setChoseText(findViewById<TextView>(R.id.tv_order_scdd))
        }
        findViewById<TextView>(R.id.tv_order_rwdd).setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.vp_myorder).currentItem = 2
            setChoseText(findViewById<TextView>(R.id.tv_order_rwdd))
        }
    }

    /**
     * Colors the given tab blue and every other tab black. A view that is not in textViewList
     * leaves all three tabs black.
     */
    fun setChoseText(textView : TextView)
    {
        textViewList.run {
            for(i in 0 until this.count())
            {
                // TextView does not override equals, so this matches only the same view instance
                // that findViewById put in the list.
                if(textViewList[i] == textView)
                {
                    textViewList[i].setTextColor(ContextCompat.getColor(this@MyOrderActivity,R.color.project_text_blue))
                }
                else textViewList[i].setTextColor(ContextCompat.getColor(this@MyOrderActivity,R.color.black))
            }
        }
    }

}
