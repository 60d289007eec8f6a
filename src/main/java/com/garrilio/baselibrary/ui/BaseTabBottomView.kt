/*
 * Tab bar that rebuilds its children from a list of items and reports each tap by list index;
 * updatePosition marks the item at one index PRESS and every other item DEFAULT.
 */
package com.garrilio.baselibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The bottom tab bar: lays out the tab items side by side (with an optional centre view) and
 * reports a tap to its listener; the highlighted item moves with updatePosition.
 */
class BaseTabBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var items: List<BaseTabBottomItemView?> = emptyList()
    private var listener: OnTabItemSelectListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setTabItemViews(tabItemViews: List<BaseTabBottomItemView?>?) = setTabItemViews(tabItemViews, null)

    fun setTabItemViews(tabItemViews: List<BaseTabBottomItemView?>?, centerView: View?) {
        removeAllViews()
        items = tabItemViews ?: emptyList()
        items.forEachIndexed { position, item ->
            if (centerView != null && position == items.size / 2) addView(centerView)
            // A null item takes no slot but keeps its index, so taps still report list positions.
            item ?: return@forEachIndexed
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            // The listener is read at tap time, so one set after this call still gets taps.
            item.setOnClickListener { listener?.onTabItemSelect(position) }
        }
        updatePosition(0)
    }

    fun setonTabItemSelectListener(listener: OnTabItemSelectListener) {
        this.listener = listener
    }

    fun updatePosition(position: Int) {
        items.forEachIndexed { i, item ->
            item?.setStatus(if (i == position) BaseTabBottomItemView.PRESS else BaseTabBottomItemView.DEFAULT)
        }
    }

    interface OnTabItemSelectListener {
        fun onTabItemSelect(position: Int)
    }
}
