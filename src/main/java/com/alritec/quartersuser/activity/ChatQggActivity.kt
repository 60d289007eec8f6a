/*
 * Shows and edits an announcement for the group whose id arrives in the intent extra "groupId".
 * initBaseData asks the presenter for the current announcement, and getQggData fills in the
 * poster's avatar, name and time and prefills the text box. The commit button sends the trimmed
 * box text with the group id, and PostSuccese then closes the screen.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.QggResp
import com.alritec.quartersuser.data.procotol.chat.PostQggReq
import com.alritec.quartersuser.mvp.chat.ChatQggPresenter
import com.alritec.quartersuser.mvp.chat.ChatQggView

class ChatQggActivity : BaseMvpActivity<ChatQggPresenter>(), ChatQggView {
    override fun creatPresenter(): ChatQggPresenter = ChatQggPresenter()
    /**
     * Stays empty until onActivityStart reads the intent extra.
     */
    var groupId = ""
    override fun setBaseListener() {
        this.findViewById<Button>(R.id.bt_qgg_commit).setOnClickListener {
            val postQggReq = PostQggReq()
            postQggReq.group_id = groupId
            postQggReq.announcement = this.findViewById<EditText>(R.id.et_qgg).text.trim().toString()
            mPresenter.PostQgg(postQggReq)
        }

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_qgg)
        mTitleView?.setTitle("群公告")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // A missing extra gives a null String?, and toString() turns that into the text "null"
        // rather than an empty id.
        groupId = intent.getStringExtra("groupId").toString()

    }

    override fun getQggData(data: QggResp) {
        this.findViewById<ImageView>(R.id.iv_qgg_photo).loadUrl(data.avatar)
        this.findViewById<TextView>(R.id.tv_qgg_name).text = data.nick_name
        this.findViewById<TextView>(R.id.tv_qgg_date).text = data.update_time
        // The box is prefilled, so submitting without edits sends the current announcement text
        // again.
        this.findViewById<EditText>(R.id.et_qgg).setText(data.announcement)

    }

    override fun PostSuccese() {
        finish()
    }

    override fun onRetry() {

    }

    override fun initBaseUi() {

    }

    override fun initBaseData() {
        mPresenter.getQgg(groupId)
    }
}
