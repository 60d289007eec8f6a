/*
 * Group management screen titled 群管理. It receives a GroupChatInfoResp as JSON under the key
 * "groupChatInfoResp", and when tv_qgl_qgly is tapped it serialises the object again with toJson
 * and passes it on to ChatGroupSzglyActivity.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import kotlinx.android.synthetic.main.activity_chatgroup_qgl.*
import org.jetbrains.anko.startActivity

class ChatGroupQglActivity : BaseUiActivity() {
	
	lateinit var groupChatInfoResp: GroupChatInfoResp
	
	override fun onActivityStart() {
		setContentView(R.layout.activity_chatgroup_qgl)
		mTitleView ?.setTitle("群管理")
		StatusBarUtils.setStatusBarDarkTheme(this, true)
		groupChatInfoResp = CommonConfig.fromJson(intent.getStringExtra("groupChatInfoResp").toString(),GroupChatInfoResp::class.java)
	}
	
	override fun initBaseUi() {
	
	}
	
	override fun initBaseData() {
	
	}
	
	override fun setBaseListener() {
		tv_qgl_qgly.setOnClickListener {
			// Uses the same key read in onActivityStart, which ChatGroupSzglyActivity also reads
			// from its own intent.
			startActivity<ChatGroupSzglyActivity>("groupChatInfoResp" to groupChatInfoResp.toJson())
		}
	}
	
	override fun onRetry() {
	
	}
}
