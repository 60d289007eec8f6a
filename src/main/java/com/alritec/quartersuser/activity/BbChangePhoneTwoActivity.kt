/*
 * Second step of changing the Bb contact phone: the user types the new number, asks the presenter
 * to send a code to it, and then submits the number and code together as step "2". On
 * PostTwoSuccese only this activity finishes, which returns the user to the first-step screen that
 * launched it.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.PostBbChangePhoneReq
import com.alritec.quartersuser.mvp.bangbang.BbChangePhoneTwoPresenter
import com.alritec.quartersuser.mvp.bangbang.BbChangePhoneTwoView

//邦邦 更换电话第二步
class BbChangePhoneTwoActivity : BaseMvpActivity<BbChangePhoneTwoPresenter>(), BbChangePhoneTwoView {
    override fun creatPresenter(): BbChangePhoneTwoPresenter {
        return BbChangePhoneTwoPresenter()
    }

    override fun onRetry() {
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bbchangephone_two)
        mTitleView?.setTitle("修改电话")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {

    }

    override fun initBaseData() {

    }

    override fun setBaseListener() {
        findViewById<Button>(R.id.bt_bbcgone_yzm).setOnClickListener {
            // Unlike step one, the code request passes the typed number itself, trimmed, and a
            // toast blocks it when the number is empty.
            var tel = findViewById<EditText>(R.id.et_bbcgtwo_phone).text.toString().trim()
            if (tel?.isStringEmpty() == true) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.PostGetYzm(tel)
            }
        }
        findViewById<Button>(R.id.bt_cptwo_commit).setOnClickListener {
            var tel = findViewById<EditText>(R.id.et_bbcgtwo_phone).text.toString().trim()
            var yzm = findViewById<EditText>(R.id.et_bbcgtwo_yzm).text.toString().trim()
            // The checks run in order, number and then code, so a tap shows at most one toast and
            // nothing is sent until both are non-empty.
            if (tel?.isStringEmpty() == true) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else if (yzm?.isStringEmpty() == true) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            } else {
                var reqT = PostBbChangePhoneReq()
                // Step "2" carries captcha2, matching step one's captcha1, and value carries the
                // new number.
                reqT.step = "2"
                reqT.captcha2 = yzm
                reqT.value = tel
                mPresenter.PostTwo(reqT)
            }
        }
    }

    override fun PostTwoSuccese() {
        //邦邦更换电话成功,关闭当前界面
        finish()
    }
}
