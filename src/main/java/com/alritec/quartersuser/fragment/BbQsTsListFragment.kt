/*
 * Shows a list of items filtered by the status given at construction and opens a detail screen for
 * a tapped item. Each resume asks the presenter for the list with mStatus, and the presenter's
 * getQsTsListSuccese callback passes the result to the adapter. initView creates the adapter and
 * must run before setListener, which attaches the click listener to it.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.BbQsTsXqActivity
import com.alritec.quartersuser.adapter.QsTsListAdapter
import com.alritec.quartersuser.data.procotol.QsTsListResp
import com.alritec.quartersuser.mvp.bangbang.BbQsTsListView
import com.alritec.quartersuser.mvp.bangbang.BbQsTslistPresenter
import org.jetbrains.anko.startActivity

class BbQsTsListFragment(val mStatus:String):BaseMvpFragment<BbQsTslistPresenter>(), BbQsTsListView {

    private lateinit var qsTsListAdapter: QsTsListAdapter
    private var mlist: List<QsTsListResp> = ArrayList()
    override fun createPresenter(): BbQsTslistPresenter {
        return BbQsTslistPresenter()
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_bb_tslist)
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initData() {
        
    }

    /**
     * Reloading on every resume keeps the list current after returning from the detail screen.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getQsTsList(mStatus)
    }

    override fun initView() {
        val mLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_qstslist).layoutManager = mLayoutManager
        qsTsListAdapter = QsTsListAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_qstslist).adapter = qsTsListAdapter
    }

    override fun setListener() {
        qsTsListAdapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickLitener<QsTsListResp>{
            override fun onItemClick(item: QsTsListResp, position: Int) {
                // Only the tapped item's sn is passed, under the key "sn".
                requireActivity().startActivity<BbQsTsXqActivity>("sn" to item.sn)
            }
        })
    }

    override fun onRetry() {
        
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
        
    }

    /**
     * Each result is handed to the adapter whole, and mlist keeps a reference to the latest one.
     */
    override fun getQsTsListSuccese(list: List<QsTsListResp>) {
        mlist = list
        qsTsListAdapter.setData(list)
    }
}
