/*
 * Shows one of two lists in the same RecyclerView, chosen by the constructor's mode: 0 uses a
 * WdzjAdapter filled through getWdzjScList, and 1 uses a HomeWdzjServiceAdapter filled through
 * getWdzjServiceList. initView builds both adapters but attaches only the one for the current
 * mode, and onResume asks WdzjFragmentPresenter for the matching list each time the fragment
 * resumes. The presenter answers through getWdzjListSuccese or getListSuccese, and each of these
 * fills its own adapter.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.HomeWdzjServiceAdapter
import com.alritec.quartersuser.adapter.WdzjAdapter
import com.alritec.quartersuser.data.procotol.HomeWdzjServiceResp
import com.alritec.quartersuser.data.procotol.WdzjResp
import com.alritec.quartersuser.mvp.home.WdzjFragmentPresenter
import com.alritec.quartersuser.mvp.home.WdzjFragmentView

class WdzjFragment constructor(val mode: Int) : BaseMvpFragment<WdzjFragmentPresenter>(), WdzjFragmentView {
    private lateinit var wdzjAdapter: WdzjAdapter
    private lateinit var wdzjServiceAdapter: HomeWdzjServiceAdapter
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        // Creating both adapters whatever the mode means either success callback can call setData
        // without hitting an uninitialised lateinit field.
        wdzjAdapter = WdzjAdapter(requireContext())
        wdzjServiceAdapter = HomeWdzjServiceAdapter(requireContext())
        view!!.findViewById<RecyclerView>(R.id.recycle_wdzj).layoutManager = LinearLayoutManager(requireContext())
        // Any mode other than 0 or 1 attaches no adapter, so the list stays empty.
        when (mode) {
            0 -> {
                view!!.findViewById<RecyclerView>(R.id.recycle_wdzj).adapter = wdzjAdapter
            }
            1 -> {
                view!!.findViewById<RecyclerView>(R.id.recycle_wdzj).adapter = wdzjServiceAdapter
            }
        }

    }

    override fun onRetry() {

    }

    override fun createPresenter(): WdzjFragmentPresenter {
        return WdzjFragmentPresenter()
    }


    override fun onCreateView(state: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_wdzj)
    }

    override fun setListener() {
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // This must follow the same mode mapping as initView so that the requested list lands in
        // the attached adapter; other modes request nothing.
        when (mode) {
            0 -> {
                mPresenter.getWdzjScList()

            }
            1 -> {
                mPresenter.getWdzjServiceList()
            }
        }

    }

    /**
     * With mode 0 this adapter is not attached, so data arriving here does not appear on screen.
     */
    override fun getListSuccese(list: MutableList<HomeWdzjServiceResp>) {
        wdzjServiceAdapter.setData(list)
    }

    override fun getWdzjListSuccese(list: MutableList<WdzjResp>) {
        wdzjAdapter.setData(list)
    }
}
