/*
 * A popup that slides up from the bottom with take-photo, select-photo and cancel buttons. The
 * activity constructor wires up the buttons, which requires getPopupWindow to have already
 * inflated view and assigned it. By default, every button and any touch release on the outer
 * layout only dismiss the popup. Callers get the two photo buttons through the getters and attach
 * their own listeners. Calling setOnClickListener again replaces this class as the listener for
 * that button.
 */
package com.garrilio.baselibrary.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.RelativeLayout
import com.garrilio.baselibrary.R
import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.garrilio.baselibrary.utils.AnimationUtil

class PopWindowFromDown : BasePopuoWindow, View.OnClickListener {

    override fun getDissmissAnimation(): Animation? {
        return null
    }

    lateinit var view: View
    lateinit var pop_layout: RelativeLayout
    lateinit var btn_take_photo: Button
    lateinit var btn_select_photo: Button

    /**
     * This constructor skips initEvent, so the button fields stay unset and the getters throw.
     */
    constructor() : super() {}
    constructor(activity: Activity) : super(activity) {
        initEvent()
    }

    private fun initEvent() {
        pop_layout = view.findViewById(R.id.pop_layout)
        btn_take_photo = view.findViewById(R.id.btn_take_photo)
        btn_select_photo = view.findViewById(R.id.btn_select_photo)
        val btn_cancel = view.findViewById(R.id.btn_cancel) as Button
        btn_take_photo.setOnClickListener(this)
        btn_select_photo.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        // Returning true consumes every touch on the layout, so nothing under it gets the events.
        // Only a release dismisses the popup.
        pop_layout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> dismissPopupWindow()
                }
                return true
            }
        })
    }

    override fun getPopupWindow(): View? {
        view = LayoutInflater.from(mContext).inflate(
            R.layout.popwindow_from_dowm, null
        )
        return view
    }

    fun getTakePhotoButton(): Button {
        return btn_take_photo
    }

    fun getSelectPhotoButton(): Button {
        return btn_select_photo
    }

    /**
     * JvmName keeps these property getters from clashing on the JVM with the explicit
     * getTakePhotoButton and getSelectPhotoButton methods.
     */
    val takePhotoButton: Button
        @JvmName("takePhotoButton") get() = btn_take_photo

    val selectPhotoButton: Button
        @JvmName("selectPhotoButton") get() = btn_select_photo

    override fun getShowAnimation(): Animation? {
        return AnimationUtil.getTranslateAnimation(
            0,
            0,
            400,
            0, 200
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_take_photo -> dismissPopupWindow()
            R.id.btn_select_photo -> dismissPopupWindow()
            R.id.btn_cancel -> dismissPopupWindow()
        }
    }
}
