/*
 * Shows the bang-bang home screen: a header of order and worker statistics above a tab pager of
 * order lists. Each resume refreshes the address title and asks the presenter for the list.
 * getBblistSuccese fills the statistics, stores the per-category counts in titleNumList and only
 * then requests the categories, so getFwflSuccese can rebuild the tabs with those counts. The
 * first tab is the instant-grab list, followed by HomeBbOrderFragment tabs for the categories. A
 * 401 error logs the user out and still shows its message.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.widget.Toast

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.data.MvpErrorResp
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.BangBangOrderActivity
import com.alritec.quartersuser.activity.ChoseXiaoquActivity
import com.alritec.quartersuser.activity.HomeBbFbxqActivity
import com.alritec.quartersuser.data.procotol.BbFwflResp
import com.alritec.quartersuser.data.procotol.HomeBbDataListResp
import com.alritec.quartersuser.data.procotol.pcid_statusResp
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.ext.setMainTitle
import com.alritec.quartersuser.mvp.bangbang.HomeBangbangPresenter
import com.alritec.quartersuser.mvp.bangbang.HomeBangbangView
import com.alritec.quartersuser.utils.LoginUtils

import kotlinx.android.synthetic.main.fragment_home_bangbang.*

import org.jetbrains.anko.startActivity

class HomeBangBangFragment:BaseMvpFragment<HomeBangbangPresenter>(),HomeBangbangView {
    override fun createPresenter(): HomeBangbangPresenter {
       return HomeBangbangPresenter()
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    private lateinit var pageAdapter:TabPagerAdapter //tab标签页适配器
    override fun onCreateView(savedInstanceState: Bundle?) {
        isShowStatusBar = false
        setContentView(R.layout.fragment_home_bangbang)
    }

    /**
     * Per-category counts from the last list response. Until getBblistSuccese runs it is empty, so
     * every category tab gets its plain title.
     */
    var titleNumList: List<pcid_statusResp> = mutableListOf()
    override fun initData() {
    }

    /**
     * Runs on every return to this screen, so the chosen address and the stats are reloaded after
     * leaving for the address picker or an order screen.
     */
    override fun onResume() {
        super.onResume()
        this.tv_bangbang_address.setMainTitle( )
        mPresenter.getList()
    }

    override fun initView() {
        // Offsets the top bar by the status bar height so its content starts below the status bar.
        this.ll_bangbang_top.getmarginParams(). setMargins(0,StatusBarUtils.getStatusBarHeight(requireContext()),0,0)
        pageAdapter = TabPagerAdapter( childFragmentManager)
        this.vp_home_bb.adapter = pageAdapter

        this.tab_home_bb.setupWithViewPager(this.vp_home_bb)
    }

    override fun setListener() {
        this.iv_home_bb_yjfbxq.setOnClickListener {
            requireActivity().startActivity<HomeBbFbxqActivity>("mode" to 0)
        }

        this.ll_bangbang_top.setOnClickListener {

            requireActivity().startActivity<ChoseXiaoquActivity>()

        }

        this.fl_home_bb_bb.setOnClickListener {
            requireActivity().startActivity<BangBangOrderActivity>()

        }
    }

    override fun getFwflSuccese(list: MutableList<BbFwflResp>) {
        // The old tabs are cleared before rebuilding, so repeated resumes do not stack tabs on top
        // of the previous set.
        pageAdapter.ClearItem()
        pageAdapter.AddItem(HomebbScrollOrderFragment(""), "即时抢单")
        // Builds an entry with an empty count for each category, then copies in the count of any
        // titleNumList entry with the same pcid. For example, categories A and B with titleNumList
        // [A: "3"] give A the count "3" and B the count "".
        var pidstList = mutableListOf<pcid_statusResp>()
        for (item in list) {
            pidstList.add(pcid_statusResp(item.data.id, ""))
        }
        for (i in 0 until pidstList.size) {
            for (j in 0 until titleNumList.size) {
                if (pidstList[i].pcid == titleNumList[j].pcid) {
                    pidstList[i].count = titleNumList[j].count
                }
            }
        }

        // Tabs follow the order of the category list. A category with an empty count gets its
        // plain title; otherwise the count is appended in parentheses, so title "Repair" with
        // count "3" becomes "Repair(3)".
        for (i in 0 until list.size) {
            for (j in 0 until pidstList.size) {
                if (list[i].data.id == pidstList[j].pcid) {
                    if (isStringEmpty(pidstList[j].count)) {
                        pageAdapter.AddItem(HomeBbOrderFragment(list[i].data.id), list[i].data.title)
                    } else {
                        pageAdapter.AddItem(HomeBbOrderFragment(list[i].data.id), list[i].data.title + "(" + pidstList[j].count + ")")
                    }
                }
            }
        }
        pageAdapter.notifyDataSetChanged()
    }

    override fun getBblistSuccese(data: HomeBbDataListResp) {
        this.tv_homebb_djdd.setText(data.stats.tasks)
        this.tv_homebb_djje.setText(data.stats.tasks_amount)
        this.tv_homebb_bbdr.setText(data.stats.workers)
        this.tv_homebb_xqzdd.setText(data.stats.orders)
        this.tv_homebb_xqddje.setText(data.stats.orders_amount)
        // The counts must be stored before the category request is made, because getFwflSuccese
        // reads titleNumList when it builds the tab titles.
        titleNumList = data.pcid_status
        mPresenter.getBbfenleiList()
    }

    override fun onMvpError(errorMsg: MvpErrorResp) {
        if (errorMsg.code=="401"){
            LoginUtils.LoginOut(requireActivity())
        }
        Toast.makeText(requireActivity(),errorMsg.message,Toast.LENGTH_SHORT).show()
    }

    override fun onRetry() {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }
}
