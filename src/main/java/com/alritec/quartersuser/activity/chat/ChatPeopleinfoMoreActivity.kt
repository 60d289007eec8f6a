/*
 * Offers further actions for one friend, named by the friendid extra read in onActivityStart:
 * opening the remark screen, a switch that opens GroupJingyanActivity, and a delete button. Delete
 * asks for confirmation in a BoxDialog, shows loading, sends a friendIdReq with that id through
 * UserApi.ChatDelectFriend inside a launch block, then shows a toast and finishes.
 */
package com.alritec.quartersuser.activity.chat

import android.widget.Toast
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.ui.activity.BaseNoMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.friendIdReq
import kotlinx.android.synthetic.main.activity_chat_peopleinfo_more.*
import org.jetbrains.anko.startActivity

class ChatPeopleinfoMoreActivity : BaseNoMvpActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_peopleinfo_more)
        mTitleView?.setTitle("")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // A missing extra becomes the text "null" here, since toString is called on the nullable
        // result.
        friendid = intent.getStringExtra("friendid").toString()
    }

    var friendid = ""

    override fun onRetry() {
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        ll_peopleinfomore_bz.setOnClickListener {
            startActivity<ChatAddBeizhuActivity>()
        }
        bt_ppinfomore_delect.setOnClickListener {
            DialogUtils.showBoxDialog(this, "确认删除该好友?", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    showUiLoading("请稍后")
                    launch {
                        val req = friendIdReq()
                        req.friend_id = friendid
                        val result = RetrofitFactory.getInstance().creat(UserApi::class.java).ChatDelectFriend(req)
                        // The toast and finish go through runOnUiThread so they touch the UI on
                        // the main thread, whatever thread the request ran on.
                        runOnUiThread {
                            Toast.makeText(this@ChatPeopleinfoMoreActivity, "操作成功", Toast.LENGTH_SHORT).show()
                            finish()

                        }
                    }
                }
            })
        }
        // Checking and unchecking both open the same screen; isChecked is not read.
        sb_peopleinfo_szj.setOnCheckedChangeListener { sb, isChecked -> startActivity<GroupJingyanActivity>() }
    }
}
