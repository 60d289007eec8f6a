/*
 * Forwards image loading to GlideUtils, passing the view's context and the view as the target.
 */
package com.garrilio.baselibrary.ext

import android.view.View
import android.widget.ImageView
import com.garrilio.baselibrary.utils.GlideUtils

fun ImageView.loadUrl(url:String?){
    // A null url is skipped, and the view keeps its current image.
    url?.run {
        GlideUtils.loadUrlImage(context,this,this@loadUrl)
    }
}

fun ImageView.LoadYaunUrl(url: String){
    GlideUtils.LoadUriYuanImage(context,url,this)
}

fun ImageView.loadSourse(url:Int){
    GlideUtils.loadSourse(context,url,this)
}

fun View.loadLyout(url:String){
    GlideUtils.LoadUrlView(context,url,this)
}

// The same helpers in the plain-call form that many screens use.
@JvmName("loadUrlOf") fun loadUrl(v: ImageView, url: String?) = v.loadUrl(url)
/**
 * Each of these needs its own JVM name because the matching extension already compiles to a static
 * method with this signature.
 */
@JvmName("LoadYaunUrlOf") fun LoadYaunUrl(v: ImageView, url: String) = v.LoadYaunUrl(url)
@JvmName("loadLyoutOf") fun loadLyout(v: View, url: String) = v.loadLyout(url)
