/*
 * First step of changing the Bb contact phone: the screen pre-fills the current number, asks the
 * presenter for a verification code, and submits the entered code as step "1". When the presenter
 * reports success through PostOneSuccese, it opens BbChangePhoneTwoActivity without finishing
 * itself, so this screen stays underneath the second step.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.PostBbChangePhoneReq
import com.alritec.quartersuser.mvp.bangbang.BbChangePhoneOnePresenter
import com.alritec.quartersuser.mvp.bangbang.BbChangePhoneOneView
import com.alritec.quartersuser.utils.UserPrefsUtils
import org.jetbrains.anko.startActivity

//邦邦 更换电话第一步
class BbChangePhoneOneActivity : BaseMvpActivity<BbChangePhoneOnePresenter>(), BbChangePhoneOneView {
    override fun creatPresenter(): BbChangePhoneOnePresenter {
        return BbChangePhoneOnePresenter()
    }

    override fun onRetry() {
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bbchangephone_one)
        mTitleView?.setTitle("修改电话")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        // Prefers the contract value from the stored Bb user info, and falls back to the login
        // phone only when isStringEmpty reports that value empty.
        var phone = UserPrefsUtils.getLoginData().phone
        var phone2 = UserPrefsUtils.getBbUserInfo()?.contract
        if (!phone2.isStringEmpty()){
            findViewById<TextView>(R.id.et_bbcgone_phone).setText(phone2)
        }else{
            findViewById<TextView>(R.id.et_bbcgone_phone).setText(phone)
        }

    }

    override fun initBaseData() {

    }

    override fun setBaseListener() {

        findViewById<Button>(R.id.bt_cpone_commit).setOnClickListener {
            startActivity<BbChangePhoneTwoActivity>()
        }
        findViewById<Button>(R.id.bt_bbcgone_yzm).setOnClickListener {
            // The code request sends only step "1" and attaches no number from the field.
            var reqT = PostBbChangePhoneReq()
            reqT.step = "1"
            mPresenter.PostGetYzm(reqT)
        }
        findViewById<Button>(R.id.bt_cpone_commit).setOnClickListener {
            // Input that is empty after trimming, such as "  ", stops with a toast and sends
            // nothing; otherwise the code goes out in captcha1 with step "1".
            var yzm =  findViewById<EditText>(R.id.et_register_yzm).text.toString().trim()
            if (yzm.isStringEmpty()){
                Toast.makeText(this,"请输入验证码", Toast.LENGTH_SHORT).show()
            }else{
                var reqT = PostBbChangePhoneReq()
                reqT.step = "1"
                reqT.captcha1 = yzm
                mPresenter.PostOne(reqT)
            }
        }
    }

    override fun PostOneSuccese() {
        startActivity<BbChangePhoneTwoActivity>()
    }

}
