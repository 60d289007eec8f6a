/*
 * Shows the refund records for the identifier passed in the launching intent's "sn" extra. It
 * reads that extra at start, asks the presenter for the records with it, and hands the returned
 * list to the adapter of a vertical RecyclerView.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.FwddTkjlAdapter
import com.alritec.quartersuser.data.procotol.TuikuanXqResp
import com.alritec.quartersuser.mvp.me.FwddTkjlPresenter
import com.alritec.quartersuser.mvp.me.FwddTkjlView
import kotlinx.android.synthetic.main.activity_fwdd_tkjl.*

class FwddTkjlActivity : BaseMvpActivity<FwddTkjlPresenter>(), FwddTkjlView {
    lateinit var mAdapter: FwddTkjlAdapter
    var mlist: MutableList<TuikuanXqResp> = ArrayList()
    var sn = ""
    override fun creatPresenter(): FwddTkjlPresenter {
        return FwddTkjlPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_fwdd_tkjl)
        mTitleView?.setTitle("退款记录")
        StatusBarUtils.setStatusBarDarkTheme(this,true)

        // Stored once at start, because initBaseData passes sn to the presenter and needs this
        // value to be set first.
        sn = intent.getStringExtra("sn").toString()
    }

    override fun initBaseUi() {
        recycler_fwdd_tkjl.layoutManager = LinearLayoutManager(this)
        mAdapter = FwddTkjlAdapter(this)
        recycler_fwdd_tkjl.adapter = mAdapter

    }

    override fun initBaseData() {
        mPresenter.getTkjlList(sn)
    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }

    // Presenter callback: the whole list is handed to the adapter through setData, which replaces
    // what is shown.
    override fun getList(list: MutableList<TuikuanXqResp>) {
        mAdapter.setData(list)
    }
}
