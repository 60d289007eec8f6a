/*
 * Shows the user's list of report and repair entries and opens the screens for creating or viewing
 * one. Every onResume asks the presenter for the list, and the presenter calls back getBsbxList to
 * replace the adapter's data. The three entry buttons open BsbxCommitActivity with commitType 1, 2
 * or 3. Tapping a list item opens BxbxXqActivity with that item as JSON.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BsbxlistAdapter
import com.alritec.quartersuser.data.procotol.BsbxListResp
import com.alritec.quartersuser.mvp.wuye.BsbxPresenter
import com.alritec.quartersuser.mvp.wuye.BsbxView
import kotlinx.android.synthetic.main.activity_bsbx.*
import org.jetbrains.anko.startActivity

class BsbxActivity: BaseMvpActivity<BsbxPresenter>(), BsbxView {
    override fun creatPresenter(): BsbxPresenter {
        return BsbxPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bsbx)
        mTitleView?.setTitle("报事报修")
        StatusBarUtils.setStatusBarDarkTheme(this, true)    //设置状态栏黑色字体
    }

    /**
     * Assigned in initBaseUi; setBaseListener and getBsbxList use it, and touching it before
     * assignment throws because it is lateinit.
     */
    private lateinit var mAdapter: BsbxlistAdapter
    private var mlist:List<BsbxListResp> = mutableListOf()

    override fun initBaseUi() {
        val layoutManager = LinearLayoutManager(this)
        recycler_bsbx.layoutManager = layoutManager
        mAdapter = BsbxlistAdapter(this)
        recycler_bsbx.adapter = mAdapter
    }

    override fun setBaseListener() {
        ll_bsbx_bs.setOnClickListener {
            // BsbxCommitActivity reads commitType 1, 2 or 3 to check the matching type button and
            // sends the value as the request's type.
            startActivity<BsbxCommitActivity>("commitType" to 1)
        }

        ll_bsbx_bx.setOnClickListener {
            startActivity<BsbxCommitActivity>("commitType" to 2)
        }

        ll_bsbx_bqt.setOnClickListener {
            startActivity<BsbxCommitActivity>("commitType" to 3)
        }

        mAdapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickLitener<BsbxListResp>{
            override fun onItemClick(item: BsbxListResp, position: Int) {
                // The item is turned into a JSON string so it can travel as an Intent extra under
                // the key "BsbxListResp".
                val mjson =item.toJson()
                startActivity<BxbxXqActivity>("BsbxListResp" to mjson)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Fetching here, not once at start, reloads the list each time the screen comes back to
        // the foreground, for example after BsbxCommitActivity finishes.
        mPresenter.getList()
    }

    override fun getBsbxList(list: List<BsbxListResp>) {
     mlist = list
        mAdapter.setData(list)
    }

    override fun initBaseData() {

    }

    override fun onRetry() {}
}
