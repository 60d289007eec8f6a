/*
 * Shows a list of DjjeListResp items in a vertical RecyclerView through WdqbDjjeAdapter. The
 * presenter loads the list and hands it to getDjjeList, which passes it on to the adapter.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.WdqbDjjeAdapter
import com.alritec.quartersuser.mvp.bangbang.DjjeListResp
import com.alritec.quartersuser.mvp.bangbang.WdqbDjjePresenter
import com.alritec.quartersuser.mvp.bangbang.WdqbDjjeView
import kotlinx.android.synthetic.main.activity_wdqb_djje.*

//冻结金额
class WdqbDjjeActivity : BaseMvpActivity<WdqbDjjePresenter>(), WdqbDjjeView {
    override fun onRetry() {
    }

    override fun creatPresenter() = WdqbDjjePresenter()
    override fun onActivityStart() {
        setContentView(R.layout.activity_wdqb_djje)
        mTitleView?.setTitle("冻结金额")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    // Created in initBaseUi, which must run before the first getDjjeList callback, or the lateinit
    // access throws.
    lateinit var mAdapter: WdqbDjjeAdapter
    var mlist: List<DjjeListResp> = ArrayList()
    override fun initBaseUi() {
        recycler_wdqb_djje.layoutManager = LinearLayoutManager(this)
        mAdapter= WdqbDjjeAdapter(this)
        recycler_wdqb_djje.adapter=mAdapter
    }

    override fun initBaseData() {

    }

    // Loading here rather than in initBaseData fetches the list again each time the screen comes
    // back to the front, for example after a detail screen closes.
    override fun onResume() {
        super.onResume()
        mPresenter.getDjjeList()
    }

    override fun setBaseListener() {
    }

    override fun getDjjeList(list: List<DjjeListResp>) {
        mAdapter.setData(list)
    }
}
