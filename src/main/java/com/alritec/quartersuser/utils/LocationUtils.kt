/*
 * Singleton that only declares three private nullable fields, for a context, a Baidu location
 * client and a location, and never assigns them.
 */
package com.alritec.quartersuser.utils

import android.content.Context
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient

/**
 *
 * Description:地图定位封装
 *
 */
object LocationUtils {
    private var mContext : Context?=null
    private var mLocClient : LocationClient?=null
    private var mBdLocation: BDLocation?=null

}
