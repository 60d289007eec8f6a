/*
 * Shows one worker's personal page for a single service. onActivityStart parses two JSON Intent
 * extras into a work record and a chosen-person record. initBaseUi then fills the header, the
 * avatar, a horizontal tag list and a two-tab pager: the details tab gets the work record and the
 * reviews tab gets the person record. The click listeners close the page, open a chat with the
 * person record, or copy part of the work record into a new LifeServiceXqResp and open the
 * ordering screen. Everything after onActivityStart reads its lateinit fields, so that method has
 * to run first; the presenter's success callback does nothing.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.xtablayout.XTabLayout
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.LifePeopleTagAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.ext.getSexStr
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.ext.setPeopleOnlineBackGround
import com.alritec.quartersuser.fragment.PeopleXq_PjFragment
import com.alritec.quartersuser.fragment.PeopleXq_XqFragment
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.LifeServiceGzjnXqPresenter
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.LifeServiceGzjnXqView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.widgets.MyViewPager

class LifeServiceGzjnXqActivity :BaseMvpActivity<LifeServiceGzjnXqPresenter>(),LifeServiceGzjnXqView{

    /**
     * Built in initBaseUi with 1 as its second argument, and filled only when the person record
     * carries a non-null tag list.
     */
    lateinit var serviceAdapter: LifePeopleTagAdapter
    private lateinit var pageAdapter:TabPagerAdapter
    /**
     * lateinit, so reading it before onActivityStart has parsed the extra throws.
     */
    lateinit var workerResp: LifePeopleWorkResp
    lateinit var lifeChosePeopleResp: LifeChosePeopleResp

    override fun onRetry() {

    }

    override fun creatPresenter(): LifeServiceGzjnXqPresenter {
        return LifeServiceGzjnXqPresenter()
    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_lifeservice_gzjnxq)
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // The caller must put both records in as JSON strings under these exact keys,
        // "LifePeopleWorkResp" and "lifeChosePeopleResp", which differ in case.
        workerResp=CommonConfig.fromJson(intent.getStringExtra("LifePeopleWorkResp").toString(),LifePeopleWorkResp::class.java)
        lifeChosePeopleResp=CommonConfig.fromJson(intent.getStringExtra("lifeChosePeopleResp").toString(),LifeChosePeopleResp::class.java)
        // The bottom margin equals the navigation bar height, so the content sits above that bar.
        getmarginParams(findViewById<LinearLayout>(R.id.ll_gzjnxq_content)).setMargins(0,0,0,StatusBarUtils.getNavigationBarHeight(this))

    }

    override fun creatTitleView(): BaseTitleView? {
       return null
    }

    override fun initBaseUi() {
        // This is plain string joining: a price of "50" and a unit of "次" display as "50元/次".
        findViewById<TextView>(R.id.tv_gzjnxq_money).text=workerResp.price+"元/"+workerResp.unit
        findViewById<TextView>(R.id.tv_peoplehome_title).text=lifeChosePeopleResp.name+"的个人主页"
        loadUrl(findViewById<ImageView>(R.id.iv_peoplehome_avator),lifeChosePeopleResp.avatar)
        findViewById<TextView>(R.id.tv_peoplehome_name).text=lifeChosePeopleResp.name
        findViewById<TextView>(R.id.tv_peoplehome_sex).text= getSexStr(lifeChosePeopleResp.gender)
        // Age is a string here, so "30" displays as "30岁".
        findViewById<TextView>(R.id.tv_peoplehome_age).text=lifeChosePeopleResp.age+"岁"
        findViewById<TextView>(R.id.tv_chosepeople_pj).text=lifeChosePeopleResp.score
        findViewById<TextView>(R.id.tv_chosepeople_order).text=lifeChosePeopleResp.orders
        setPeopleOnlineBackGround(findViewById<ImageView>(R.id.iv_chosepeople_online),this,lifeChosePeopleResp.online)


        //服务标签
        val layoutManager=LinearLayoutManager(this)
        // Horizontal orientation makes the service tags scroll in a single row.
        layoutManager!!.orientation= LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recycler_peoplehome_service).layoutManager=layoutManager
        serviceAdapter = LifePeopleTagAdapter(this,1)
        findViewById<RecyclerView>(R.id.recycler_peoplehome_service).adapter=serviceAdapter
        // A null tag list skips setData, and the tag row stays empty.
        lifeChosePeopleResp.tag?.let {
            serviceAdapter.setData(it)
        }

        //详情评价
        pageAdapter= TabPagerAdapter(supportFragmentManager)
        // AddItem order sets the tab order: index 0 "详情" is built from the work record and index 1
        // "评价" from the person record.
        pageAdapter.AddItem( PeopleXq_XqFragment(workerResp),"详情")
        pageAdapter.AddItem( PeopleXq_PjFragment(lifeChosePeopleResp),"评价")
        findViewById<MyViewPager>(R.id.vp_peoplexq).adapter=this.pageAdapter
        findViewById<XTabLayout>(R.id.tab_peoplexq).setupWithViewPager(findViewById<ViewPager>(R.id.vp_peoplexq))
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        findViewById<ImageView>(R.id.iv_peoplehome_back).setOnClickListener {
            this.finish()
        }

        findViewById<ImageView>(R.id.iv_peoplehome_sendmsg).setOnClickListener {
            // Opens the chat screen with mode value 3 and the whole person record.
            IntentStartUtils.startChatActivity(this,3,lifeChosePeopleResp)
        }

        // The new request bean gets only id, puid, category and price from the work record. Every
        // other field keeps its default before the bean goes to the ordering screen with value 0.
        findViewById<Button>(R.id.bt_gzjnxq_qxd).setOnClickListener {
            val bean= LifeServiceXqResp()
            bean.id=workerResp.id
            bean.puid=workerResp.puid
            bean.category=workerResp.category
            bean.price=workerResp.price
            IntentStartUtils.StartLifeServicePeopeoXiadanActivity(this,0,bean)
        }
    }

    /**
     * Left empty; this screen takes all of its data from the Intent extras.
     */
    override fun getServiceXqSuccese(data: LifeServiceXqResp) {

    }

    /**
     * A white status bar, combined with the dark status-bar icons set in onActivityStart.
     */
    override fun initStatusBarColors(): String {
        return "#FFFFFF"
    }
}
