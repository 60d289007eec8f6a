/*
 * Shows the chat details screen. It sets the layout and title, switches the status bar to dark
 * text, and makes the photo view open ChatPeopleInfoActivity, while the retry and data hooks do
 * nothing.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.mvp.message.ChatMorePresenter
import com.alritec.quartersuser.mvp.message.ChatMoreView
import kotlinx.android.synthetic.main.activity_chat_more.*
import org.jetbrains.anko.startActivity

class ChatMoreActivity : BaseMvpActivity<ChatMorePresenter>(), ChatMoreView {
    override fun creatPresenter(): ChatMorePresenter {
        return ChatMorePresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_more)
        mTitleView?.setTitle("聊天信息")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }


    override fun onRetry() {

    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        iv_chatmore_photo.setOnClickListener {
            // The person screen starts here with no extras, but ChatPeopleInfoActivity builds its
            // friend from the getTxlFriendResp extra.
            startActivity<ChatPeopleInfoActivity>()
        }
    }

}
