/*
 * Runs sign-in by phone number and verification code: the button listeners check the input fields
 * and pass them to the presenter, which answers through the LoginYzmView callbacks. Requesting a
 * code calls getYzm, and a success calls getYzmSuccese. Logging in calls YzmLogin, then
 * YzmLoginSuccese stores both tokens before it asks for the user info. getUserInfoSuccese then
 * saves the user and opens MainActivity.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.RegisterResp
import com.alritec.quartersuser.mvp.login.LoginYzmPresenter
import com.alritec.quartersuser.mvp.login.LoginYzmView
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_login_yzm.*
import org.jetbrains.anko.startActivity

class LoginYzmActivity : BaseMvpActivity<LoginYzmPresenter>(), LoginYzmView {
    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun creatTitleView(): BaseTitleView? = null


    override fun creatPresenter(): LoginYzmPresenter = LoginYzmPresenter()


    override fun onActivityStart() {
        showStatusBar = false
        setContentView(R.layout.activity_login_yzm)

        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
        tv_yzm_zc.setOnClickListener {
            // This screen stays open under the register screen, so going back from it returns
            // here.
            startActivity<RegisterActivity>()
        }

        tv_mmdl.setOnClickListener {
            startActivity<LoginPwdActivity>()
            // Finishing keeps only one of the two login screens on the back stack.
            finish()
        }

        //获取验证码
        bt_get_yzm.setOnClickListener {
            // Only the phone number is trimmed; the code field below is passed untrimmed.
            val str = et_login_phone.text.trim().toString()
            if (isStringEmpty(str)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mPresenter.getYzm(str)
        }

        //登录
        bt_login.setOnClickListener {
            val str = et_login_phone.text.trim().toString()
            val str2 = et_login_yzm.text.toString()
            if (isStringEmpty(str)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (isStringEmpty(str2)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mPresenter.YzmLogin(str, str2)
        }
    }

    override fun getYzmSuccese() {
        // The button's send-code state is triggered only after the presenter reports a successful
        // request.
        bt_get_yzm.requestSendVerifyNumber()
    }

    override fun YzmLoginSuccese(data: RegisterResp) {
        // Both tokens are stored before getUserInfo is requested, and the user info is requested
        // only after a successful login.
        BasePrefsUtils.putAccessToken(data.access_token)
        BasePrefsUtils.putRefreshToken(data.refresh_token)
        mPresenter.getUserInfo()
    }

    override fun getUserInfoSuccese(data: LoginUserInfo) {

        // This must be saved before MainActivity opens, because MainActivity reads
        // UserPrefsUtils.getLoginData() when the third tab is chosen.
        UserPrefsUtils.putLoginUserInfo(data)

        startActivity<MainActivity>()

        // Finishing here means pressing back in MainActivity does not return to this login screen.
        finish()
    }
}
