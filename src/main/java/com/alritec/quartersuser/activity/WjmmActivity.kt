/*
 * Runs the first step of password recovery. The user enters a phone number or is shown one, the
 * commit button sends it with step "1" through the presenter, and on success the flow moves to
 * WjmmYzmActivity. A contact-support link opens a chat page in WebViewActivity.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.WjmmReq
import com.alritec.quartersuser.mvp.login.WjmmPresenter
import com.alritec.quartersuser.mvp.login.WjmmView
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_wjmm.*
import org.jetbrains.anko.startActivity

/**
 * 找回密码页面
 */
class WjmmActivity : BaseMvpActivity<WjmmPresenter>(), WjmmView {
    override fun creatPresenter(): WjmmPresenter = WjmmPresenter()
    override fun PostWjmmSuccese() {
        startActivity<WjmmYzmActivity>()
        // Finishing removes this screen, so going back from the next step does not return here.
        finish()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wjmm)
        mTitleView?.setTitle("忘记密码")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseData() {
    }

    override fun initBaseUi() {
        //判断用户是否登陆了，直接获取用户数据
        if (!BasePrefsUtils.getAccessToken().isStringEmpty()) {
            et_wjmm_phone.isEnabled = false
            et_wjmm_phone.setText(UserPrefsUtils.getLoginData().phone)
        }
    }


    override fun setBaseListener() {
        tv_wjmm_lxkf.setOnClickListener {
            startActivity<WebViewActivity>("webUrl" to "https://www.yingyuchat.com/chatIndex?kefu_id=YOUR_KEFU_ID&ent_id=YOUR_ENT_ID&lang=cn", "webtitle" to "联系客服")
        }
        bt_wjmm_commit.setOnClickListener {
            // Whitespace is trimmed first, so a phone made only of spaces counts as empty and gets
            // the toast.
            val phone = et_wjmm_phone.text.trim().toString()
            if (phone.isStringEmpty()) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show()
            } else {
                var req = WjmmReq()
                req.phone = phone
                req.step = "1"
                mPresenter.PostWjmm(req)
            }
        }
    }

    override fun onRetry() {
    }
}
