/*
 * Registration screen that checks the phone, password, verification code and agreement checkbox,
 * then hands the registration to RegisterPresenter. The presenter reports back through
 * registerSuccese, which shows a toast and closes the screen. The code-request button and the
 * agreement link work on their own, without running the form checks.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.mvp.register.RegisterPresenter
import com.alritec.quartersuser.mvp.register.RegisterView
import com.alritec.quartersuser.utils.MD5Utils

import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class RegisterActivity : BaseMvpActivity<RegisterPresenter>(),RegisterView {
    /**
     * Returning null leaves the base class with no title view, so the layout's own
     * tv_register_back control does the back navigation.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun creatPresenter() = RegisterPresenter()

    override fun onRetry() {

    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_register)
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }



    /**
     * Called by the presenter once registration succeeds; finish() returns the user to the
     * previous screen.
     */
    override fun registerSuccese() {
        toast("注册成功")
        finish()
    }

    override fun setBaseListener() {
        tv_register_ysxx.setOnClickListener {
            startActivity<WebViewActivity>("webUrl" to "https://api.company.example/public/pages/agreement/details?detailDate=7","webtitle" to "隐私协议")
        }
        tv_register_back.setOnClickListener {
            onBackPressed()
        }
        bt_register_yzm.setOnClickListener {
            // The phone is sent as typed, without the emptiness check that the register button
            // applies.
            mPresenter.getYzm(et_register_phone.text.toString())
        }
        bt_register.setOnClickListener {
            // The checks run in order and stop at the first failure, so only one toast appears;
            // with both phone and password empty, only the phone prompt shows.
            if(et_register_phone.text.toString().isStringEmpty()){
                toast("请输入手机号")
            }else if(et_register_pwd.text.toString().isStringEmpty()){
                toast("请输入密码")
            }else if(et_register_yzm.text.toString().isStringEmpty()){
                toast("请输入验证码")
            }else if(!cb_bb_zfxy.isChecked){
                toast("请阅读并同意隐私协议")
            } else{
                // The password goes through MD5Utils.encode before it is sent, while the phone and
                // code are sent as typed.
                mPresenter.Register(et_register_phone.text.toString(),MD5Utils.encode(et_register_pwd.text.toString()),et_register_yzm.text.toString())
            }

        }
    }
}
