/*
 * Lists the user's bank cards. The presenter is asked for the list on every onResume, so the
 * screen refreshes after returning from WdqbAddYhkActivity, and the answer comes back through
 * getBankList(list). An empty list shows the top panel and the add button, and a non-empty list
 * hides both and hands the cards to the adapter.
 */
package com.alritec.quartersuser.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbYhkAdapter
import com.alritec.quartersuser.data.procotol.MyBankListResp
import com.alritec.quartersuser.mvp.bangbang.BbYhkPresenter
import com.alritec.quartersuser.mvp.bangbang.BbYhkView

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_bb_yhk.*

import org.jetbrains.anko.internals.AnkoInternals

class BbYhkActivity : BaseMvpActivity<BbYhkPresenter>(), BbYhkView {
    private var mlist: List<MyBankListResp> = ArrayList()
    lateinit var mAdapter: BbYhkAdapter
    override fun onRetry() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_yhk)
        mTitleView?.setTitle("银行卡")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun creatPresenter(): BbYhkPresenter {
        return BbYhkPresenter()
    }

    override fun initBaseUi() {
        recycler_yhk.layoutManager = LinearLayoutManager(this)//添加默认布局
        mAdapter = BbYhkAdapter(this)
        recycler_yhk.adapter = mAdapter
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        bt_yhk_add.setOnClickListener {
            AnkoInternals.internalStartActivity(this, WdqbAddYhkActivity::class.java, arrayOf())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume, not once in initBaseData, picks up a card added on the add
        // screen.
        mPresenter.getBankList()
    }

    override fun getBankList(list: List<MyBankListResp>) {
        if (list.size < 1) {
            rl_yhk_top.visibility = View.VISIBLE
            bt_yhk_add.visibility = View.VISIBLE
        } else {
            // With at least one card the add button is hidden, so the add screen can be opened
            // from here only while the list is empty.
            rl_yhk_top.visibility = View.GONE
            bt_yhk_add.visibility = View.GONE
            mlist = list
            mAdapter.setData(mlist)
        }
    }
}
