/*
 * Sends a friend request for the user chosen on the profile screen. initBaseUi sets the layout and
 * parses msgSearchFriendResp from the JSON extra, so it has to run before setBaseListener, which
 * binds views from that layout. The send button checks that the message and the remark are both
 * filled in, then hands the user, remark and message to the presenter. The presenter reports back
 * through addSuccese, which shows a toast and closes the screen.
 */
package com.alritec.quartersuser.activity.chat

import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.MsgSearchFriendResp
import com.alritec.quartersuser.mvp.message.MessageSqAddFriendPresenter
import com.alritec.quartersuser.mvp.message.MessageSqAddFriendView
import kotlinx.android.synthetic.main.activity_message_sqaddfriend.*

class MessageSqAddFriendActivity:BaseMvpActivity<MessageSqAddFriendPresenter>(),MessageSqAddFriendView{
    override fun creatPresenter(): MessageSqAddFriendPresenter {
        return MessageSqAddFriendPresenter()
    }
    lateinit var msgSearchFriendResp:MsgSearchFriendResp
    override fun initBaseData() {

    }

    override fun initBaseUi() {
        setContentView(R.layout.activity_message_sqaddfriend)
        mTitleView?.setTitle("申请添加朋友")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        msgSearchFriendResp= CommonConfig.fromJson(intent.getStringExtra(ActivityIntentCode.msgSearchFriendResp).toString(), MsgSearchFriendResp::class.java)
    }

    override fun onActivityStart() {

    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        bt_addfriendxq_send.setOnClickListener {
            // Both fields are trimmed first, so a field of spaces alone is checked like an empty
            // one; the message is checked before the remark, so one tap shows one toast at most.
            if(et_sqadd_content.text.trim().toString().isStringEmpty()){
                Toast.makeText(this, "请输入申请信息", Toast.LENGTH_SHORT).show()
            }else if(et_sqadd_beizhu.text.trim().toString().isStringEmpty()){
                Toast.makeText(this, "请输入备注", Toast.LENGTH_SHORT).show()
            }else{
                // The remark is passed before the message, the reverse of the order of the checks
                // above.
                mPresenter.AddFriend(msgSearchFriendResp,et_sqadd_beizhu.text.trim().toString(),et_sqadd_content.text.trim().toString())
            }
        }
    }

    override fun addSuccese() {
        Toast.makeText(this, "申请成功", Toast.LENGTH_SHORT).show()
        finish()
    }

}
