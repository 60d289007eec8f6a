/*
 * Shows a scrollable list of LifePeopleWorkResp entries for the person given at construction, and
 * opens a detail screen when an entry is tapped. The constructor's LifeChosePeopleResp supplies
 * the puid that initData sends to PeopleGzjnPresenter. The presenter's results come back through
 * getList, which passes them to the adapter. initView creates the adapter that setListener and
 * getList both use, so it has to run before either of them.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.LifeServiceGzjnXqActivity
import com.alritec.quartersuser.adapter.LifePeopleHomeWorkAdapter
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp
import com.alritec.quartersuser.mvp.lifepeoplehome.PeopleGzjnPresenter
import com.alritec.quartersuser.mvp.lifepeoplehome.PeopleGzjnView
import kotlinx.android.synthetic.main.fragment_people_gzjn.view.*
import org.jetbrains.anko.startActivity

class PeopleGzjnFragment(val lifeChosePeopleResp:LifeChosePeopleResp): BaseMvpFragment<PeopleGzjnPresenter>(),PeopleGzjnView{

    override fun createPresenter(): PeopleGzjnPresenter {
        return PeopleGzjnPresenter()
    }

    /**
     * This is lateinit, so reading it before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter:LifePeopleHomeWorkAdapter
    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_people_gzjn)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun createTitleBar(): BaseTitleView? {
       return null
    }

    override fun initView() {
        // Uses a vertical linear layout. The fragment's view is expected to exist here, once
        // setContentView has run.
        view?.recycler_people_gzjn!!.layoutManager=LinearLayoutManager(requireContext())
        adapter=LifePeopleHomeWorkAdapter(requireContext())
        view?.recycler_people_gzjn!!.adapter=adapter
    }

    override fun onRetry() {
    }

    override fun initData() {
        // Only the puid of the chosen person is sent, and the list comes back later through
        // getList.
        mPresenter.getGzjnList(lifeChosePeopleResp.puid)
    }

    override fun setListener() {
        adapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickLitener<LifePeopleWorkResp>{
            override fun onItemClick(item: LifePeopleWorkResp, position: Int) {
                // The tapped entry and the chosen person are both passed as JSON strings under
                // these two keys, so the receiving activity must read the same key names.
                requireActivity().startActivity<LifeServiceGzjnXqActivity>("LifePeopleWorkResp" to item.toJson(),
                    "lifeChosePeopleResp" to lifeChosePeopleResp.toJson())
            }

        })
    }

    override fun getList(mlist: List<LifePeopleWorkResp>) {
        // A new result goes straight to the adapter, and nothing else is kept in this fragment.
        adapter.setData(mlist)
    }

}
