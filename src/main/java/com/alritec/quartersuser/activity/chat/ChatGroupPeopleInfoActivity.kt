/*
 * Shows a profile card for one group member, decoded from the JSON string extra "group_users" into
 * a Group_users whose name and avatar fill the layout. Its buttons lead onward from that member.
 * The more screen gets only the member's uid as "friendid", the remark screen opens with no
 * extras, and send starts a chat through IntentStartUtils with type code 5 and the whole
 * Group_users.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.Group_users
import com.alritec.quartersuser.mvp.chat.ChatGroupPeopleInfoPresenter
import com.alritec.quartersuser.mvp.chat.ChatGroupPeopleInfoView
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.layout_chatgroup_peopleinfo.*
import org.jetbrains.anko.startActivity

class ChatGroupPeopleInfoActivity : BaseMvpActivity<ChatGroupPeopleInfoPresenter>() , ChatGroupPeopleInfoView {

	lateinit var group_users:Group_users

	override fun creatTitleView(): BaseTitleView? =null
	override fun creatPresenter(): ChatGroupPeopleInfoPresenter = ChatGroupPeopleInfoPresenter()
	
	override fun onActivityStart() {
		setContentView(R.layout.layout_chatgroup_peopleinfo)
		StatusBarUtils.setStatusBarDarkTheme(this, true)
		// Must run before initBaseUi, which reads nick_name and avatar from this field.
		group_users = CommonConfig.fromJson(intent.getStringExtra("group_users").toString(),Group_users::class.java)
	}
	
	override fun initBaseUi() {
		tv_peopleinfo_name.text = group_users.nick_name
		iv_peopleinfo_photo.loadUrl(group_users.avatar)

	}
	
	override fun initBaseData() {
	
	}
	
	override fun setBaseListener() {
		iv_chat_back.setOnClickListener {
			finish()
		}
		ll_chatpeopleinfo_more.setOnClickListener {
			// Only the uid is forwarded, so the more screen receives no name or avatar.
			startActivity<ChatPeopleinfoMoreActivity>("friendid" to group_users.uid)
		}
		ll_peopleinfo_beizhu.setOnClickListener {
			startActivity<ChatAddBeizhuActivity>()
		}
		ll_chat_peopleinfo_send.setOnClickListener {
			IntentStartUtils.startChatActivity(this,5,group_users)
		}
	}
	
	
	override fun onRetry() {
	
	}
}
