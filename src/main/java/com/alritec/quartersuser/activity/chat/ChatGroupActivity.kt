/*
 * Shows one group chat by decoding a StartChatGoupResp from the JSON string extra
 * "StartChatGoupResp" and asking ChatGroupPresenter for that group's info by its group_id and
 * type. The decoded value is shared state, so onActivityStart must set it before initBaseData or
 * onReceiveEvent read it.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.data.procotol.chat.StartChatGoupResp
import com.alritec.quartersuser.mvp.chat.ChatGroupPresenter
import com.alritec.quartersuser.mvp.chat.ChatGroupView

class ChatGroupActivity : BaseMvpActivity<ChatGroupPresenter>() , ChatGroupView {
	private lateinit var startChatGoupResp: StartChatGoupResp
	override fun creatPresenter() = ChatGroupPresenter()
	override fun creatTitleView(): BaseTitleView? = null
	
	override fun onActivityStart() {
		setContentView(R.layout.activity_chat_group)
		StatusBarUtils.setStatusBarDarkTheme(this, true)
		// The lateinit field is filled only here, and reading it before this line throws.
		startChatGoupResp = CommonConfig.fromJson(intent.getStringExtra("StartChatGoupResp").toString(),StartChatGoupResp::class.java)
	}
	override fun initBaseUi() {
	
	}
	
	override fun initBaseData() {
		mPresenter.getChatGroupInfo(startChatGoupResp.group_id,startChatGoupResp.type)
	}
	
	override fun setBaseListener() {
	
	}
	
	override fun getChatGroupInfo(data: GroupChatInfoResp) {
	
	}
	
	override fun onReceiveEvent(event: EventMessage<*>) {
		// Assumes every event delivered here carries a MyAllChatMessageResp, and any other payload
		// makes this cast throw; only messages whose targetID equals this group's group_id match
		// below.
		val data = event.data as MyAllChatMessageResp
		var mtargetID = data.targetID
		if(mtargetID == startChatGoupResp.group_id){
		
		}
		
	}
	
	override fun isRegisteredEventBus()=true
	
	override fun onRetry() {
	
	}
}
