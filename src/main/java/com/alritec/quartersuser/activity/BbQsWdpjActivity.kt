/*
 * Shows the user's evaluation list with a summary score, star rating, rating percentage and count,
 * all filled from one presenter response. initBaseUi builds the RecyclerView and its adapter,
 * setBaseListener makes each row open an order detail screen, and initBaseData asks the presenter
 * for the list. The presenter answers through getPjDataSuccese, which writes the summary views and
 * hands the rows to the adapter. The adapter is lateinit, so initBaseUi must run before
 * setBaseListener or getPjDataSuccese use it.
 */
package com.alritec.quartersuser.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbQsWdpjAdapter
import com.alritec.quartersuser.data.procotol.BbQsListResp
import com.alritec.quartersuser.data.procotol.BbQspjResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import com.alritec.quartersuser.mvp.bangbang.BbQsWdpjPresenter
import com.alritec.quartersuser.mvp.bangbang.BbQsWdpjView

import kotlinx.android.synthetic.main.activity_bb_qswdpj.*

import org.jetbrains.anko.startActivity

class BbQsWdpjActivity : BaseMvpActivity<BbQsWdpjPresenter>(), BbQsWdpjView {

    override fun creatPresenter(): BbQsWdpjPresenter = BbQsWdpjPresenter()


    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_qswdpj)
        mTitleView?.run {
            setTitle("我的评价")
        }
        StatusBarUtils.setStatusBarDarkTheme(this, true)  //设置状态栏字体颜色暗色 白底
    }

    private var mlist: List<BbQsListResp> = ArrayList()

    /**
     * Reading this before initBaseUi assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BbQsWdpjAdapter

    override fun initBaseUi() {
        recycler_qswdpj.layoutManager = LinearLayoutManager(this@BbQsWdpjActivity)
        adapter = BbQsWdpjAdapter(context = this@BbQsWdpjActivity)
        recycler_qswdpj.adapter = adapter
    }

    override fun initBaseData() {
        mPresenter.getPjList()
    }


    override fun setBaseListener() {
        adapter.setOnItemViewClickListener(object : BaseRecyclerViewAdapter.OnitemViewClickListener<BbQsListResp> {
            override fun onItemClick(view: View, item: BbQsListResp, position: Int) {
                // Passes only the row's sn, under the extra key "sn", to the detail screen.
                startActivity<HomeBbDdzxXqActivity>(
                    "sn" to item.sn
                )
            }
        })

    }

    override fun onRetry() {

    }


    override fun getPjDataSuccese(data: BbQspjResp) {
        // The score string is shown as received and then parsed with toFloat for the star bar, so
        // a non-numeric score throws NumberFormatException there.
        tv_qswdpj_pjf.text = data.worker.score
        //设置总评分的文本和总评分比例
        starBar_qswdpj.setStarMark(data.worker.score.toFloat())

        tv_qspj_hpl.text = toDoubleOne(toDoubleMy(data.worker.rating)).toString() + "%"
        tv_qspj_pjs.text = data.count

        // mlist keeps the latest rows, and setData replaces whatever the adapter showed before.
        mlist = data.data
        adapter.setData(mlist)
    }

}
