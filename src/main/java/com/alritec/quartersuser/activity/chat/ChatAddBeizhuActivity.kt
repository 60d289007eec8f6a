/*
 * Shows the activity_chat_addbeizhu layout under a dark status bar. Its only behaviour is the back
 * icon closing the screen, and it provides no base title view, data load or retry action.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R

import kotlinx.android.synthetic.main.activity_chat_addbeizhu.*

class ChatAddBeizhuActivity : BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_addbeizhu)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        iv_chat_back.setOnClickListener {
            finish()
        }
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {
    }

}
