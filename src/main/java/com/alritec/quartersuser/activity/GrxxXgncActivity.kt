/*
 * Lets the user change their nickname. The commit button checks the trimmed text field, shows a
 * toast if it is empty, and otherwise calls Commit. Commit reads the same field again, puts it
 * into a HomeUserInfoReq, posts it through UserApi and closes the screen. Only the nickname field
 * is set on the request.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.ui.activity.BaseNoMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.HomeUserInfoReq

class GrxxXgncActivity:BaseNoMvpActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_grxx_xgnc)
        mTitleView?.setTitle("修改昵称")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }
    override fun initBaseUi() {
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        // The check runs on the trimmed text, so leading and trailing spaces are not counted.
        // Commit only runs when the check passes.
        findViewById<Button>(R.id.bt_grxx_commit).setOnClickListener {
//            先检测值是否为空
            if(isStringEmpty(findViewById<EditText>(R.id.et_grxx_nc).getText().trim().toString()))
            {
                Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show()
            }else{
               Commit()
            }
        }
    }

    override fun onRetry() {

    }
    /**
     * The field is read again here rather than passed in. It is trimmed the same way, so the value
     * sent is the value that passed the check.
     */
    fun Commit()
    {
        val req=HomeUserInfoReq()
        req.nick_name=findViewById<EditText>(R.id.et_grxx_nc).getText().trim().toString()
        launch {
            val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
            creat.PostUserInfo(req)
            // This runs only after PostUserInfo returns inside the launch block, so the screen
            // stays open while the request is in flight.
            finish()
        }
    }
}
