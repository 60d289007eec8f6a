/*
 * Shows a group's administrators in a five-column grid, followed by two action tiles. The group
 * arrives as JSON under "groupChatInfoResp", and every onResume asks the presenter for admins by
 * its id and type. The result comes back through getGlyList, and tapping a tile opens
 * ChatAddDeletGlyActivity in add or remove mode with the same group JSON. Because the fetch sits
 * in onResume, the grid is rebuilt after returning from that screen.
 */
package com.alritec.quartersuser.activity.chat

import androidx.recyclerview.widget.GridLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ChatGroupSzglyAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.GroupPeopleResp
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import com.alritec.quartersuser.mvp.chat.ChatGroupSzglyPresenter
import com.alritec.quartersuser.mvp.chat.ChatGroupSzglyView
import kotlinx.android.synthetic.main.activity_chatgroup_szgly.*
import org.jetbrains.anko.startActivity

class ChatGroupSzglyActivity : BaseMvpActivity<ChatGroupSzglyPresenter>() , ChatGroupSzglyView {
	private lateinit var mAdapter: ChatGroupSzglyAdapter
	lateinit var groupChatInfoResp: GroupChatInfoResp
	private var mlist: MutableList<GroupPeopleResp> = ArrayList()

	override fun creatPresenter() = ChatGroupSzglyPresenter()
	override fun creatTitleView(): BaseTitleView? = null
	
	override fun onActivityStart() {
		setContentView(R.layout.activity_chatgroup_szgly)
		mTitleView ?.setTitle("设置管理员")
		StatusBarUtils.setStatusBarDarkTheme(this, true)
		groupChatInfoResp = CommonConfig.fromJson(intent.getStringExtra("groupChatInfoResp").toString(),GroupChatInfoResp::class.java)
	}
	
	override fun initBaseUi() {
		mAdapter = ChatGroupSzglyAdapter(this)
		recycler_szgly.layoutManager = GridLayoutManager(this,5)
		recycler_szgly.adapter = mAdapter
	}
	
	override fun initBaseData() {
	}
	
	override fun onResume() {
		super.onResume()
		mPresenter.getGroupGly(groupChatInfoResp.id,groupChatInfoResp.type)
	}
	
	override fun setBaseListener() {
		mAdapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickLitener<GroupPeopleResp>{
			override fun onItemClick(item: GroupPeopleResp, position: Int) {
				// Only items with myListType 1 or 2 open a screen, and taps on items with any
				// other value match no branch and are ignored.
				when(item.myListType){
					1->{ //添加管理员
						startActivity<ChatAddDeletGlyActivity>("mode" to 1,"groupChatInfoResp" to groupChatInfoResp.toJson())
					}
					2->{ //删除管理员
						startActivity<ChatAddDeletGlyActivity>("mode" to 2,"groupChatInfoResp" to groupChatInfoResp.toJson())
					}
				}
			}
		})
	}
	
	/**
	 * Appends an add tile (myListType 1) and a remove tile (myListType 2) to the list the
	 * presenter passed in, which becomes mlist. For example, with 3 admins the adapter gets 5
	 * items, and the last two are the tiles.
	 */
	override fun getGlyList(list: MutableList<GroupPeopleResp>) {
		mlist.clear()
		mlist = list
		var bean = GroupPeopleResp()
		bean.myListType = 1
		mlist.add(bean)

		var bean2 = GroupPeopleResp()
		bean2.myListType = 2
		mlist.add(bean2)
		mAdapter.setData(mlist)
	}
	
	override fun onRetry() {
	
	}
}
