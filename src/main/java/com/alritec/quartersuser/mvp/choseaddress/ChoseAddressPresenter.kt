/*
 * Loads map quarters for a point and city code, and asks for location permissions in two steps.
 * The foreground permissions are requested together first. On Android 10 and later, background
 * location is requested separately, and only after the foreground request succeeds. If foreground
 * location is denied, a dialog appears, and its OK button opens permission guidance.
 */
package com.alritec.quartersuser.mvp.choseaddress

import android.app.Activity
import android.content.Context
import android.os.Build

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.PermissionUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

class ChoseAddressPresenter : BasePresenter<ChoseAddressView>(),
    Rationale<MutableList<String?>?> {
    /**
     * Foreground location permissions are requested together in one call.
     */
    val permissionArray = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
    )

    /**
     * Background location is requested on its own after foreground location is granted.
     */
    private val backgroundPermissionArray = arrayOf(
        "android.permission.ACCESS_BACKGROUND_LOCATION"
    )


    /**
     * Both arguments go into the request unchanged, and resp.data is handed to the view as
     * returned.
     */
    fun getQuartersList(point: String, city_code: String) {
        launch {
            val request = RetrofitFactory.instance.creat(UserApi::class.java)
            val req = PostParamUtils.getQuartersReq(point, city_code)
            val resp = request.getMapQuartersList(req)
            mView.getListSuccese(resp.data)
        }
    }

    fun getLocationPermission(mActivity:Activity){
        // The presenter passes itself as the Rationale for both the foreground and the background
        // request.
        PermissionUtils(mActivity).newRequestPermission(this@ChoseAddressPresenter, permissionArray,object :PermissionUtils.PermissionLinstener{
            // Once foreground location is granted, background location is requested separately.
            override fun onSuccese(context: Context, data: MutableList<String>) {
                // From API 29 (Q) onward, background location is a separate grant; below that
                // level, the foreground grant is all that is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionUtils(mActivity).newRequestPermission(this@ChoseAddressPresenter, backgroundPermissionArray, object : PermissionUtils.PermissionLinstener {
                        override fun onSuccese(context: Context, data: MutableList<String>) {
                        }

                        override fun onFailed(context: Context, data: MutableList<String>) {
                        }

                        override fun onNotApply(context: Context, data: MutableList<String>) {
                        }
                    })
                }
            }

            // This runs only on foreground denial; a background denial goes to the inner listener
            // instead.
            override fun onFailed(context: Context, data: MutableList<String>) {
                DialogUtils.showBoxDialog(mActivity,"未开启定位权限",object :BoxDialog.OnclickListener{
                    override fun Ok() {
                        PermissionUtils(mActivity). GuidePermission()
                    }

                })
            }

            override fun onNotApply(context: Context, data: MutableList<String>) {

            }
        })
    }

    /**
     * Needed to implement Rationale, since this instance is passed to every permission request
     * here.
     */
    override fun showRationale(
        context: Context?,
        data: MutableList<String?>?,
        executor: RequestExecutor?
    ) {
    }
}
