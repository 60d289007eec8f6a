/*
 * Lists entries for puid and filter. On every resume it asks the presenter with the fixed
 * arguments 1 and 100, so returning to the fragment refetches the list. The getList callback
 * stores the result and hands it to the adapter built in initView. Listeners, retry and the data
 * hooks are left empty.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PeoplePjglAdapter
import com.alritec.quartersuser.data.procotol.PjglListResp
import com.alritec.quartersuser.mvp.lifeservice.LifeServicePjglPresenter
import com.alritec.quartersuser.mvp.lifeservice.LifeServicePjglView
import kotlinx.android.synthetic.main.fragment_lifeservice_pjgl.*

class LifeServicePjglFragment(val puid:String,val filter:String) :
    BaseMvpFragment<LifeServicePjglPresenter>(), LifeServicePjglView {
    lateinit var mAdapter: PeoplePjglAdapter
    private var mlist:List<PjglListResp> = ArrayList()

    override fun createPresenter(): LifeServicePjglPresenter {
        return LifeServicePjglPresenter()
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_lifeservice_pjgl)
    }

    override fun createTitleBar(): BaseTitleView? = null

    override fun initView() {
        recycler_lifeservice_pjgl.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = PeoplePjglAdapter(requireContext())
        recycler_lifeservice_pjgl.adapter = mAdapter
    }

    override fun initData() {

    }

    override fun setListener() {

    }

    override fun onResume() {
        super.onResume()
        // The request is sent on every resume, not once, so data changed elsewhere appears when
        // the user comes back.
        mPresenter.getPjList(puid,filter,1,100)
    }

    override fun onRetry() {

    }

    override fun getList(list: List<PjglListResp>) {
        // mlist and the adapter receive the same list each time, replacing the earlier result
        // entirely.
        mlist = list
        mAdapter.setData(mlist)
    }

}
