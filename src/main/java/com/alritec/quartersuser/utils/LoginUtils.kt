/*
 * Logs the user out by blanking both stored tokens, then opening the login screen in a fresh task
 * that replaces the current one.
 */
package com.alritec.quartersuser.utils

import android.app.Activity
import android.content.Intent
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.activity.LoginActivity

class LoginUtils {
    companion object {
        fun LoginOut(activity: Activity) {
            //清除token
            BasePrefsUtils.putAccessToken("")
            BasePrefsUtils.putRefreshToken("")
            val intent = Intent(activity, LoginActivity::class.java)
            // The plain assignment drops any earlier flags, and addFlags then ORs in the rest.
            // CLEAR_TASK with NEW_TASK removes the existing back stack, and NO_HISTORY keeps the
            // login screen out of history once the user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("index_flag", 3)
            activity.startActivity(intent)
        }
    }


}
