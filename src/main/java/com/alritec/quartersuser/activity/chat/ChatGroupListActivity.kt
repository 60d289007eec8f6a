/*
 * Lists the groups the user belongs to and routes taps on them. The result of the presenter's
 * getMyGroups arrives in getGroupListSuccese, which hands it to ChatGroupListAdapter. Tapping a
 * row opens a chat through IntentStartUtils with type code 4, and the add button opens
 * AddGroupChatActivity. The adapter is created in initBaseUi and used by setBaseListener and the
 * success callback, so both must run after initBaseUi.
 */
package com.alritec.quartersuser.activity.chat

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ChatGroupListAdapter
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp
import com.alritec.quartersuser.mvp.chat.ChatGroupListPresenter
import com.alritec.quartersuser.mvp.chat.ChatGroupListView
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.activity_chat_grouplist.*
import org.jetbrains.anko.startActivity

class ChatGroupListActivity : BaseMvpActivity<ChatGroupListPresenter>() , ChatGroupListView {
	
	private lateinit var adapter: ChatGroupListAdapter
	/**
	 * Holds the last list received from the presenter, and starts empty so it is never null before
	 * the first response.
	 */
	private var mlist: List<MyGroupListResp> = ArrayList()
	override fun creatTitleView(): BaseTitleView? =null
	
	override fun creatPresenter(): ChatGroupListPresenter = ChatGroupListPresenter()
	
	override fun onActivityStart() {
		setContentView(R.layout.activity_chat_grouplist)
		StatusBarUtils.setStatusBarDarkTheme(this, true)
	}
	
	override fun initBaseUi() {
		val linearLayoutManager = LinearLayoutManager(this)
		recycler_grouplist.layoutManager = linearLayoutManager
		adapter = ChatGroupListAdapter(this)
		recycler_grouplist.adapter = adapter
	}
	
	override fun initBaseData() {
		mPresenter.getMyGroups()
	}
	
	override fun setBaseListener() {
		iv_chatgrouplist_back.setOnClickListener {
			finish()
		}
		iv_homemsg_addfriend.setOnClickListener {
			startActivity<AddGroupChatActivity>()
		}
		adapter.setOnItemViewClickListener(object : BaseRecyclerViewAdapter.OnitemViewClickListener<MyGroupListResp> {
			override fun onItemClick(view: View, item: MyGroupListResp, position: Int) {
				// Passes the tapped MyGroupListResp itself, not its position, so the chat screen
				// gets that group's data directly.
				IntentStartUtils.startChatActivity(this@ChatGroupListActivity, 4, item)
			}
		})
	}
	
	
	override fun getGroupListSuccese(list: List<MyGroupListResp>) {
		mlist = list
		adapter.setData(list)
	}
	
	override fun onRetry() {
	
	}
}
