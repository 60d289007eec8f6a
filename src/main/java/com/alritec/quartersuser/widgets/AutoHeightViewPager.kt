package com.alritec.quartersuser.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager as tall as its current page (unless its height is fixed); it measures again when
 * another page is selected.
 */
open class AutoHeightViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = requestLayout()
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        // Pages sit side by side, so the current one starts at currentItem page widths.
        val pageWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val currentLeft = paddingLeft + currentItem * (pageWidth + pageMargin)
        var tallest = 0
        var current = -1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            tallest = maxOf(tallest, child.measuredHeight)
            if (child.left == currentLeft && child.width > 0) current = child.measuredHeight
        }
        val height = (if (current >= 0) current else tallest) + paddingTop + paddingBottom
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
