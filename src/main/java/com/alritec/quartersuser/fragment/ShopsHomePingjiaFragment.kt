/*
 * Shows a product's reviews as four tabs in a ViewPager, each tab a ShopsHomePjItemFragment. Each
 * tab gets a filter code from 0 to 3 plus the shop and product ids this fragment was built with.
 * The tab layout is linked to the pager, and the other lifecycle hooks do nothing.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.mvp.shops.ShopsHomePingjiaPresenter
import com.alritec.quartersuser.mvp.shops.ShopsHomePingjiaView
import kotlinx.android.synthetic.main.fragment_shopshome_pingjia.*

/**
 *商品评价 父类
 */

class ShopsHomePingjiaFragment(val shopsId: String, val product_id: String) : BaseMvpFragment<ShopsHomePingjiaPresenter>(), ShopsHomePingjiaView {

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_shopshome_pingjia)
    }


    override fun onRetry() {

    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun createTitleBar(): BaseTitleView? = null

    override fun createPresenter(): ShopsHomePingjiaPresenter {
        return ShopsHomePingjiaPresenter()
    }

    private lateinit var pageAdapter: TabPagerAdapter
    override fun initView() {

        // The pages are nested inside this fragment, so they are managed by childFragmentManager.
        pageAdapter = TabPagerAdapter(childFragmentManager)
        //0全部，1好评，2中评，3差评
        pageAdapter.AddItem(ShopsHomePjItemFragment(0,shopsId,product_id),"全部")
        pageAdapter.AddItem(ShopsHomePjItemFragment(1,shopsId,product_id),"好评")
        pageAdapter.AddItem(ShopsHomePjItemFragment(2,shopsId,product_id),"中评")
        pageAdapter.AddItem(ShopsHomePjItemFragment(3,shopsId,product_id),"差评")
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter is set
        // first.
        vp_bb_pjgj.adapter = pageAdapter
        tab_bb_pjgl.setupWithViewPager(vp_bb_pjgj)
    }

    override fun initData() {

    }

    override fun setListener() {

    }
}
