/*
 * Shows a list of ShopsHomePjDataResp items in a vertical RecyclerView, loaded through
 * ShopsHomePjItemFragmentPressenter. initView attaches a ShopsHomePjItemAdapter, onResume asks the
 * presenter for the list using the three constructor values, and the presenter answers through
 * getListData, which hands the response's data to that adapter. Because the request is made in
 * onResume, the list is fetched again each time the fragment resumes.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShopsHomePjItemAdapter
import com.alritec.quartersuser.data.procotol.ShopsHomePjDataResp
import com.alritec.quartersuser.data.procotol.ShopsHomePjResp
import com.alritec.quartersuser.mvp.shops.ShopsHomePjItemFragmentPressenter
import com.alritec.quartersuser.mvp.shops.ShopsHomePjItemFragmentView

class ShopsHomePjItemFragment constructor(
        val mode: Int,
        val shopsId: String,
        val product_id: String
) : BaseMvpFragment<ShopsHomePjItemFragmentPressenter>(), ShopsHomePjItemFragmentView {
    /**
     * Holds the list last received from the presenter; it starts empty and is replaced as a whole
     * on each response.
     */
    private var mlist: MutableList<ShopsHomePjDataResp> = arrayListOf()
    private lateinit var adapter: ShopsHomePjItemAdapter
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_shopshome_pj).layoutManager = LinearLayoutManager(requireContext())
        adapter = ShopsHomePjItemAdapter(requireContext())
        view!!.findViewById<RecyclerView>(R.id.recycler_shopshome_pj).adapter = adapter
    }

    override fun onRetry() {

    }

    override fun createPresenter(): ShopsHomePjItemFragmentPressenter {
        return ShopsHomePjItemFragmentPressenter()
    }


    override fun onCreateView(state: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_shopshome_pjitem)
    }


    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // mode, shopsId and product_id are passed on unchanged from the constructor.
        mPresenter.getPjList(mode, shopsId, product_id)

    }

    override fun getListData(data: ShopsHomePjResp) {
        // adapter is lateinit, so initView must have run before this callback arrives, or reading
        // it throws.
        mlist = data.data
        adapter.setData(mlist)
    }

    override fun setListener() {
    }
}
