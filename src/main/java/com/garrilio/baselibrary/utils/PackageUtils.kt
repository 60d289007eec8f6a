package com.garrilio.baselibrary.utils

import android.content.Context
import android.os.Build

object PackageUtils {
    fun getVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }
}
