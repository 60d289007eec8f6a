/*
 * Binds a phone number to a WeChat login. A code is requested with PostGetYzm, and the phone and
 * code are then sent as a BindPhoneReq of type "wechat". When the presenter reports through
 * PostBindPhoneSuccese, a dialog says the number is already registered. Confirming it resends the
 * request with merge set to "yes" through PostMergePhones, and PostMergePhoneSuccese opens
 * MainActivity.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BindPhoneReq
import com.alritec.quartersuser.mvp.login.BindPhonePresenter
import com.alritec.quartersuser.mvp.login.BindPhoneView

import kotlinx.android.synthetic.main.activity_bind_phone.*

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 描述：微信登录绑定手机号
 */
class BindPhoneActivity : BaseMvpActivity<BindPhonePresenter>(), BindPhoneView {


    override fun onRetry() {
    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_bind_phone)
    }

    override fun creatPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    /**
     * No title view is supplied, so the layout's own back view finishes the activity.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        tv_bindPhone_back.setOnClickListener {
            finish()
        }
        bt_bindphone_yzm.setOnClickListener {
            val str1 = et_bindphone_phone.text
            // Trimming first means input made only of spaces counts as empty and is rejected
            // before any request.
            val phone = str1.trim().toString()
            if (phone.isStringEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.PostGetYzm(phone)
            }
        }

        bt_bindphone_commit.setOnClickListener {
            val str1 = et_bindphone_phone.text
            val phone = str1.trim().toString()

            val str2 = et_bindphone_yzm.text
            val yzm = str2.trim().toString()

            // The phone is checked before the code, so only the first missing field is reported.
            if (phone.isStringEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else if (yzm.isStringEmpty()) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            } else {
                val req = BindPhoneReq()
                req.type = "wechat"
                req.captcha = yzm
                req.value = phone

                mPresenter.PostBindPhones(req)

            }
        }
    }

    override fun PostMergePhoneSuccese() {
        //合并成功回调
        AnkoInternals.internalStartActivity(this, MainActivity::class.java, arrayOf())
    }

    override fun PostBindPhoneSuccese() {

        DialogUtils.showBoxDialog(
            this,
            "您的手机号已经注册过,是否需要合并,合并后将不可找回信息",
            object : BoxDialog.OnclickListener {
                override fun Ok() {
                    // Both fields are read again when the dialog is confirmed, so the merge uses
                    // whatever the inputs hold at that moment.
                    val str1 = et_bindphone_phone.text
                    val phone = str1.trim().toString()

                    val str2 = et_bindphone_yzm.text
                    val yzm = str2.trim().toString()

                    val req = BindPhoneReq()
                    req.type = "wechat"
                    req.captcha = yzm
                    req.value = phone
                    // The merge flag is the only difference from the first bind request.
                    req.merge = "yes"
                    mPresenter.PostMergePhones(req)
                }
            })
    }
}
