/*
 * Shows a short list of PjglListResp entries for the given person, with a link to a full list
 * screen. initData asks PeoplePjPresenter for entries using the person's puid and fixed arguments.
 * getList stores the result in mlist and hands it to the adapter. The tv_peoplepj_all text opens
 * LifeServicePjglActivity with the person as JSON. The adapter is created in initView, which must
 * come before getList.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.LifeServicePjglActivity
import com.alritec.quartersuser.adapter.PeoplePjglAdapter
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.PjglListResp
import com.alritec.quartersuser.mvp.lifepeoplehome.PeoplePjPresenter
import com.alritec.quartersuser.mvp.lifepeoplehome.PeoplePjView
import kotlinx.android.synthetic.main.fragment_people_pj.view.*
import org.jetbrains.anko.startActivity

class PeoplePjFragment(val lifeChosePeopleResp:LifeChosePeopleResp):BaseMvpFragment<PeoplePjPresenter>(),PeoplePjView{

    override fun createPresenter(): PeoplePjPresenter {
        return PeoplePjPresenter()
    }
    /**
     * Holds the latest list from getList and stays empty until the first result arrives.
     */
    private var mlist: List<PjglListResp> = ArrayList()
    lateinit var mAdapter: PeoplePjglAdapter
    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_people_pj)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        view?.recycler_people_pj!!.layoutManager=LinearLayoutManager(requireContext())
        mAdapter= PeoplePjglAdapter(requireContext())
        view?.recycler_people_pj!!.adapter=mAdapter
    }

    override fun onRetry() {
    }

    override fun initData() {
        // This is the same request as PeopleXq_PjFragment, except that the last argument here is 2
        // instead of 100.
        mPresenter.getPjList(lifeChosePeopleResp.puid,"all",1,2)
    }

    override fun setListener() {
        view!!.tv_peoplepj_all.setOnClickListener {
            // Only the person is forwarded, as JSON under the key "lifeChosePeopleResp".
            requireActivity().startActivity<LifeServicePjglActivity>("lifeChosePeopleResp" to lifeChosePeopleResp.toJson())
        }
    }

    override fun getList(list: List<PjglListResp>) {
        mlist=list
        // The adapter gets the same list reference that mlist now holds.
        mAdapter.setData(mlist)
    }
}
