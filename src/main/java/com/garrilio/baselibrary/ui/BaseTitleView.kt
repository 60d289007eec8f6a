/*
 * A title bar that subclasses fill in. Each constructor runs initTitleView, then FindViews, and
 * all but the one-argument constructor run onTitleLayout between them to fix the height. FindViews
 * must assign the lateinit view fields before setTitle or the getters are used.
 */
package com.garrilio.baselibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * des:基础的TitleView，自定义的Title可以继承重写
 */
abstract class BaseTitleView : RelativeLayout {

    lateinit var mLayoutParams: FrameLayout.LayoutParams
    lateinit var bt_back: View
    lateinit var tv_title: TextView
    lateinit var bt_right: TextView
    lateinit var rl_layout: RelativeLayout

    constructor(context: Context) : super(context) {
        initTitleView()
        FindViews()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initTitleView()
        onTitleLayout()
        FindViews()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initTitleView()
        onTitleLayout()
        FindViews()
    }

    abstract fun initTitleView()
    /**
     * Called during construction, before subclass property initializers run, so its result should
     * not rely on subclass fields.
     */
    abstract fun titleHight(): Int
    abstract fun FindViews()

    fun setTitle(title: String) {
        tv_title.text = title
    }

    fun getbt_back(): View {
        return bt_back
    }

    fun getbt_right(): TextView {
        return bt_right
    }

    fun getrl_layout(): RelativeLayout {
        return rl_layout
    }

    /**
     * 设置title的高度
     */
    fun onTitleLayout() {
        // Only 0 triggers the fallback. A return of 120 gives MATCH_PARENT by 120 px, and 0 gives
        // MATCH_PARENT by 50 px.
        if (titleHight() != 0) {
            layoutParams?.height = titleHight()
            mLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleHight())
        } else {
            layoutParams?.height = 50
            mLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50)
        }
        // Replaces whatever params the view had, though a parent that adds this view with its own
        // params overrides the height again.
        layoutParams = mLayoutParams
    }
}
