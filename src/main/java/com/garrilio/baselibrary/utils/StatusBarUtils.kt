/*
 * Changes the current activity window's status bar and reads the system bar heights from the
 * platform's own dimen resources.
 */
package com.garrilio.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status and navigation bar helpers.
 */
object StatusBarUtils {

    /** Dark status-bar text and icons when [dark] (API 23 and up); false where that can't be set. */
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean): Boolean {
        // The light-status-bar flag exists from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        // Only that one bit changes; the other visibility flags are kept.
        decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return true
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        // The window must draw the system bar backgrounds for statusBarColor to show.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    fun getNavigationBarHeight(context: Context): Int = dimen(context, "navigation_bar_height")

    private fun dimen(context: Context, name: String): Int {
        val resId = context.resources.getIdentifier(name, "dimen", "android")
        // getIdentifier gives 0 when the platform has no such dimen, and the height then reads 0.
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
