/*
 * Shows the user's complaints and opens the order detail for a tapped row. initBaseUi builds the
 * list and its adapter, and initBaseData asks the presenter for the complaints. The presenter
 * replies through getListSuccese, which fills the adapter. The click handler is set on that
 * adapter in setBaseListener, so initBaseUi must have run first.
 */
package com.alritec.quartersuser.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbMyTousuListAdapter
import com.alritec.quartersuser.data.procotol.MyTousuListResp
import com.alritec.quartersuser.mvp.bangbang.MyTousuPresenter
import com.alritec.quartersuser.mvp.bangbang.MyTousuView
import kotlinx.android.synthetic.main.activity_mytousu.*
import org.jetbrains.anko.startActivity

class BbMyTousuActivity: BaseMvpActivity<MyTousuPresenter>(), MyTousuView {
    override fun creatPresenter(): MyTousuPresenter {
        return MyTousuPresenter()
    }
    /**
     * lateinit set in initBaseUi. Using it in setBaseListener or getListSuccese before then would
     * throw.
     */
    private lateinit var adapter :BbMyTousuListAdapter
    private var mlist: MutableList<MyTousuListResp> = ArrayList()
    override fun onActivityStart() {
        setContentView(R.layout.activity_mytousu)
        getMTitleView()?.setTitle("我的投诉")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        val manager = LinearLayoutManager(this)
        recycler_mytousu.layoutManager =manager
        adapter = BbMyTousuListAdapter(this)
        recycler_mytousu.adapter =adapter
    }

    override fun initBaseData() {
          mPresenter.getList()
    }

    override fun setBaseListener() {
        adapter.setOnItemViewClickListener(object : BaseRecyclerViewAdapter.OnitemViewClickListener<MyTousuListResp> {
            override fun onItemClick(view: View, item: MyTousuListResp, position: Int) {
                // The order sn is passed under the "sn" key, as on the evaluation list.
                startActivity<BbPfddOrderXqActivity>("sn" to item.sn)
            }
        })
    }

    override fun onRetry() {

    }

    override fun getListSuccese(list: MutableList<MyTousuListResp>) {
      // Hands the received list to the adapter, replacing what it showed before.
      adapter.setData(list)
    }
}
