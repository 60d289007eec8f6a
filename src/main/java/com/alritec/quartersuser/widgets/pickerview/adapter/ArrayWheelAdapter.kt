package com.alritec.quartersuser.widgets.pickerview.adapter

/**
 * The items of a WheelView, shown with toString().
 */
class ArrayWheelAdapter(private val items: List<*>) {
    fun getItemsCount(): Int = items.size

    fun getItem(index: Int): String = items.getOrNull(index)?.toString() ?: ""
}
