/*
 * Lists pending-settlement records: initBaseUi connects a vertical RecyclerView to a
 * BbDaijiesuanAdapter, initBaseData asks the presenter for the list, and getDjsListSuccese passes
 * the returned records to the adapter. Tapping a row opens WdqbDjsjeXqActivity with that record's
 * sn.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbDaijiesuanAdapter
import com.alritec.quartersuser.data.procotol.DjsListResp
import com.alritec.quartersuser.mvp.bangbang.BbDaijiesuanPresenter
import com.alritec.quartersuser.mvp.bangbang.BbDaijiesuanView
import org.jetbrains.anko.startActivity

//邦邦  待结算列表
class BbDaijiesuanActivity : BaseMvpActivity<BbDaijiesuanPresenter>(), BbDaijiesuanView {
    override fun creatPresenter(): BbDaijiesuanPresenter {
        return BbDaijiesuanPresenter();
    }

    override fun onRetry() {
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_daijiesuan)
        mTitleView?.setTitle("待结算")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    /**
     * The adapter is lateinit and assigned in initBaseUi, while setBaseListener and
     * getDjsListSuccese read it, so neither may run before initBaseUi or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BbDaijiesuanAdapter
    var mlist: List<DjsListResp> = ArrayList()
    override fun initBaseUi() {
        (findViewById<RecyclerView>(R.id.recyclerview_daijiesuan)).layoutManager =
            LinearLayoutManager(this)
        adapter = BbDaijiesuanAdapter(this)
        (findViewById<RecyclerView>(R.id.recyclerview_daijiesuan)).adapter = adapter
    }

    override fun initBaseData() {
        mPresenter.getDjsList()
    }

    override fun setBaseListener() {
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<DjsListResp> {
            override fun onItemClick(item: DjsListResp, position: Int) {
                // The sn travels as an intent extra under the key "sn", and the detail screen must
                // read it with the same key.
                startActivity<WdqbDjsjeXqActivity>("sn" to item.sn)
            }
        })
    }

    //获取待结算列表返回
    override fun getDjsListSuccese(list: List<DjsListResp>) {
        // setData receives the whole list from each response.
        adapter.setData(list)
    }

}
