/*
 * Extends ScrollView so that the single listener set by setScrollviewListener hears every change
 * of scroll position. It receives the view itself and the new and old offsets.
 */
package com.alritec.quartersuser.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that reports each scroll to its listener.
 */
class MyObservableScrollView(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    interface MyScrollviewListener {
        fun onScrollChanged(scrollView: MyObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
    }

    private var listener: MyScrollviewListener? = null

    fun setScrollviewListener(listener: MyScrollviewListener) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The superclass runs first, so the scroll state is already updated when the listener sees
        // it.
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
