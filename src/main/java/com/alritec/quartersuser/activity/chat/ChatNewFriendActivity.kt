/*
 * Lists new friend entries. initBaseUi attaches ChatnewFriendAdapter to a vertical RecyclerView,
 * initBaseData asks ChatNewFriendPresenter for the list, and the result comes back through the
 * ChatNewFriendView callback getNewfriendList, which passes it to the adapter; mAdapter is the
 * state that setup and callback share.
 */
package com.alritec.quartersuser.activity.chat

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ChatnewFriendAdapter
import com.alritec.quartersuser.data.procotol.chat.NewFriendListResp
import com.alritec.quartersuser.mvp.chat.ChatNewFriendPresenter
import com.alritec.quartersuser.mvp.chat.ChatNewFriendView
import kotlinx.android.synthetic.main.activity_chat_new_friend.*

class ChatNewFriendActivity : BaseMvpActivity<ChatNewFriendPresenter>(),ChatNewFriendView {
    // Assigned only in initBaseUi, so getNewfriendList must not run before that or reading this
    // lateinit field throws.
    lateinit var mAdapter: ChatnewFriendAdapter
    override fun creatPresenter(): ChatNewFriendPresenter {
        return ChatNewFriendPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_new_friend)
        mTitleView?.setTitle("新的朋友")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {
        mAdapter = ChatnewFriendAdapter(this)
        recycler_newfriend.layoutManager = LinearLayoutManager(this)
        recycler_newfriend.adapter = mAdapter
    }

    override fun initBaseData() {
        mPresenter.getNewFriendList()
    }

    override fun setBaseListener() {

    }

    override fun onRetry() {

    }

    override fun getNewfriendList(list: List<NewFriendListResp>) {
        // The whole received list goes to the adapter in one setData call.
        mAdapter.setData(list)
    }
}
