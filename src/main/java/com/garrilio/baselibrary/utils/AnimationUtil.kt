package com.garrilio.baselibrary.utils

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object AnimationUtil {
    /** A slide from (fromX, fromY) to (toX, toY), in pixels, over [duration] ms. */
    fun getTranslateAnimation(fromX: Int, toX: Int, fromY: Int, toY: Int, duration: Int): Animation =
        TranslateAnimation(fromX.toFloat(), toX.toFloat(), fromY.toFloat(), toY.toFloat())
            .apply { this.duration = duration.toLong() }
}
