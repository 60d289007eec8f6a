/*
 * Lists PjglListResp entries for the person given at construction. It reuses PeoplePjPresenter,
 * PeoplePjView and PeoplePjglAdapter from PeoplePjFragment, but with a different layout. initData
 * asks for the list once, then getList stores it in mlist and passes it to mAdapter. No click or
 * link handlers are set. initView must run first so that mAdapter is assigned before results
 * arrive.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PeoplePjglAdapter
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.PjglListResp
import com.alritec.quartersuser.mvp.lifepeoplehome.PeoplePjPresenter
import com.alritec.quartersuser.mvp.lifepeoplehome.PeoplePjView
import kotlinx.android.synthetic.main.fragment_peoplexq_pj.view.*

class PeopleXq_PjFragment(val lifeChosePeopleResp:LifeChosePeopleResp):BaseMvpFragment<PeoplePjPresenter>(),
    PeoplePjView{

    override fun createPresenter(): PeoplePjPresenter {
        return PeoplePjPresenter()
    }
    // Holds the most recent list and stays empty until getList runs.
    private var mlist: List<PjglListResp> = ArrayList()
    lateinit var mAdapter: PeoplePjglAdapter
    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_peoplexq_pj)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        view?.recycler_pjgl!!.layoutManager=LinearLayoutManager(requireContext())
        mAdapter= PeoplePjglAdapter(requireContext())
        view?.recycler_pjgl!!.adapter=mAdapter
    }

    override fun onRetry() {
    }

    override fun initData() {
        // This is the same call as PeoplePjFragment, but with 100 in place of 2 as the last
        // argument.
        mPresenter.getPjList(lifeChosePeopleResp.puid,"all",1,100)
    }

    override fun setListener() {
    }

    override fun getList(list: List<PjglListResp>) {
        mlist=list
        mAdapter.setData(mlist)
    }

}
