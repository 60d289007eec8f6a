/*
 * Shows a friend's profile built from a JSON extra. onActivityStart parses the getTxlFriendResp
 * string into txlFriendResp, initBaseUi fills the name and avatar from it, and the click handlers
 * pass it or its friend_id on to the chat and more-options screens. No title view is created, so
 * the layout's own back view closes the screen.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.getTxlFriendResp
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.activity_chat_peopleinfo.*
import org.jetbrains.anko.startActivity

class ChatPeopleInfoActivity : BaseUiActivity() {

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_peopleinfo)
        StatusBarUtils.setStatusBarDarkTheme(this, true)

        // If the extra is absent, toString on the null result hands the text "null" to fromJson.
        txlFriendResp = CommonConfig.fromJson(intent.getStringExtra("getTxlFriendResp").toString(), getTxlFriendResp::class.java)
    }

    /**
     * Set only in onActivityStart; initBaseUi and the click handlers read it, so they rely on that
     * call having run first.
     */
    lateinit var txlFriendResp: getTxlFriendResp

    override fun onRetry() {
    }

    override fun initBaseUi() {
        tv_peopleinfo_name.text = txlFriendResp.nick_name
        iv_peopleinfo_photo.loadUrl(txlFriendResp.avatar)
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        iv_chat_back.setOnClickListener { finish() }

        ll_chatpeopleinfo_more.setOnClickListener {
            startActivity<ChatPeopleinfoMoreActivity>("friendid" to txlFriendResp.friend_id)
        }
        ll_peopleinfo_beizhu.setOnClickListener {
            startActivity<ChatAddBeizhuActivity>()
        }
        ll_chat_peopleinfo_send.setOnClickListener {
            IntentStartUtils.startChatActivity(this, 0, txlFriendResp)
        }
    }
}
