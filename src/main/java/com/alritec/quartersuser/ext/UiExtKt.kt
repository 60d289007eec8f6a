/*
 * Applies resource-based colors and drawables to views, sets the home title from stored
 * preferences, and exposes a view's layout params as margin params.
 */
package com.alritec.quartersuser.ext

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.utils.UserPrefsUtils

/**
 * 设置首页标题
 */
fun TextView.setMainTitle() {
    // Fallback order: the user's chosen string, then the last chosen city name, then a fixed
    // default.
    var locationCityName = UserPrefsUtils.getUserChoseStr()
    val lastCityName = UserPrefsUtils.getChoseCityName()
    if (isStringEmpty(locationCityName)) {
        locationCityName =
            if (!isStringEmpty(lastCityName)) lastCityName else "邵阳市"
    }
    this.text = locationCityName
}

/**
 * 设置文字颜色
 */
fun TextView.setMyTextColor(context: Context, res: Int) {
    // res is a color resource ID resolved through ContextCompat, not a raw color int.
    this.setTextColor(ContextCompat.getColor(context, res))
}

fun View.setMybackgroundColor(context: Context, res: Int) {
    this.setBackgroundColor(ContextCompat.getColor(context, res))
}

fun View.setMybackground(context: Context, res: Int) {
    this.background = ContextCompat.getDrawable(context, res)
}


fun ViewGroup.getmarginParams(): ViewGroup.MarginLayoutParams {
    val layoutParams: ViewGroup.LayoutParams = this.layoutParams
    // An existing MarginLayoutParams is returned as is, so edits apply in place. Otherwise a new
    // copy is made, and it takes effect only once assigned back to layoutParams.
    return if (layoutParams is ViewGroup.MarginLayoutParams)
        layoutParams
    else
        ViewGroup.MarginLayoutParams(layoutParams)
}

// The same helpers in the plain-call form that many screens use.
@JvmName("getmarginParamsOf") fun getmarginParams(v: ViewGroup) = v.getmarginParams()
@JvmName("setMainTitleOf") fun setMainTitle(v: TextView) = v.setMainTitle()
@JvmName("setMyTextColorOf") fun setMyTextColor(v: TextView, context: Context, res: Int) = v.setMyTextColor(context, res)
@JvmName("setMybackgroundColorOf") fun setMybackgroundColor(v: View, context: Context, res: Int) = v.setMybackgroundColor(context, res)
