/*
 * Shows a paged list of people for a service category, with one shared pop-up that filters by top
 * category or subcategory. On start it decodes a HomeFwdjResp JSON extra, whose id becomes
 * chosePcid. initBaseData then asks the presenter for every category and for the first page.
 * getAllListSuccese splits the categories into top entries and children of chosePcid. Each filter
 * pick, refresh or load-more sets refreshType and mpage and calls getList again, and
 * getListSuccese replaces or extends the list according to refreshType.
 */
package com.alritec.quartersuser.activity

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.LifeChosePeopleAdapter
import com.alritec.quartersuser.config.RefreshTypes
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.HomeFwdjResp
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.LifeServiceResp
import com.alritec.quartersuser.mvp.lifechosepeople.LifeChosePeoplePresenter
import com.alritec.quartersuser.mvp.lifechosepeople.LifeChosePeopleView
import com.alritec.quartersuser.widgets.PopWindowLifeChosePeople

import kotlinx.android.synthetic.main.activity_lifechosepeople.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class LifeChosePeopleActivity :BaseMvpActivity<LifeChosePeoplePresenter>(),LifeChosePeopleView{

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {
    }

    override fun creatPresenter(): LifeChosePeoplePresenter {
        return  LifeChosePeoplePresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_lifechosepeople)
        StatusBarUtils.setStatusBarDarkTheme(this, true)

        // chosePcid is set from this extra here, and initBaseData later passes it to getList, so
        // the first page comes from the category that opened this screen.
        homeFwdjResp= CommonConfig.fromJson(intent.getStringExtra("homeFwdjResp").toString(),HomeFwdjResp::class.java)
        chosePcid=homeFwdjResp.id
        findViewById<TextView>(R.id.tv_chosepeople_title).text=homeFwdjResp.title

    }

    private lateinit var adapter:LifeChosePeopleAdapter

    override fun initBaseUi() {
        // setBaseListener attaches a listener to chosePopWindow.mAdapter, so this lateinit field
        // has to be assigned before that happens.
        chosePopWindow= PopWindowLifeChosePeople(this)

        var manager = LinearLayoutManager(this)

        recycler_chosepeople.layoutManager= manager

        adapter= LifeChosePeopleAdapter(this)
        recycler_chosepeople.adapter=adapter

        refreshLayout_me.setDisableContentWhenRefresh(true)

    }

    override fun initBaseData() {
        mPresenter.getPopList()
        mPresenter.getList(chosePcid,choseCid,mpage,mpagesize)
    }

    override fun setBaseListener() {
        //返回
        iv_chosepeople_back.setOnClickListener {
            finish()
        }


        rl_chosepeople_title.setOnClickListener {
            // The one pop-up serves both pickers, and chosePopFlag tells the item click whether a
            // top category or a subcategory was picked.
            chosePopFlag=0
            chosePopWindow.setShowlist(topPopList)
            chosePopWindow.showPopupWindow()
        }

        rl_chosepeople_titleTwo.setOnClickListener {
            chosePopFlag=1
            chosePopWindow.setShowlist(bottomList)
            chosePopWindow.showPopupWindow()
        }

        chosePopWindow.mAdapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickLitener<LifeServiceResp>{
            override fun onItemClick(item: LifeServiceResp, position: Int) {

                // A new filter starts again at page 1 with the refresh type, so the reply replaces
                // the list instead of being appended to it.
                refreshType=RefreshTypes.refresh
                mpage=1

                when(chosePopFlag) {
                    0 -> {
                        tv_chosepeople_title.text = item.title
                        // A new top category resets the subcategory to the empty id and its "全部分类"
                        // label. getmBottomList then refills bottomList with the children of the
                        // new chosePcid.
                        chosePcid = item.id
                        tv_chhosepeople_titleTwo.text = "全部分类"
                        choseCid = ""
                        getmBottomList()
                    }
                    1 -> {
                        tv_chhosepeople_titleTwo.text = item.title
                        choseCid = item.id
                    }
                }

                mPresenter.getList(chosePcid,choseCid,mpage,mpagesize)

                chosePopWindow.dismissPopupWindow()
            }

        })

        //刷新
        refreshLayout_me.setOnRefreshListener { refreshLayout ->
            refreshType=RefreshTypes.refresh
            mpage=1

            mPresenter.getList(chosePcid,choseCid,mpage,mpagesize)

            // The indicator is closed after a fixed 1000 ms delay, not when the presenter replies.
            refreshLayout_me.finishRefresh(1000)

        }

