/*
 * Shows reviews for one person. onActivityStart parses the person record from the
 * "lifeChosePeopleResp" Intent extra. initBaseUi shows its score as text and as a star rating,
 * then builds a four-tab pager of LifeServicePjglFragment instances. Every fragment gets the same
 * puid and a different filter code. No click listeners are set.
 */
package com.alritec.quartersuser.activity

import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.xtablayout.XTabLayout
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.fragment.LifeServicePjglFragment
import com.alritec.quartersuser.widgets.StarBar

class LifeServicePjglActivity :BaseUiActivity(){

    private lateinit var pageAdapter :TabPagerAdapter
    /**
     * Set in onActivityStart and read in initBaseUi, so it relies on that order.
     */
    lateinit var lifeChosePeopleResp: LifeChosePeopleResp

    override fun onRetry() {}

    override fun onActivityStart() {
        setContentView(R.layout.activity_lifeservice_pjgl)
        // Safe call: when the base class supplies no title view, the title is simply not set.
        mTitleView?.setTitle("评价")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        lifeChosePeopleResp= CommonConfig.fromJson(intent.getStringExtra("lifeChosePeopleResp").toString(),LifeChosePeopleResp::class.java)
    }

    override fun initBaseUi() {
        // Score is a string, so "4.5" shows as "4.5分" and the star bar gets 4.5f.
        findViewById<TextView>(R.id.tv_peoplepj_score).text=lifeChosePeopleResp.score+"分"
        findViewById<StarBar>(R.id.starBar_pjgl).setStarMark(lifeChosePeopleResp.score.toFloat())
        //评价分类
        pageAdapter= TabPagerAdapter(supportFragmentManager)
        // Filter codes follow the tab titles: "all" for 全部, "p" for 好评, "new" for 最新 and "n" for
        // 差评. The AddItem order fixes the tab order.
        pageAdapter.AddItem( LifeServicePjglFragment(lifeChosePeopleResp.puid,"all"),"全部")
        pageAdapter.AddItem( LifeServicePjglFragment(lifeChosePeopleResp.puid,"p"),"好评")
        pageAdapter.AddItem( LifeServicePjglFragment(lifeChosePeopleResp.puid,"new"),"最新")
        pageAdapter.AddItem( LifeServicePjglFragment(lifeChosePeopleResp.puid,"n"),"差评")
        findViewById<ViewPager>(R.id.vp_pjgl).adapter=this.pageAdapter
        findViewById<XTabLayout>(R.id.tab_pjgl).setupWithViewPager(findViewById<ViewPager>(R.id.vp_pjgl))
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {

    }
}
