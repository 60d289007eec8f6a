/*
 * Shows a list of notices of one type and opens a detail screen for the tapped row. initData
 * passes the type given at construction to the presenter's getGgList. The presenter answers
 * through getGglistSuccese, which hands the list to the adapter built in initView. The click
 * listener set in setListener gets its rows from that same adapter.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.WysjjlXqActivity
import com.alritec.quartersuser.adapter.WysjjlAdapter
import com.alritec.quartersuser.data.procotol.NoticeListResp
import com.alritec.quartersuser.mvp.home.AllGonggaoPresenter
import com.alritec.quartersuser.mvp.home.AllGonggaoView

import org.jetbrains.anko.startActivity

class AllGonggaoFragment( val type:String):BaseMvpFragment<AllGonggaoPresenter>(),AllGonggaoView {

    override fun createPresenter(): AllGonggaoPresenter {
        return AllGonggaoPresenter()
    }

    /**
     * Built in initView. Because it is lateinit, it must exist before setListener or
     * getGglistSuccese run, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter : WysjjlAdapter

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_allgonggao)
    }

    override fun onRetry() {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.recycler_allgonggao).layoutManager = LinearLayoutManager(requireContext())
        mAdapter = WysjjlAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_allgonggao).adapter=mAdapter
    }

    override fun initData() {
        // The type is fixed for each fragment instance, so one instance always requests the same
        // kind of notice; the result comes back through getGglistSuccese.
        mPresenter.getGgList(type)
    }

    override fun setListener() {
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<NoticeListResp>{
            override fun onItemClick(item: NoticeListResp, position: Int) {
                // The row is passed as JSON text under the key "NoticeListResp", so the detail
                // screen must read that same key.
                requireActivity().startActivity<WysjjlXqActivity>("NoticeListResp" to item.toJson())
            }
        })
    }

    override fun getGglistSuccese(gglist: MutableList<NoticeListResp>) {
        mAdapter.setData(gglist)
    }
}
