/*
 * Shows the owner-verification screen as a vertical list of XqListResp items. initBaseData asks
 * the presenter for the list, and getListSuccese passes the result to the adapter that initBaseUi
 * created.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.YzrzAdapter
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.mvp.me.YzrzPresenter
import com.alritec.quartersuser.mvp.me.YzrzView
import kotlinx.android.synthetic.main.activity_yzrz.*

class YzrzActivity : BaseMvpActivity<YzrzPresenter>() ,YzrzView {

    // Set in initBaseUi, so getListSuccese must not run before the UI is set up.
    private lateinit var adapter: YzrzAdapter

    override fun creatPresenter(): YzrzPresenter {
        return YzrzPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_yzrz)
        this.mTitleView?.setTitle("业主认证")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseData() {
        mPresenter.getUserWdfwList()
    }

    override fun initBaseUi() {
        val linearLayoutManager = LinearLayoutManager(this)
        recycler_yzrz.layoutManager = linearLayoutManager
        adapter = YzrzAdapter(this)
        recycler_yzrz.adapter = adapter
    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }

    override fun getListSuccese(list: List<XqListResp>) {
        // Replaces the adapter's whole data set with each result instead of adding to it.
        adapter.setData(list)
    }


}
