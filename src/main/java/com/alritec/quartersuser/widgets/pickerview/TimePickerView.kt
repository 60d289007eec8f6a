/*
 * Builds a Dialog with five WheelViews for year, month, day, hour and minute, and converts between
 * their indices and a Calendar. Year and month changes rebuild the day wheel through updateDays,
 * so the day list matches the chosen month. setTime sets every wheel from a Date and runs during
 * construction with the current time. 确定 builds the Date from all five indices, including wheels
 * that the type hides.
 */
package com.alritec.quartersuser.widgets.pickerview

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.alritec.quartersuser.R
import com.alritec.quartersuser.widgets.pickerview.adapter.ArrayWheelAdapter
import com.alritec.quartersuser.widgets.pickerview.lib.WheelView
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date and time picker at the bottom of the screen, with the wheels that its Type names (years
 * 1990-2100). 确定 reports the chosen moment to the listener and closes.
 */
class TimePickerView(context: Context?, type: Type?) {

    enum class Type { ALL, YEAR_MONTH, MONTH_DAY_HOUR_MIN }

    fun interface OnTimeSelectListener {
        fun onTimeSelect(date: Date)
    }

    /**
     * A null context throws here.
     */
    private val dialog = Dialog(context!!)
    private val year: WheelView
    private val month: WheelView
    private val day: WheelView
    private val hour: WheelView
    private val minute: WheelView
    private var listener: OnTimeSelectListener? = null

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.wg_pickerview_time)
        year = dialog.findViewById(R.id.wg_year)
        month = dialog.findViewById(R.id.wg_month)
        day = dialog.findViewById(R.id.wg_day)
        hour = dialog.findViewById(R.id.wg_hour)
        minute = dialog.findViewById(R.id.wg_minute)
        year.setAdapter(ArrayWheelAdapter((START_YEAR..END_YEAR).map { "${it}年" }))
        month.setAdapter(ArrayWheelAdapter(numbers(1, 12, "月")))
        hour.setAdapter(ArrayWheelAdapter(numbers(0, 23, "时")))
        minute.setAdapter(ArrayWheelAdapter(numbers(0, 59, "分")))
        // WheelView calls these when a drag comes to rest. Setting currentItem directly does not
        // call them, which is why setTime calls updateDays itself.
        year.onItemSelected = { updateDays() }
        month.onItemSelected = { updateDays() }
        when (type ?: Type.ALL) {
            Type.ALL -> {}
            // Hidden wheels keep the values from setTime, so a YEAR_MONTH result carries the day,
            // hour and minute of the current time or of the last setTime call.
            Type.YEAR_MONTH -> listOf(day, hour, minute).forEach { it.visibility = View.GONE }
            Type.MONTH_DAY_HOUR_MIN -> year.visibility = View.GONE
        }
        setTime(Date())
        dialog.findViewById<View>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val time = Calendar.getInstance()
            // Wheel indices map straight to Calendar fields. The year index is an offset from
            // 1990, Calendar months are zero-based like the month wheel, and day index 0 is day 1.
            // Year index 34, month 1 and day 28 give 29 February 2024.
            time.set(START_YEAR + year.currentItem, month.currentItem, day.currentItem + 1, hour.currentItem, minute.currentItem, 0)
            time.set(Calendar.MILLISECOND, 0)
            dialog.dismiss()
            listener?.onTimeSelect(time.time)
        }
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setTime(date: Date) {
        val time = Calendar.getInstance()
        time.time = date
        // Unless the wheel is cyclic, years outside 1990–2100 are clamped to its ends; a cyclic
        // wheel wraps them.
        year.currentItem = time.get(Calendar.YEAR) - START_YEAR
        month.currentItem = time.get(Calendar.MONTH)
        // This runs before the day is set, so the day wheel already has this month's length and a
        // 31st is not clamped against a shorter month.
        updateDays()
        day.currentItem = time.get(Calendar.DAY_OF_MONTH) - 1
        hour.currentItem = time.get(Calendar.HOUR_OF_DAY)
        minute.currentItem = time.get(Calendar.MINUTE)
    }

    fun setCyclic(cyclic: Boolean) = wheels().forEach { it.setCyclic(cyclic) }

    fun setCancelable(cancelable: Boolean) = dialog.setCancelable(cancelable)

    fun setOnTimeSelectListener(listener: OnTimeSelectListener) {
        this.listener = listener
    }

    /** In sp. */
    fun setTextSize(size: Float) = wheels().forEach { it.setTextSize(size) }

    fun show() = dialog.show()

    private fun wheels() = listOf(year, month, day, hour, minute)

    /** The day wheel holds the days of the chosen month. */
    private fun updateDays() {
        val time = Calendar.getInstance()
        // Clearing leaves no leftover time fields, and day 1 exists in every month, so
        // getActualMaximum reads the length of the chosen month.
        time.clear()
        time.set(START_YEAR + year.currentItem, month.currentItem, 1)
        val chosen = day.currentItem
        day.setAdapter(ArrayWheelAdapter(numbers(1, time.getActualMaximum(Calendar.DAY_OF_MONTH), "日")))
        // The chosen day is kept when it fits and otherwise moved to the month's last day. Index
        // 30, the 31st, becomes 28 for February 2024.
        day.currentItem = minOf(chosen, time.getActualMaximum(Calendar.DAY_OF_MONTH) - 1)
    }

    /**
     * Locale.US keeps the digits ASCII; 5 with "月" becomes "05月".
     */
    private fun numbers(from: Int, to: Int, unit: String) = (from..to).map { String.format(Locale.US, "%02d", it) + unit }

    companion object {
        private const val START_YEAR = 1990
        private const val END_YEAR = 2100
    }
}
