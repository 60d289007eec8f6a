/*
 * Lists ratings of one of two kinds, chosen by the constructor's mode. On each resume, mode 0 asks
 * the presenter for service ratings and mode 1 for the other list; the result comes back through
 * getList into the adapter created in initView. Any other mode value requests nothing, leaving the
 * list empty.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.HomePingjiaAdapter
import com.alritec.quartersuser.data.procotol.PjglListResp
import com.alritec.quartersuser.mvp.me.HomePingjiaPresenter
import com.alritec.quartersuser.mvp.me.HomePingjiaView

import kotlinx.android.synthetic.main.fragment_home_pingjia.*

class HomePingjiaFragment(val mode:Int): BaseMvpFragment<HomePingjiaPresenter>(), HomePingjiaView {
    override fun createPresenter(): HomePingjiaPresenter {
        return HomePingjiaPresenter()
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_home_pingjia)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list reflects changes made while the fragment was
        // hidden.
        when(mode){
            //0服务评价
            0->{
                mPresenter.getFwPjList()
            }
            1->{
                mPresenter.getScpjList()
            }
        }

    }

    override fun initData() {

    }

    override fun initView() {
        recycler_home_pingjia.layoutManager= LinearLayoutManager(requireContext())
        mAdapter= HomePingjiaAdapter(requireContext())
        recycler_home_pingjia.adapter=mAdapter
    }

    override fun onRetry() {
    }

    override fun setListener() {
    }

    private var mlist:List<PjglListResp> = mutableListOf()
    lateinit var mAdapter:HomePingjiaAdapter

    override fun getList(list: List<PjglListResp>) {
        // Each result replaces the previous list in the adapter as a whole, not appended to it.
        mlist=list
        mAdapter.setData(mlist)

    }


}
