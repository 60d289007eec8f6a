/*
 * Abstract full-screen error panel. Each constructor calls initView and then findViews, so a
 * subclass inflates its layout and binds the text and image fields during construction.
 */
package com.garrilio.baselibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

abstract class BaseErrorView :RelativeLayout{

    constructor(context: Context) : super(context){
        // These run before the subclass's own property initializers, so their implementations must
        // not rely on subclass fields.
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

    /**
     * findViews must assign this and tv_chongshi before the setters below are called, or they
     * throw.
     */
    lateinit var tv_errorMsg:TextView
    lateinit var iv_ErrorLogo:ImageView
    lateinit var tv_chongshi:TextView

    abstract fun initView()

    abstract fun findViews()

    fun setErrorMsg(errorMsg:String){
        tv_errorMsg.text=errorMsg
    }

    fun hideView(){
        visibility= View.GONE
    }

    fun setChongshiMsg(chongshiStr:String){
        tv_chongshi.text=chongshiStr
    }

}
