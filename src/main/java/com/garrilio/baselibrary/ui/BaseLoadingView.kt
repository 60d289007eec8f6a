/*
 * Abstract loading panel. Construction calls initView and then findViews, subclasses choose how
 * the message is shown, and hideView removes the panel from layout.
 */
package com.garrilio.baselibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

abstract class BaseLoadingView :RelativeLayout{

    constructor(context: Context) : super(context){
        // These run before the subclass's property initializers are applied.
        initView()
        findViews()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        initView()
        findViews()
    }

    constructor(context: Context, attributeSet: AttributeSet,defStyleAttr:Int) : super(context, attributeSet,defStyleAttr){
        initView()
        findViews()
    }

    abstract fun initView()

    abstract fun findViews()

    abstract fun  setLoadingMsg(loadingMsg:String)

    fun hideView(){
        visibility=View.GONE
    }
}
