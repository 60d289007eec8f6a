/*
 * Shows the user's own evaluations as a list and opens the order detail for a tapped row.
 * initBaseUi creates the adapter, and initBaseData asks the presenter for the list. The presenter
 * answers through getPjListSuccese, which hands the rows to the adapter. setBaseListener attaches
 * the click handler to that same adapter, so it can only work after initBaseUi.
 */
package com.alritec.quartersuser.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbMypingjiaAdapter
import com.alritec.quartersuser.data.procotol.BbmyPjListResp
import com.alritec.quartersuser.mvp.bangbang.BbMyPIngjiaView
import com.alritec.quartersuser.mvp.bangbang.BbMypingjiaPresenter
import kotlinx.android.synthetic.main.activity_bb_mypingjia.*
import org.jetbrains.anko.startActivity

class BbMyPingjiaActivity: BaseMvpActivity<BbMypingjiaPresenter>(), BbMyPIngjiaView {



    /**
     * Assigned only in initBaseUi. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter :BbMypingjiaAdapter
    private var mlist: MutableList<BbmyPjListResp> = ArrayList()
    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_mypingjia)
        getMTitleView()?.setTitle("我的评价")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        val manager = LinearLayoutManager(this)
        recyclervew_bb_mypingjia.layoutManager =manager
        adapter = BbMypingjiaAdapter(this)
        recyclervew_bb_mypingjia.adapter =adapter
    }

    override fun initBaseData() {
        mPresenter.getMyPjList()
    }

    override fun setBaseListener() {
        adapter.setOnItemViewClickListener(object : BaseRecyclerViewAdapter.OnitemViewClickListener<BbmyPjListResp> {
            override fun onItemClick(view: View, item: BbmyPjListResp, position: Int) {
                 // Passes the row's sn under the "sn" key, the key the detail screen is opened
                 // with across these files.
                 startActivity<BbPfddOrderXqActivity>("sn" to item.sn)
            }
        })
    }
    override fun onRetry() {

    }

    override fun creatPresenter(): BbMypingjiaPresenter {
        return BbMypingjiaPresenter()
    }

    /**
     * The whole list from the presenter replaces the adapter's data.
     */
    override fun getPjListSuccese(list: MutableList<BbmyPjListResp>) {
        mlist = list
        adapter.setData(list)
    }
}
