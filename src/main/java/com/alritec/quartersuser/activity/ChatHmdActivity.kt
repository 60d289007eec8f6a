/*
 * Shows a list supplied by the presenter in a vertical RecyclerView, with a fixed title and dark
 * status bar text. initBaseUi builds the adapter, initBaseData asks the presenter to load, and the
 * presenter answers through getList, which hands the list to the adapter.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ChatHmdAdapter
import com.alritec.quartersuser.data.procotol.chat.HmdListResp
import com.alritec.quartersuser.mvp.chat.ChatHmdPresenter
import com.alritec.quartersuser.mvp.chat.ChatHmdView

class ChatHmdActivity : BaseMvpActivity<ChatHmdPresenter>(), ChatHmdView {
    override fun creatPresenter(): ChatHmdPresenter = ChatHmdPresenter()
    /**
     * Lateinit: getList uses it, so initBaseUi must have run before a list arrives, or the access
     * throws.
     */
    lateinit var mAdapter: ChatHmdAdapter
    override fun setBaseListener() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_hmd)
        mTitleView?.setTitle("黑名单")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

    }

    override fun getList(list: MutableList<HmdListResp>) {
        mAdapter.setData(list)
    }

    override fun onRetry() {

    }

    override fun initBaseUi() {
        this.findViewById<RecyclerView>(R.id.recycler_chathmd).layoutManager = LinearLayoutManager(this)
        mAdapter = ChatHmdAdapter(this)
        this.findViewById<RecyclerView>(R.id.recycler_chathmd).adapter = mAdapter
    }

    override fun initBaseData() {
        // The loaded list comes back through getList.
        mPresenter.getHmdList()
    }
}
