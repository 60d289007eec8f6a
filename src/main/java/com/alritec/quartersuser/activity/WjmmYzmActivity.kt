/*
 * Takes the verification code from the user and rejects an empty entry with a toast. Otherwise it
 * sends the code as step 2 of the reset request through the presenter. On the success callback it
 * moves on to the new-password screen.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.WjmmReq
import com.alritec.quartersuser.mvp.login.WjmmYzmPresenter
import com.alritec.quartersuser.mvp.login.WjmmYzmView
import kotlinx.android.synthetic.main.activity_wjmm_yzm.*
import org.jetbrains.anko.startActivity

class WjmmYzmActivity : BaseMvpActivity<WjmmYzmPresenter>(), WjmmYzmView {

    override fun creatPresenter(): WjmmYzmPresenter {
        return WjmmYzmPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wjmm_yzm)
        mTitleView?.setTitle("输入验证码")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        bt_wjmmYzm_commit.setOnClickListener {
            // Trimmed first, so input of only spaces is treated as empty and is not sent.
            val yzm = et_register_yzm.text.trim().toString()
            if(yzm.isStringEmpty()){
                Toast.makeText(this,"请输入验证码", Toast.LENGTH_SHORT).show()
            }else{
                // Step 2 of the reset flow: verify the captcha
                val wjmmReq = WjmmReq()
                wjmmReq.step = "2"
                wjmmReq.captcha = yzm
                mPresenter.PostWjmm(wjmmReq)
            }
        }
    }

    override fun PostWjmmSuccese() {
        // Opens the step-3 screen and then finishes this one, so pressing back from the password
        // screen skips the code screen.
        startActivity<WjmmPwdActivity>()
        finish()
    }
}
