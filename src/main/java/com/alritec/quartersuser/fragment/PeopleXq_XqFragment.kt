/*
 * Fills a static detail view for one LifePeopleWorkResp passed at construction, with no presenter
 * or network call. All the work happens in initView. The text fields get the category, a price
 * line and the content. The imgsrc string is turned into a list for AllImgXqAdapter.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.AllImgXqAdapter
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp
import com.alritec.quartersuser.ext.getStrFGNullList
import kotlinx.android.synthetic.main.fragment_peoplexq_xq.view.*

class PeopleXq_XqFragment(val workerResp: LifePeopleWorkResp):BaseUiFragment(){


    // This is created and attached in initView before the image list is set, because setData needs
    // it assigned.
    private lateinit var mAdapter:AllImgXqAdapter
    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_peoplexq_xq)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        mAdapter= AllImgXqAdapter(requireContext())
        view!!.recdycler_peoplexq_content.layoutManager=LinearLayoutManager(requireContext())
        view!!.recdycler_peoplexq_content.adapter=mAdapter
        view!!.tv_pepplexq_fwlx.text=workerResp.category
        // Joins price, "元/" and unit, so price "50" with unit "次" shows as "50元/次".
        view!!.tv_pepplexq_price.text=workerResp.price+"元/"+workerResp.unit
        view!!.tv_pepplexq_jj.text=workerResp.content
        // getStrFGNullList may return null. In that case the let below skips setData and the
        // adapter gets no data.
        val imgSrcList=workerResp.imgsrc.getStrFGNullList()
        imgSrcList?.let {
            mAdapter.setData(it)
        }
    }

    override fun onRetry() {
    }

    override fun initData() {
    }

    override fun setListener() {
    }

}
