/*
 * Shows bottom-of-screen pickers. One is a date/time picker that returns the choice as a string
 * formatted with the caller's pattern. The others are full-screen PopupWindows with one or two
 * wheel columns that return the chosen indexes through callback interfaces. Both popup methods
 * take the same steps: inflate a layout, put an ArrayWheelAdapter over the list, wire submit and
 * cancel, and close on a tap above the container. They then size the window to the screen and show
 * it at the bottom of the activity's content view. Callbacks get positions, not items, so callers
 * look the items up in their own list.
 */
package com.alritec.quartersuser.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.widgets.pickerview.TimePickerView
import com.alritec.quartersuser.widgets.pickerview.adapter.ArrayWheelAdapter
import com.alritec.quartersuser.widgets.pickerview.lib.WheelView
import java.text.SimpleDateFormat
import java.util.Date

object WeelUtils {

    /**
     * 日期选择
     */
    fun alertTimerPicker(context: Context?, type: TimePickerView.Type?, format: String?, callBack: TimerPickerCallBack) {
        // The picker opens at the current time and does not wrap around at the ends of a wheel.
        val view = TimePickerView(context, type)
        view.setTime(Date())
        view.setCyclic(false)
        view.setCancelable(true)
        view.setOnTimeSelectListener({
            // The pattern is applied only when the user confirms. For example, "yyyy-MM-dd" sends
            // year-month-day text to the callback.
            var formatTime = SimpleDateFormat(format)
            callBack.onTimeSelect(formatTime.format(it))
        })
        view.setTextSize(16F)
        view.show()
    }

    /**
     * 两个选项的滚轮
     */
    fun alertOldWheelOption(context: Activity, list: ArrayList<*>, click: OnWheelOldClick) {
        val window = PopupWindow()
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_old_wheel_option, null)
        val btnSubmit = view.findViewById<TextView>(R.id.btnSubmit)
        val wvLeft = view.findViewById<WheelView>(R.id.wv_left)
        val wvRight = view.findViewById<WheelView>(R.id.wv_right)
        // Both wheels use the same list, so leftPosition and rightPosition are indexes into that
        // one list.
        wvLeft.setAdapter(ArrayWheelAdapter(list))
        wvLeft.setCyclic(false)
        wvLeft.setTextSize(16f)

        wvRight.setAdapter(ArrayWheelAdapter(list))
        wvRight.setCyclic(false)
        wvRight.setTextSize(16f)

        // The window closes before the callback runs, and the callback reads both wheels' current
        // items at the moment of the click.
        btnSubmit.setOnClickListener {
            window.dismiss()
            click.onClick(it, wvLeft.currentItem, wvRight.currentItem)
        }

        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            window?.dismiss()
        }
        // The popup fills the screen, so the area above ll_container acts as a see-through
        // backdrop. A touch that ends above the container's top edge closes the window. For
        // example, with top at 800 a release at y=300 closes it and one at y=900 does not.
        // Returning true takes every touch, so none reach the activity underneath.
        view.setOnTouchListener { v, event ->
            val height = v.findViewById<View>(R.id.ll_container).top
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getY().toInt() < height) {
                    window?.dismiss()
                }
            }
            true
        }
        window?.contentView = view
        window?.isOutsideTouchable = true
        window?.isFocusable = true
        // A background drawable lets PopupWindow handle outside touches and the back key on older
        // platform versions.
        window?.setBackgroundDrawable(BitmapDrawable())
        // Full width and height make the whole screen the touch area, which the
        // tap-above-container rule above needs.
        window?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.showAtLocation(context!!.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0,0) //显示在底部
    }

    /**
     * 单列选择器未级联
     */
    fun alertBottomWheelOption(context: Activity, list: ArrayList<*>, click: OnWheelViewClick) {
        val window = PopupWindow()
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null)
        val btnSubmit = view.findViewById<TextView>(R.id.btnSubmit)
        val wvOption = view.findViewById<WheelView>(R.id.wv_option)
        // A single column, so the callback gets one index into list.
        wvOption.setAdapter(ArrayWheelAdapter(list))
        wvOption.setCyclic(false)
        wvOption.setTextSize(16f)

        // The window closes first, then the callback gets the wheel's current index.
        btnSubmit.setOnClickListener {
            window.dismiss()
            click.onClick(it, wvOption.currentItem)
        }

        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            window?.dismiss()
        }
        // Same rule as the two-column picker: a release above ll_container's top closes the popup,
        // and all touches are taken.
        view.setOnTouchListener { v, event ->
            val height = v.findViewById<View>(R.id.ll_container).top
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getY().toInt() < height) {
                    window?.dismiss()
                }
            }
            true
        }
        window?.contentView = view
        window?.isOutsideTouchable = true
        window?.isFocusable = true
        window?.setBackgroundDrawable(BitmapDrawable())
        window?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.showAtLocation(
            context!!.findViewById<View>(android.R.id.content),
            Gravity.BOTTOM,
            0, 0) //显示在底部
    }


    // 回调
    interface OnWheelViewClick { fun onClick(view: View, postion: Int) }

    // 回调
    interface OnWheelOldClick { fun onClick(view: View, leftPosition: Int, rightPosition: Int) }

    /**
     * Receives the chosen time already formatted with the pattern passed to alertTimerPicker.
     */
    interface TimerPickerCallBack { fun onTimeSelect(date: String?) }
}
