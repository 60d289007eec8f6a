/*
 * Sets up a screen titled "设置禁言" with its own presenter. Besides the layout, title and dark
 * status-bar setting, every lifecycle hook is empty. As a result, the screen loads no data and
 * handles no clicks.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.mvp.chat.GroupJingyanPresenter
import com.alritec.quartersuser.mvp.chat.GroupJingyanView

class GroupJingyanActivity : BaseMvpActivity<GroupJingyanPresenter>(), GroupJingyanView {
    override fun creatPresenter(): GroupJingyanPresenter {
        return GroupJingyanPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_group_szjy)
        mTitleView?.setTitle("设置禁言")
        // The dark status-bar theme is turned on, the same setting GroupChatMoreActivity uses.
        StatusBarUtils.setStatusBarDarkTheme(this,true)

    }



    override fun initBaseUi() {

    }

    override fun onRetry() {

    }

    override fun setBaseListener() {

    }
    override fun initBaseData() {
    }


}
