/*
 * Initializes the app's process-wide libraries once at startup, in a fixed order after the base
 * library's own onCreate. The order is app update, the pull-to-refresh defaults, the ObjectBox
 * store, Baidu Map, JPush and Bugly. Each init method touches only its own library and keeps no
 * state in this class.
 */
package com.alritec.quartersuser.common

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.garrilio.baselibrary.config.BaseLibraryApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.bugly.crashreport.CrashReport
import com.alritec.quartersuser.R
import com.alritec.quartersuser.objectbox.ObjectBox
import update.UpdateAppUtils

class BaseApplication:BaseLibraryApplication() {


    override fun onCreate() {
        // The superclass setup runs before any app-level init, and the calls below pass no values
        // between one another.
        super.onCreate()
        initUpDateApp()
        initSmartRefresh()
        initObjBox()
        initBaidu()
        initJpush()
        initBugly()
    }

    /**
     * 升级app 初始化
     */
    fun initUpDateApp(){
        UpdateAppUtils.init(this)
    }

    /**
     * 初始化刷新框架
     */
    private fun initSmartRefresh(){
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.login_input_bg, R.color.black) //全局设置主题颜色
             ClassicsHeader(context) //指定为经典Header
        }
       // 设置全局的Footer构建器
       SmartRefreshLayout.setDefaultRefreshFooterCreator(object :DefaultRefreshFooterCreator{
           override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
               // setDrawableSize returns the footer itself, so the configured footer can be
               // returned directly.
               return ClassicsFooter(context).setDrawableSize(20F)
           }
       })

    }

    /**
     * 数据库
     */
    fun initObjBox(){
        ObjectBox.init(this)
    }

    /**
     * 百度地图
     */
    fun initBaidu(){
        // Privacy consent is set before initialize because the Baidu SDK checks it during
        // initialization.
        SDKInitializer.setAgreePrivacy(this, true) //隐私协议
        try {
            SDKInitializer.initialize(this)  // 初始化SDK
        }catch (bme:BaiduMapSDKException){
        }
        // This runs whether or not initialize threw, so the map SDK exchanges coordinates as
        // BD09LL latitude and longitude.
        SDKInitializer.setCoordType(CoordType.BD09LL)   // 设置坐标类型
    }

    fun initJpush(){
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
    }

    private fun initBugly(){
        // The false argument turns off Bugly's debug mode.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
    }
}
