/*
 * Shows a shop's address, phone, notice and service time in four TextViews. initData passes the
 * constructor's shopsId to ShopsHomeShangJiaPresenter, and the presenter's success callback
 * getShopsHomeDataSuccese copies four fields of data.shop into the views. Unlike the list
 * fragments, the request is made from initData rather than on each resume.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.widget.TextView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ShopsHomeData
import com.alritec.quartersuser.mvp.shops.ShopsHomeShangJiaPresenter
import com.alritec.quartersuser.mvp.shops.ShopsHomeShangJiaView

class ShopsHomeShangjiaFragment constructor(
        val shopsId: String
) : BaseMvpFragment<ShopsHomeShangJiaPresenter>(), ShopsHomeShangJiaView {

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {

    }

    override fun onRetry() {

    }

    override fun createPresenter(): ShopsHomeShangJiaPresenter {
        return ShopsHomeShangJiaPresenter()
    }

    override fun onCreateView(state: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_shopshome_shangjia)
    }

    override fun setListener() {
    }

    override fun initData() {
        mPresenter.getShopsHomeData(shopsId)

    }

    override fun getShopsHomeDataSuccese(data: ShopsHomeData) {
        // Each TextView is looked up by id on every call; view!! throws if the callback arrives
        // while the fragment has no view, for example after its view has been destroyed.
        view!!.findViewById<TextView>(R.id.tv_shopshome_address).text = data.shop.address
        view!!.findViewById<TextView>(R.id.tv_shopshome_phone).text = data.shop.phone
        view!!.findViewById<TextView>(R.id.tv_shopshome_gonggao).text = data.shop.notice
        view!!.findViewById<TextView>(R.id.tv_shopshome_yysj).text = data.shop.service_time

    }
}
