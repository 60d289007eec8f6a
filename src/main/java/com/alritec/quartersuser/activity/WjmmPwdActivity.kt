/*
 * Shows a screen where the user enters the new password twice. If both fields are filled and
 * match, the click listener sends a WjmmReq as step 3 of the reset request to mPresenter.PostWjmm.
 * The WjmmPwdView callback PostWjmmSuccese then closes the screen.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.WjmmReq
import com.alritec.quartersuser.mvp.login.WjmmPwdPresenter
import com.alritec.quartersuser.mvp.login.WjmmPwdView
import com.alritec.quartersuser.utils.MD5Utils
import kotlinx.android.synthetic.main.activity_wjmm_pwd.*

class WjmmPwdActivity : BaseMvpActivity<WjmmPwdPresenter>(), WjmmPwdView {

    override fun creatPresenter(): WjmmPwdPresenter {
        return WjmmPwdPresenter()
    }


    override fun onActivityStart() {
        setContentView(R.layout.activity_wjmm_pwd)
        mTitleView?.setTitle("新密码")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        bt_wjmmPwd_commit.setOnClickListener {
            // Trimming means a field of only spaces counts as empty, and " abc " matches "abc"
            // before hashing.
            val pwdOne = et_wjmmPwd_one.text.trim().toString()
            val pwdTwo= et_wjmmPwd_two.text.trim().toString()
            // Checks run in order, so only the first problem is reported; with both fields empty,
            // only the first-field toast appears.
            if(pwdOne.isStringEmpty()){
                Toast.makeText(this,"请输入第一次密码", Toast.LENGTH_SHORT).show()
            }else if(pwdTwo.isStringEmpty()){
                Toast.makeText(this,"请输入第二次密码", Toast.LENGTH_SHORT).show()
            }else{
                if(pwdOne!=pwdTwo){
                    Toast.makeText(this,"两次输入不一致", Toast.LENGTH_SHORT).show()
                }else{
                    // Step 3 of the reset flow: submit the new password as an MD5 hash
                    val wjmmReq = WjmmReq()
                    wjmmReq.step = "3"
                    // Only the MD5 hash of the password goes into the request; the typed text is
                    // not put in it.
                    wjmmReq.password = MD5Utils.encode(pwdOne)
                    mPresenter.PostWjmm(wjmmReq)
                }
            }
        }
    }

    override fun PostWjmmSuccese() {
        finish()
    }


}
