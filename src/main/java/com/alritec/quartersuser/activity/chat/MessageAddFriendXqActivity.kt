/*
 * Shows the profile of a user found by search and leads on to sending a friend request.
 * onActivityStart sets the layout and rebuilds msgSearchFriendResp from the JSON extra. initBaseUi
 * fills the avatar, nickname and address from that object, so it relies on onActivityStart having
 * run first, or the lateinit field throws. The add button serializes the same object again and
 * passes it on under the same extra key.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.MsgSearchFriendResp
import kotlinx.android.synthetic.main.activity_message_addfriendxq.*
import org.jetbrains.anko.startActivity

class MessageAddFriendXqActivity:BaseUiActivity(){
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun initBaseData() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_message_addfriendxq)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // toString() turns a missing extra into the text "null" instead of throwing, so fromJson
        // always receives a string.
        msgSearchFriendResp= CommonConfig.fromJson(intent.getStringExtra(ActivityIntentCode.msgSearchFriendResp).toString(), MsgSearchFriendResp::class.java)
    }

    lateinit var msgSearchFriendResp: MsgSearchFriendResp
    override fun initBaseUi() {
        iv_friendxq_photo.loadUrl(msgSearchFriendResp.avatar)
        tv_friendxq_name.text=msgSearchFriendResp.nick_name
        tv_friendxq_address.text=msgSearchFriendResp.address
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        bt_addfriendxq_add.setOnClickListener {
            startActivity<MessageSqAddFriendActivity>(ActivityIntentCode.msgSearchFriendResp to msgSearchFriendResp.toJson())
        }
    }

}
