package com.alritec.quartersuser.utils

import com.garrilio.baselibrary.config.BaseLibraryApplication

/**
 * dp to px with the app's display density, keeping fractional dp values.
 */
object DensityUtils {
    fun dp2px(dp: Float): Int = (dp * BaseLibraryApplication.baseLibraryAppContext.resources.displayMetrics.density + 0.5f).toInt()
}
