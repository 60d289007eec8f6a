/*
 * Popup window built on BasePopuoWindow that lists items through a BbFwflAdapter in a vertical
 * RecyclerView. getPopupWindow inflates the layout and binds the confirm button, list and
 * background view to the lateinit fields, so none of them can be read before it runs. The IsCancle
 * flag, set through setmIsCancle, decides whether a tap on the background view dismisses the
 * window.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.garrilio.baselibrary.utils.AnimationUtil
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbFwflAdapter

class BbFwflWindow : BasePopuoWindow,View.OnClickListener{

    val context: Activity

    /**
     * True by default, so a background tap dismisses unless a caller turns it off.
     */
    var IsCancle = true

    /**
     * Read at click time, so a change takes effect even after the window is built.
     */
    fun setmIsCancle(mIscancle:Boolean){
        this.IsCancle = mIscancle
    }

    constructor(context: Activity):super(context){
        this.context = context
    }



    /**
     * Each call inflates a new layout and replaces the adapter and view fields.
     */
    override fun getPopupWindow(): View {
        var view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_fwfl,null)
        bt_popwindow_flfw_ok = view.findViewById(R.id.bt_popwindow_flfw_ok)
        view_popwindow_shops = view.findViewById(R.id.view_popwindow_shops)
        recycler_popwindow_flfw = view.findViewById(R.id.recycler_popwindow_flfw)
        bbFwflAdapter = BbFwflAdapter(mContext)
        // The vertical LinearLayoutManager is set before the adapter is attached.
        recycler_popwindow_flfw.layoutManager = LinearLayoutManager(mContext)
        recycler_popwindow_flfw.adapter = bbFwflAdapter

        // The flag is checked on every tap, not captured once here.
        view_popwindow_shops.setOnClickListener { if(IsCancle){dismissPopupWindow()} }


        return view
    }

    /**
     * Assigned only in getPopupWindow; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bt_popwindow_flfw_ok:Button
    lateinit var recycler_popwindow_flfw:RecyclerView
    lateinit var view_popwindow_shops:View
    lateinit var bbFwflAdapter: BbFwflAdapter



    override fun getShowAnimation(): Animation {
        return AnimationUtil.getTranslateAnimation(0, 0, 400, 0, 200)
    }

    override fun getDissmissAnimation(): Animation? {
        return null
    }

    override fun onClick(v: View?) {

    }


}
