/*
 * Shows the profile page of one service person, passed in as JSON under the "LifeChosePeopleResp"
 * intent extra. onActivityStart parses that extra into lifeChosePeopleResp, and initBaseUi fills
 * the header views, a horizontal tag list and three tabbed fragments from it. initBaseData sends
 * two presenter requests keyed by the person's puid, and the list result comes back through
 * getJdalListSuccese into PeopleJdalAdapter. The listeners handle going back, opening a chat,
 * placing a phone call after confirmation, and laying out the pager again on each page change.
 */
package com.alritec.quartersuser.activity

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.garrilio.baselibrary.widgets.xtablayout.XTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.LifePeopleTagAdapter
import com.alritec.quartersuser.adapter.PeopleJdalAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.JdalListResp
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.ext.getSexStr
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.ext.setPeopleOnlineBackGround
import com.alritec.quartersuser.fragment.PeopleGrjjFragment
import com.alritec.quartersuser.fragment.PeopleGzjnFragment
import com.alritec.quartersuser.fragment.PeoplePjFragment
import com.alritec.quartersuser.mvp.lifepeoplehome.NewLifePeopleHomePresenter
import com.alritec.quartersuser.mvp.lifepeoplehome.NewLifePeopleHomeView
import com.alritec.quartersuser.utils.CallUtils
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.widgets.AutoHeightViewPager

class NewLifePeopleHomeActivity : BaseMvpActivity<NewLifePeopleHomePresenter>(), NewLifePeopleHomeView {

    /**
     * Starts empty and is replaced wholesale by each successful list load rather than appended to.
     */
    private var mlist: MutableList<JdalListResp> = ArrayList()
    /**
     * Lateinit, so any read before onActivityStart assigns it throws; initBaseUi, initBaseData and
     * every listener depend on it.
     */
    lateinit var lifeChosePeopleResp: LifeChosePeopleResp
    lateinit var mAdapter: PeopleJdalAdapter
    lateinit var serviceAdapter: LifePeopleTagAdapter
    private lateinit var pageAdapter: TabPagerAdapter
    override fun creatPresenter(): NewLifePeopleHomePresenter = NewLifePeopleHomePresenter()

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_newlifepeoplehome)
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // A missing extra yields a Kotlin null, and toString turns that into the text "null"
        // before it is parsed.
        lifeChosePeopleResp = CommonConfig.fromJson(intent.getStringExtra("LifeChosePeopleResp").toString(),LifeChosePeopleResp::class.java)
        val marginParams: ViewGroup.MarginLayoutParams =
            findViewById<SmartRefreshLayout>(R.id.refreshLayout_peoplehome).getmarginParams()
        // Only the bottom margin is set, equal to the navigation bar height; the other three sides
        // are zeroed.
        marginParams.setMargins(0,0,0,StatusBarUtils.getNavigationBarHeight(this))
    }

    override fun creatTitleView(): BaseTitleView? = null


    override fun initBaseUi() {
        findViewById<RecyclerView>(R.id.recycler_jdal).layoutManager = LinearLayoutManager(this)
        mAdapter = PeopleJdalAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_jdal).adapter = mAdapter

        // The name is joined with a fixed suffix, so a null name would show as the text "null"
        // followed by the suffix.
        findViewById<TextView>(R.id.tv_peoplehome_title).setText(lifeChosePeopleResp.name+"的个人主页")
        val iv: ImageView = findViewById<ImageView>(R.id.iv_peoplehome_avator)
        iv.loadUrl(lifeChosePeopleResp.avatar)
        findViewById<TextView>(R.id.tv_peoplehome_name).setText(lifeChosePeopleResp.name)
        findViewById<TextView>(R.id.tv_peoplehome_sex).setText(getSexStr(lifeChosePeopleResp.gender))
        // Age is joined with a unit suffix, so an age of "30" shows as "30岁".
        findViewById<TextView>(R.id.tv_peoplehome_age).setText(lifeChosePeopleResp.age+"岁")
        findViewById<TextView>(R.id.tv_chosepeople_pj).setText(lifeChosePeopleResp.score)
        findViewById<TextView>(R.id.tv_chosepeople_order).setText(lifeChosePeopleResp.orders)
        val iv_order: ImageView = findViewById<ImageView>(R.id.iv_chosepeople_online)
        // The online flag picks the indicator's background through the setPeopleOnlineBackGround
        // extension.
        iv_order.setPeopleOnlineBackGround(this,lifeChosePeopleResp.online)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recycler_peoplehome_service).setLayoutManager(layoutManager)
        serviceAdapter = LifePeopleTagAdapter(this,1)
        findViewById<RecyclerView>(R.id.recycler_peoplehome_service).setAdapter(serviceAdapter)
        // When tag is null, setData is skipped and the service list stays as the adapter was
        // created.
        lifeChosePeopleResp.tag?.let { serviceAdapter.setData(it) }

        // All three fragments get the same lifeChosePeopleResp, and the second argument to AddItem
        // becomes each tab's title once the tab layout is bound below.
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        pageAdapter.AddItem(PeopleGzjnFragment(lifeChosePeopleResp),"工作技能")
        pageAdapter.AddItem(PeoplePjFragment(lifeChosePeopleResp),"评价")
        pageAdapter.AddItem(PeopleGrjjFragment(lifeChosePeopleResp),"个人简介")
        findViewById<AutoHeightViewPager>(R.id.vp_lifepeople_home).adapter = pageAdapter
        findViewById<XTabLayout>(R.id.tab_lifepeople_home).setupWithViewPager(findViewById<AutoHeightViewPager>(R.id.vp_lifepeople_home))
    }

    override fun initBaseData() {
        // Both requests use puid; only the getJdalList result is handled in this class, through
        // getJdalListSuccese.
        mPresenter.PostZj(lifeChosePeopleResp.puid)
        mPresenter.getJdalList(lifeChosePeopleResp.puid)
    }

    override fun setBaseListener() {
        findViewById<ImageView>(R.id.iv_peoplehome_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_peoplehome_sendmsg).setOnClickListener {
            // Hands the whole person record to the chat screen along with a fixed value of 3.
            IntentStartUtils.startChatActivity(this,3,lifeChosePeopleResp)
        }
        findViewById<ImageView>(R.id.iv_peoplehome_lxt).setOnClickListener {
            // The dial happens only in Ok, so dismissing the dialog places no call.
            DialogUtils.showBoxDialog(this,"确认拨打师傅电话?",object:BoxDialog.OnclickListener{
                override fun Ok() {
                    CallUtils.CallPhone(this@NewLifePeopleHomeActivity,lifeChosePeopleResp.phone)
                }
            })
        }
        findViewById<AutoHeightViewPager>(R.id.vp_lifepeople_home).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Forces a new layout pass each time a page is selected, so the pager is measured
                // again for the page now shown.
                findViewById<AutoHeightViewPager>(R.id.vp_lifepeople_home).requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onRetry() {
    }

    override fun getJdalListSuccese(list: MutableList<JdalListResp>) {
        // Keeps the presenter's list as the held reference, then gives that same list to the
        // adapter.
        this.mlist = list
        mAdapter.setData(mlist)
    }
}
