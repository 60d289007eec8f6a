/*
 * Full-screen pop-up base: the Activity constructor asks the subclass for its content, fills the
 * parent, takes focus, closes on an outside touch and dims behind the content; showPopupWindow
 * anchors the window at the bottom of the activity's content view, and dismissPopupWindow keeps it
 * open until the dismiss animation ends. getPopupWindow runs inside the base constructor, before a
 * subclass's own property initializers, so it can't rely on them.
 */
package com.garrilio.baselibrary.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.PopupWindow

/**
 * Base of the app's full-screen pop-up windows: the Activity constructor builds the content with
 * getPopupWindow, showing plays the show animation and dismissPopupWindow plays the dismiss
 * animation, if any, before closing.
 */
abstract class BasePopuoWindow : PopupWindow {

    /**
     * Set only by the Activity constructor, so showPopupWindow works only on windows built that
     * way.
     */
    protected lateinit var mContext: Activity

    constructor() : super()

    constructor(context: Activity) : super(context) {
        mContext = context
        contentView = getPopupWindow()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x66000000))
    }

    abstract fun getPopupWindow(): View?

    abstract fun getShowAnimation(): Animation?

    abstract fun getDissmissAnimation(): Animation?

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Started after super.showAtLocation attaches the content, so the animation plays on
        // screen.
        getShowAnimation()?.let { contentView?.startAnimation(it) }
    }

    fun showPopupWindow() {
        showAtLocation(mContext.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

    fun dismissPopupWindow() {
        val animation = getDissmissAnimation()
        if (animation == null || contentView == null) {
            dismiss()
            return
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) = dismiss()
        })
        contentView.startAnimation(animation)
    }
}
