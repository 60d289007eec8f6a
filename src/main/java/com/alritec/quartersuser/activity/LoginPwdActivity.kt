/*
 * Handles password login. If an access token is already stored, initBaseUi goes straight to
 * MainActivity. Otherwise the login button checks phone and password and calls PwdLogin. On
 * success both tokens are stored before user info is fetched, and MainActivity opens only after
 * that info is saved. Links lead to registration, or to code login, which replaces this screen.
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
import com.alritec.quartersuser.mvp.login.LoginPwdPresenter
import com.alritec.quartersuser.mvp.login.LoginPwdView
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_login_pwd.*

import org.jetbrains.anko.startActivity

class LoginPwdActivity : BaseMvpActivity<LoginPwdPresenter>(), LoginPwdView {

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {
        
    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_login_pwd)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseData() {

    }

    override fun initBaseUi() {
        // Any non-empty stored token skips login; the token is not checked with the server here.
        if (!BasePrefsUtils.getAccessToken().isStringEmpty()) {
            startActivity<MainActivity>()
            finish()
        }
    }

    override fun setBaseListener() {
        tv_pwd_zc.setOnClickListener {
            startActivity<RegisterActivity>()
        }
        tv_yzmdl.setOnClickListener {
            startActivity<LoginYzmActivity>()
            // Code login replaces this screen rather than stacking on top of it.
            finish()
        }
        bt_login.setOnClickListener {
            // Both inputs are trimmed, so entries of only spaces count as empty.
            var phone = et_login_phone.text.trim().toString()
            var pwd = et_login_pwd.text.trim().toString()
            if (phone.isStringEmpty()) {
                Toast.makeText(this@LoginPwdActivity, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else if (pwd.isStringEmpty()) {
                Toast.makeText(this@LoginPwdActivity, "请输入密码", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.PwdLogin(phone, pwd)
            }
        }
    }

    override fun creatPresenter(): LoginPwdPresenter {
        return LoginPwdPresenter()
    }

    override fun PwdLoginSuccese(data: RegisterResp) {
        // Tokens are stored first, then user info is fetched; MainActivity opens only from
        // getUserInfoSuccese.
        BasePrefsUtils.putAccessToken(data.access_token)
        BasePrefsUtils.putRefreshToken(data.refresh_token)
        mPresenter.getUserInfo()
    }

    override fun getUserInfoSuccese(data: LoginUserInfo) {
        UserPrefsUtils.putLoginUserInfo(data)
        startActivity<MainActivity>()
        finish()
    }

}
