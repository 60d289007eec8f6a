/*
 * Shows the progress list for one record, identified by the "sn" intent extra. The activity reads
 * sn at start, builds a RecyclerView with a HomeDjjeCkjdAdapter, and asks HomeDjjeCkjdPresenter
 * for the list. When the presenter calls getJindulist, the result is handed to the adapter. The
 * order matters: sn must be set before initBaseData runs, and mAdapter before getJindulist.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.HomeDjjeCkjdAdapter
import com.alritec.quartersuser.mvp.bangbang.DjjeJInduListResp
import com.alritec.quartersuser.mvp.bangbang.HomeDjjeCkjdPresenter
import com.alritec.quartersuser.mvp.bangbang.HomeDjjeCkjdView

class HomeDjjeCkjdActivity:BaseMvpActivity<HomeDjjeCkjdPresenter>(), HomeDjjeCkjdView {
    override fun onActivityStart() {
        setContentView(R.layout.activity_homedjje_ckjd)
        mTitleView?.setTitle("查看进度")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // If the extra is missing, calling toString on the null gives the text "null", not an
        // empty string, and that text is what gets passed to the presenter.
        sn= intent.getStringExtra("sn").toString()
    }
    /**
     * This starts empty and is replaced at start. The presenter request is sent with whatever
     * value it holds when initBaseData runs.
     */
    var  sn:String=""
    /**
     * This is lateinit, so getJindulist would fail if the presenter replied before initBaseUi had
     * created the adapter.
     */
    lateinit var mAdapter:HomeDjjeCkjdAdapter
    override fun creatPresenter(): HomeDjjeCkjdPresenter {
        return HomeDjjeCkjdPresenter()
    }

    override fun initBaseData() {

        mPresenter.getDjjejinduList(this.sn)
    }

    override fun initBaseUi() {
        findViewById<RecyclerView>(R.id.recyclerview_ckjd).layoutManager = LinearLayoutManager(this)
        mAdapter= HomeDjjeCkjdAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerview_ckjd).adapter=mAdapter
    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }

    /**
     * This is the presenter's callback. It replaces the adapter's data with the list as given, in
     * the presenter's order.
     */
    override fun getJindulist(list: List<DjjeJInduListResp>) {
        mAdapter.setData(list)
    }


}
