package com.alritec.quartersuser.utils

import com.garrilio.baselibrary.utils.UiUtil

/**
 * dp to px with the app context; the base library's UiUtil does the work.
 */
object DensityUtils {
    fun dp2px(dp: Float): Int = UiUtil.dip2px(dp.toInt())
}
