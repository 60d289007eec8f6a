/*
 * ViewPager whose swiping can be switched off. setCurrentItem with one argument always jumps
 * without animation.
 */
package com.garrilio.baselibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 自定义viewpager
 */
class BaseTabViewPager :ViewPager{

    /**
     * When false, both touch hooks return false, so the pager neither intercepts nor handles
     * swipes. Children still get their touches.
     */
    private var isCanScoll: Boolean = true

    constructor(context: Context):super(context)

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet)

    fun setCanScoll(misCanScoll:Boolean){
        this.isCanScoll=misCanScoll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if(isCanScoll){
            return super.onInterceptTouchEvent(ev)
        }else{
            return false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if(isCanScoll){
            return super.onTouchEvent(ev)
        }else{
            return false
        }
    }

    override fun setCurrentItem(item: Int) {
        // The two-argument overload is not overridden, so callers can still request a smooth
        // scroll through it.
        super.setCurrentItem(item, false)
    }

}
