/*
 * Rounds dp times density to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
package com.garrilio.baselibrary.utils

import com.garrilio.baselibrary.config.BaseLibraryApplication

object UiUtil {
    @JvmStatic
    fun dip2px(dp: Int): Int =
        (dp * BaseLibraryApplication.baseLibraryAppContext.resources.displayMetrics.density + 0.5f).toInt()
}
