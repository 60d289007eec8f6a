/*
 * Lists JdalListResp entries for the person supplied at construction, with no click handling.
 * initData requests the list from PeopleXq_JdalPresenter using chosePeopleResp.puid.
 * getListSuccese keeps the result in mlist and passes it to mAdapter. mAdapter is created in
 * initView, so a result delivered before initView would reach an unassigned lateinit property.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PeopleJdalAdapter
import com.alritec.quartersuser.data.procotol.JdalListResp
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.PeopleXq_JdalPresenter
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.PeopleXq_JdalView
import kotlinx.android.synthetic.main.fragment_peoplexq_jdal.view.*

class PeopleXq_JdalFragment(val chosePeopleResp: LifeChosePeopleResp):BaseMvpFragment<PeopleXq_JdalPresenter>(),PeopleXq_JdalView{

    override fun createPresenter(): PeopleXq_JdalPresenter {
        return PeopleXq_JdalPresenter()
    }

    // Holds the last list received and starts as an empty ArrayList.
    private var mlist: List<JdalListResp> = ArrayList()
    lateinit var mAdapter: PeopleJdalAdapter

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_peoplexq_jdal)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        // The recycler gets a vertical LinearLayoutManager before its adapter is attached.
        view?.recycler_jdal!!.layoutManager=LinearLayoutManager(requireContext())
        mAdapter= PeopleJdalAdapter(requireContext())
        view?.recycler_jdal!!.adapter=mAdapter
    }

    override fun onRetry() {
    }

    override fun initData() {
        mPresenter.getJdalList(chosePeopleResp.puid)
    }

    // Rows in this list get no click listener.
    override fun setListener() {
    }

    override fun getListSuccese(list: List<JdalListResp>) {
        mlist=list
        mAdapter.setData(mlist)
    }

}
