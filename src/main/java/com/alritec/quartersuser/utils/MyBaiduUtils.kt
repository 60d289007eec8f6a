/*
 * Gets a single position fix from the Baidu location SDK and hands latitude, longitude and the
 * full BDLocation to a caller's listener. Each locate call replaces any previous client with a new
 * one bound to the application context. It applies one-shot, high-accuracy bd09ll options, then
 * requests location permissions and starts the client only if they are granted. The shared SDK
 * listener forwards each result and then stops the client. If permission is refused, a dialog
 * offers to open the permission settings guide.
 */
package com.alritec.quartersuser.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.Log
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.PermissionUtils
import com.garrilio.baselibrary.widgets.BoxDialog

class MyBaiduUtils {
    //百度定位
    private var mBDLocationClient: LocationClient? = null
    /**
     * Replaced on every locate call, so results always go to the most recent caller.
     */
    private var mOnLocateCompletedListener:OnLocateCompletedListener?=null
    val permissionArray = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )

    //百度定位监听接口
    private val mBDLocationListener: BDLocationListener = object : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation) {
            // A missing caller listener only skips the forwarding, and the client is still stopped
            // after each fix. The client is assigned before it can start, so the `!!` below has a
            // value when results arrive.
            if (mOnLocateCompletedListener!=null)
            mOnLocateCompletedListener!!.onLocateCompleted(location.latitude,location.longitude,location)
            mBDLocationClient!!.stop()

        }
        fun onConnectHotSpotMessage(s: String, i: Int) {}
    }

    @Throws(Exception::class)
    private fun BaiduMapLocateUtil(context: Context,locateListener: OnLocateCompletedListener) {
        mOnLocateCompletedListener=locateListener
        // Privacy consent is set before the LocationClient is constructed below.
        LocationClient.setAgreePrivacy(true)
        // The previous client is detached from the shared listener and stopped before it is
        // replaced, so it cannot deliver into this request.
        mBDLocationClient?.unRegisterLocationListener(mBDLocationListener)
        mBDLocationClient?.stop()
        mBDLocationClient = LocationClient(context.applicationContext)
        mBDLocationClient!!.registerLocationListener(mBDLocationListener)
        //设置定位相关的数据
        initLocation()

        // The permission result arrives through a callback, so locate can return before any
        // location is delivered.
        PermissionUtils(context).requestPermission(permissionArray,object :PermissionUtils.PermissionLinstener{
            override fun onSuccese(context: Context, data: MutableList<String>) {
                Log.e("dweadwef","onSuccese")
                mBDLocationClient!!.start()
            }

            override fun onFailed(context: Context, data: MutableList<String>) {
                Log.e("dweadwef","onFailed")
                // On refusal nothing starts and the caller's listener is never called. OK in the
                // dialog opens the permission guide instead. onNotApply below only logs.
                DialogUtils.showBoxDialog(context,
                    "未开启定位权限",
                    object : BoxDialog.OnclickListener {
                        override fun Ok() {
                            PermissionUtils(context).GuidePermission()
                        }
                    })
            }

            override fun onNotApply(context: Context, data: MutableList<String>) {
                Log.e("dweadwef","onNotApply")
            }

        })

    }

    //设置定位参数
    private fun initLocation() {
        val option = LocationClientOption()
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll")

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0)
        // Address, a location description and nearby POIs are requested, so the BDLocation handed
        // to the caller can carry them.
        option.setIsNeedAddress(true)

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true)
        option.setLocationNotify(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false)
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false)
        // Simulated GPS positions are disabled.
        option.setEnableSimulateGps(false)
        // The `!!` relies on the client having been created just before this is called.
        mBDLocationClient!!.setLocOption(option)
    }

    /**
     * 定位接口
     */
    interface OnLocateCompletedListener{
        /**
         * Declared nullable, although the listener in this class always passes the non-null
         * BDLocation that it received.
         */
        fun onLocateCompleted(latitude:Double,longitude:Double,location: BDLocation?)
    }
    @Throws(Exception::class)
    fun locate(activity: Activity,locateListener: OnLocateCompletedListener){
        // The activity serves as the context. The client keeps only its applicationContext, while
        // the permission request and refusal dialog use the activity itself.
        BaiduMapLocateUtil(activity,locateListener)
    }
}
