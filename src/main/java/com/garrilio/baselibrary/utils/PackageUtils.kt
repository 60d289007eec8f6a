package com.garrilio.baselibrary.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PackageUtils {
    /** The installed version code; 0 where the package can't be looked up. */
    fun getVersionCode(context: Context): Long = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }
}
