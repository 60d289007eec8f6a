/*
 * Popup window built on BasePopuoWindow that shows the layout_popwindow_bb_addwork layout with a
 * show animation and no dismiss animation.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation

import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.garrilio.baselibrary.utils.AnimationUtil
import com.alritec.quartersuser.R

class BbAddWorkWindow : BasePopuoWindow,View.OnClickListener{

    val context: Activity

    constructor(context: Activity):super(context){
        this.context = context
    }


    lateinit var view: View

    /**
     * Inflates with a null parent and keeps the result in the lateinit view, which is
     * uninitialized until this method has run.
     */
    override fun getPopupWindow(): View {
        var view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_bb_addwork,null)
        this.view = view
        return this.view
    }



    /**
     * Same arguments as the show animation in BbFwflWindow.
     */
    override fun getShowAnimation(): Animation {
        return AnimationUtil.getTranslateAnimation(0, 0, 400, 0, 200)
    }

    /**
     * Returns null, so no dismiss animation is supplied.
     */
    override fun getDissmissAnimation(): Animation? {
        return null
    }

    override fun onClick(v: View?) {

    }

}
