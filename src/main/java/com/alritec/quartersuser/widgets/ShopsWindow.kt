/*
 * Builds a pop-up panel, nearly full-screen in height, that lists entries in a vertical
 * RecyclerView through a ShopsHomeShopsAdapter. The constructor fixes the panel's size and touch
 * behavior. getPopupWindow, supplied to BasePopuoWindow, inflates the layout, binds the views into
 * the lateinit fields and wires up the list, so those fields can be read only after it has run.
 * Tapping view_popwindow_shops closes the panel. Opening uses a translate animation, while closing
 * has none.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.garrilio.baselibrary.utils.AnimationUtil
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShopsHomeShopsAdapter

class ShopsWindow(val context:Activity):BasePopuoWindow(context),View.OnClickListener {
    lateinit var view: View
    lateinit var tv_shopswindow_numcontent: TextView
    lateinit var tv_shopswindow_title: TextView
    lateinit var ll_popwindows_delect: LinearLayout
    lateinit var view_popwindow_shops: View
    lateinit var recycler_popwindow_shops: RecyclerView
    lateinit var shopsHomeShopAdapter: ShopsHomeShopsAdapter
    init {
        val dm = context.getResources().getDisplayMetrics()
        val screenHeight = dm.heightPixels
        // Height is the screen height in pixels minus 160, so 1920 becomes 1760. The pop-up is
        // neither focusable nor closed by touches outside it, so it is dismissed through
        // view_popwindow_shops or from code.
        setFocusable(false)
        setOutsideTouchable(false)
        setHeight(screenHeight-160)
    }

    override fun getPopupWindow(): View {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_shops, null)
        tv_shopswindow_numcontent = view.findViewById(R.id.tv_shopswindow_numcontent)
        view_popwindow_shops = view.findViewById(R.id.view_popwindow_shops)
        tv_shopswindow_title = view.findViewById(R.id.tv_shopswindow_title)
        ll_popwindows_delect = view.findViewById(R.id.ll_popwindows_delect)
        recycler_popwindow_shops = view.findViewById(R.id.recycler_popwindow_shops)


        shopsHomeShopAdapter = ShopsHomeShopsAdapter(mContext)
        recycler_popwindow_shops.layoutManager = LinearLayoutManager(mContext)
        recycler_popwindow_shops.adapter = shopsHomeShopAdapter


        view_popwindow_shops.setOnClickListener(View.OnClickListener {
            dismissPopupWindow()
        })
        return view
    }

    override fun getShowAnimation(): Animation {
        return AnimationUtil.getTranslateAnimation(0,0,400,0,200)

    }

    override fun getDissmissAnimation(): Animation? {
        return null
    }

    override fun onClick(v: View?) {

    }
}
