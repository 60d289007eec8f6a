package com.alritec.quartersuser.utils

import android.view.View

object PopupWindowUtil {
    /**
     * Where to show contentView (Gravity.TOP or START) next to anchorView: against the right edge
     * of the screen, below the anchor, or above it when the room below is too small.
     */
    fun calculatePopWindowPos(anchorView: View, contentView: View): IntArray {
        val anchor = IntArray(2)
        anchorView.getLocationOnScreen(anchor)
        val screen = anchorView.resources.displayMetrics
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val height = contentView.measuredHeight
        val showUp = screen.heightPixels - anchor[1] - anchorView.height < height
        return intArrayOf(
            screen.widthPixels - contentView.measuredWidth,
            if (showUp) anchor[1] - height else anchor[1] + anchorView.height
        )
    }
}
