/*
 * Lets the user either set a login password for the first time or change an existing one.
 * initBaseUi reads the stored is_pwd flag, and the value "-1" hides the old-password row and gives
 * the screen the first-time title. The commit listener checks the fields, MD5-encodes the
 * passwords into a ChangePwdReq and passes it to the presenter. When the request succeeds,
 * PostChangePwdSuccese shows a toast and closes the screen.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ChangePwdReq
import com.alritec.quartersuser.mvp.home.ChangePwdPresenter
import com.alritec.quartersuser.mvp.home.ChangePwdView
import com.alritec.quartersuser.utils.MD5Utils
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_change_pwd.*
import org.jetbrains.anko.startActivity

/**
 * 修改登录密码
 */
class ChangePwdActivity : BaseMvpActivity<ChangePwdPresenter>(),ChangePwdView{
    override fun PostChangePwdSuccese() {
        Toast.makeText(this, "修改成功",Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun creatPresenter(): ChangePwdPresenter {
        return ChangePwdPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_change_pwd)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        //如果是-1为第一次设置密码，不需要输入老密码
        if (UserPrefsUtils.getLoginData().is_pwd == "-1"){
            ll_changepwd_old.visibility = View.GONE
            getMTitleView()?.setTitle("设置登录密码")
        }else{
            getMTitleView()?.setTitle("修改登录密码")

        }
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        //进入忘记密码界面
        tv_changePwd_wjmm.setOnClickListener {
            startActivity<WjmmActivity>()
        }
        //确认按钮事件
        bt_ChangePwd_commit.setOnClickListener {
            val oldpwd = et_changePwd_old.text.toString().trim()
            val Pwd1 = et_changePwd_one.text.toString().trim()
            val Pwd2 = et_changePwd_two.text.toString().trim()
            // The checks run in this order and stop at the first one that fails, so only one toast
            // appears per tap. The old password is required only when is_pwd is not "-1".
            if(UserPrefsUtils.getLoginData().is_pwd != "-1" && oldpwd.isStringEmpty()){
                Toast.makeText(this@ChangePwdActivity, "请输入原密码",Toast.LENGTH_SHORT).show()
            }else if(Pwd1.isStringEmpty()){
                Toast.makeText(this@ChangePwdActivity, "请输入第一次密码",Toast.LENGTH_SHORT).show()
            }else if(Pwd2.isStringEmpty()){
                Toast.makeText(this@ChangePwdActivity, "请输入第二次密码",Toast.LENGTH_SHORT).show()
            }else if(Pwd1 != Pwd2){
                Toast.makeText(this@ChangePwdActivity, "两次输入不一致",Toast.LENGTH_SHORT).show()
            }else{
                val changePwdReq = ChangePwdReq()
                // When the old-password field is empty, password is left unset. This is the
                // first-time case, where that row is hidden and cannot be filled in.
                if(!oldpwd.isStringEmpty()){
                    changePwdReq.password = MD5Utils.encode(oldpwd)
                }
                // This line is reached only when Pwd1 equals Pwd2, so hashing Pwd1 stands for both
                // entries.
                changePwdReq.newpassword = MD5Utils.encode(Pwd1)
                mPresenter.PostChangePwd(changePwdReq)
            }

        }

    }

    override fun onRetry() {
    }
}
