/*
 * Real-name verification form. It checks that the trimmed name and ID fields are not empty, then
 * sends both through the presenter in a GrxxSmrzReq. On success it stores the returned user info
 * and closes, and the profile screen picks up the change when it resumes.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.GrxxSmrzReq
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.mvp.me.GrxxSmrzPresenter
import com.alritec.quartersuser.mvp.me.GrxxSmrzView
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_grxx_smrz.*

class GrxxSmrzActivity : BaseMvpActivity<GrxxSmrzPresenter>(), GrxxSmrzView {
    override fun creatPresenter(): GrxxSmrzPresenter {
        return GrxxSmrzPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_grxx_smrz)
        mTitleView?.setTitle("实名认证")
        StatusBarUtils.setStatusBarDarkTheme(this,true)

    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        bt_grxx_ok.setOnClickListener {
            // The name is checked first, so each tap shows at most one toast, and the request is
            // built only when both trimmed fields are filled.
            if (isStringEmpty(et_grxx_name.text.trim().toString())){
                Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show()

            }else if(isStringEmpty(et_grxx_sfz.text.trim().toString())){
                Toast.makeText(this, "请输入身份证", Toast.LENGTH_SHORT).show()
            }else{
                val req = GrxxSmrzReq()
                // The trimmed text is sent, the same value that passed the check above.
                req.name = et_grxx_name.text.trim().toString()
                req.cert_no = et_grxx_sfz.text.trim().toString()
                mPresenter.Commit(req)
            }
        }

    }

    override fun PostSuccese(data: LoginUserInfo) {
        // Saved before finish so the stored login data already holds the new state when the
        // previous screen reads it.
        UserPrefsUtils.putLoginUserInfo(data)
        finish()
    }

    override fun onRetry() {
    }
}
