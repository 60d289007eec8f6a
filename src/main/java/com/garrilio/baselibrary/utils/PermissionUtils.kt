/*
 * Requests runtime permissions through AndPermission for the context given to the constructor and
 * reports results to a PermissionLinstener. Granted permissions go to onSuccese and denied ones to
 * onFailed, and onNotApply follows when AndPermission reports a permanently denied one among them.
 * GuidePermission opens this app's system settings page so the user can change permissions by
 * hand.
 */
package com.garrilio.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Rationale

class PermissionUtils(val mContext: Context) {
    //设置回调接口
    interface PermissionLinstener {
        fun onSuccese(context: Context, data: MutableList<String>)
        fun onFailed(context: Context, data: MutableList<String>)
        fun onNotApply(context: Context, data: MutableList<String>)

    }

    /**
     * 多权限申请
     */
    fun newRequestPermission(rationale:Rationale<MutableList<String?>?>,permissionArray: Array<String>, listener: PermissionLinstener) {
        // rationale is shown as the rationale before re-requesting a permission the user denied
        // earlier.
        AndPermission.with(mContext)
                .runtime()
                .permission(permissionArray)
                .rationale(rationale)
                .onGranted { permissions ->
                    listener.onSuccese(mContext, permissions)
                }
                .onDenied { permissions ->
                    listener.onFailed(mContext, permissions)
                    // 被永久拒绝时额外通知
                    if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                        // Runs after onFailed with the same list, so a listener gets both calls
                        // for a permanent denial.
                        listener.onNotApply(mContext, permissions)

                    }
                }
                .start()
    }

    /**
     * 多权限申请
     */
    fun requestPermission(permissionArray: Array<String>, listener: PermissionLinstener) {
        // Same flow as newRequestPermission, without a rationale step before re-asking.
        AndPermission.with(mContext)
                .runtime()
                .permission(permissionArray)
                .onGranted { permissions ->
                    listener.onSuccese(mContext, permissions)
                }
                .onDenied { permissions ->
                    listener.onFailed(mContext, permissions)
                    // 被永久拒绝时额外通知
                    if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                        listener.onNotApply(mContext, permissions)

                    }
                }
                .start()
    }

    private val PACKAGE_HEADER="package:"
    /**
     * 引导权限
     */
    fun GuidePermission(){
        val intent =Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The data URI is "package:" followed by this app's package name, which tells the settings
        // screen which app to show.
        intent.data= Uri.parse(PACKAGE_HEADER+mContext.packageName)
        mContext.startActivity(intent)
    }
}
