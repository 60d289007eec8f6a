/*
 * Settings screen titled 设置, with a link to HomeGxtjActivity and a logout button. Logout asks for
 * confirmation in a BoxDialog. Only on Ok does it blank the stored tokens, the estate id and the
 * chosen-estate prefs. It then starts LoginActivity in a cleared task with index_flag 3.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_shezhi.*
import org.jetbrains.anko.startActivity

class HomeShezhiActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_shezhi)
        mTitleView?.setTitle("设置")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun onRetry() {
    }

    override fun initBaseData() {
    }

    override fun initBaseUi() {
    }

    override fun setBaseListener() {
        ll_shezhi_gxtj.setOnClickListener{
            startActivity<HomeGxtjActivity>()
        }

        bt_shezhi_unlogin.setOnClickListener{
            DialogUtils.showBoxDialog(this@HomeShezhiActivity,"确定退出登录？",object : BoxDialog.OnclickListener{
                override fun Ok() {
                    // The tokens are overwritten with empty strings rather than removed.
                    BasePrefsUtils.putAccessToken("")
                    BasePrefsUtils.putRefreshToken("")
                    BasePrefsUtils.putestate_id("")

                    // The chosen-estate JSON is set to null, while its id and text are set to
                    // empty strings.
                    UserPrefsUtils.putUserChoseXqJson(null)
                    UserPrefsUtils.putUserChoseXqId("")
                    UserPrefsUtils.putUserChoseStr("")

                    val intent = Intent(this@HomeShezhiActivity,LoginActivity::class.java)
                    // Assigning flags replaces any earlier ones, and addFlags below then ORs in
                    // NEW_TASK and CLEAR_TASK, so all three end up set. CLEAR_TASK finishes every
                    // activity in the task, this one included, so no finish() call follows.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("index_flag",3)
                    startActivity(intent)
                }

            })
        }
    }
}
