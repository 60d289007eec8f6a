/*
 * Lists the 保证金 amount detail entries. initBaseUi sets up the RecyclerView and its MyBzjMxAdapter.
 * initBaseData asks MyBzjMxPresenter for the list, and the presenter returns it through
 * getListSuccese, which hands it to the adapter. Tapping an entry opens MyBzjMxXqActivity with
 * that entry passed as JSON.
 */
package com.alritec.quartersuser.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.MyBzjMxAdapter
import com.alritec.quartersuser.data.procotol.MyBzjMxListResp
import com.alritec.quartersuser.mvp.bangbang.MyBzjMxPresenter
import com.alritec.quartersuser.mvp.bangbang.MyBzjMxView

import kotlinx.android.synthetic.main.activity_mybzj_mx.*

import org.jetbrains.anko.startActivity

/**
 * @Description 帮帮 我的保证金明细
 */
class MyBaozhengjinMxListActivity : BaseMvpActivity<MyBzjMxPresenter>(), MyBzjMxView {

    private lateinit var adapter: MyBzjMxAdapter
    /**
     * Holds the most recent list from the presenter; each result replaces the earlier one and is
     * not appended to it.
     */
    private var mlist = listOf<MyBzjMxListResp>()
    override fun creatPresenter(): MyBzjMxPresenter {
        return MyBzjMxPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_mybzj_mx)
        mTitleView?.setTitle("金额明细")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        val manager = LinearLayoutManager(this)
        recyclerview_bzj_mx.layoutManager = manager
        adapter = MyBzjMxAdapter(this)
        recyclerview_bzj_mx.adapter = adapter
    }

    override fun initBaseData() {
        mPresenter.getMxList()
    }

    override fun setBaseListener() {
        adapter.setOnItemViewClickListener(object : BaseRecyclerViewAdapter.OnitemViewClickListener<MyBzjMxListResp> {
            override fun onItemClick(view: View, item: MyBzjMxListResp, position: Int) {
                // The entry is passed as a JSON string under the key "MyBzjMxListResp", so the
                // detail screen must read it with that same key.
                startActivity<MyBzjMxXqActivity>("MyBzjMxListResp" to item.toJson())
            }
        })
    }

    override fun onRetry() {
    }

    /**
     * An empty list is passed to the adapter as it is.
     */
    override fun getListSuccese(list: List<MyBzjMxListResp>) {
        mlist = list
        adapter.setData(mlist)
    }
}
