/*
 * Takes a phone number typed by the user and asks MessageAddfriendPresenter to look that user up.
 * On success the presenter calls SearchSuccese, which opens MessageAddFriendXqActivity with the
 * found user serialized to JSON.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.MsgSearchFriendResp
import com.alritec.quartersuser.mvp.message.MessageAddfriendPresenter
import com.alritec.quartersuser.mvp.message.MessageAddfriendView
import kotlinx.android.synthetic.main.activity_message_addfriend.*
import org.jetbrains.anko.startActivity

class MessageAddfriendActivity:BaseMvpActivity<MessageAddfriendPresenter>(),MessageAddfriendView{
    override fun creatPresenter(): MessageAddfriendPresenter {
        return MessageAddfriendPresenter()
    }

    override fun initBaseData() {

    }

    override fun initBaseUi() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_message_addfriend)
        mTitleView?.setTitle("添加朋友")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        tv_msg_addfriend_ok.setOnClickListener {
            // Leading and trailing spaces are trimmed before the lookup; an empty field is still
            // passed on, since nothing here checks it.
            mPresenter.SearChFriend(et_addfriend_phone.text.trim().toString())
        }
    }

    /**
     * The extra key matches the one MessageAddFriendXqActivity reads back in onActivityStart.
     */
    override fun SearchSuccese(data: MsgSearchFriendResp) {
        startActivity<MessageAddFriendXqActivity>(ActivityIntentCode.msgSearchFriendResp to data.toJson())
    }

}