//加载
        refreshLayout_me.setOnLoadMoreListener { refreshLayout ->
            refreshType=RefreshTypes.loadMore
            // The page number is raised before the request, so after page 1 a load-more asks for
            // page 2 with 10 rows.
            mpage++

            mPresenter.getList(chosePcid,choseCid,mpage,mpagesize)

            refreshLayout_me.finishLoadMore(2000)

        }

        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<LifeChosePeopleResp> {
            override fun onItemClick(item: LifeChosePeopleResp, position: Int) {

                // The tapped person is handed over as a JSON string under the key
                // "LifeChosePeopleResp".
                startActivity<NewLifePeopleHomeActivity> ("LifeChosePeopleResp" to item.toJson())

            }
        })

    }

    lateinit var homeFwdjResp: HomeFwdjResp



    //列表数据
    override fun getListSuccese(list: List<LifeChosePeopleResp>) {
        when(refreshType){

            RefreshTypes.refresh->{
                RvList.clear()
                // RvList now points at the received list object itself, so later load-more pages
                // are added to that same object.
                RvList = list as MutableList<LifeChosePeopleResp>

                adapter.setData(list)
            }

            RefreshTypes.loadMore ->{
                // An empty load-more page only shows a toast and leaves the adapter data as it
                // was.
                if (list.size<=0){
                    //已经滑动到底了
                    toast("已滑到底")
                }else{
                    RvList.addAll(list)

                    adapter.setData(RvList)
                }
            }
        }

    }

    /**
     * 0 means the pop-up is showing topPopList, 1 means it is showing bottomList.
     */
    var chosePopFlag=0

    var refreshType=RefreshTypes.refresh
    var mpage=1
    var mpagesize=10

    private var RvList: MutableList<LifeChosePeopleResp> = mutableListOf()

    var alllist:List<LifeServiceResp> =ArrayList()
    /**
     * Holds the categories whose pid is "0". These are filled only in getAllListSuccese.
     */
    var topPopList:MutableList<LifeServiceResp> =ArrayList()
    var bottomList:MutableList<LifeServiceResp> =ArrayList()

    var chosePcid=""
    var choseCid=""

    override fun getAllListSuccese(list: List<LifeServiceResp>) {
        alllist=list
        if(list.size>0){
            for (item in list){
                if (item.pid=="0"){
                    topPopList.add(item)
                }
            }

            // At this point chosePcid still holds the id from the intent extra, so the first
            // subcategory list belongs to the category that opened the screen.
            bottomList=getmBottomList()
        }
    }

    /**
     * Refills the shared bottomList in place by keeping the alllist entries whose pid equals
     * chosePcid, then puts an entry at index 0. For example, if two of five categories have that
     * pid, the result has three entries, with "全部分类" first.
     */
    fun getmBottomList():MutableList<LifeServiceResp>{
        bottomList.clear()

        if (alllist.size>0){

            for (item in alllist){
                if (item.pid==chosePcid){
                    bottomList.add(item)
                }
            }

        }

        // The first entry has an empty id, so picking it sets choseCid to "", the same value used
        // after a top-category change.
        bottomList.add(0,LifeServiceResp("","全部分类","","","","",""))

        return bottomList
    }

    lateinit var chosePopWindow:PopWindowLifeChosePeople
}
