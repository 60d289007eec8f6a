/*
 * A bottom popup that lists order records. getPopupWindow inflates the layout, makes the cancel
 * text dismiss the popup, and attaches a DdjlAdapter to a vertical RecyclerView. It uses the same
 * show animation as the appointment-time window and returns no dismiss animation. Records are
 * supplied later through setDdjlList.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.garrilio.baselibrary.utils.AnimationUtil
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.DdjlAdapter
import com.alritec.quartersuser.data.procotol.DdjlData

/**
 * 订单记录popwindow
 */
class DdJlPopWindow(context: Activity) : BasePopuoWindow(context) {

    lateinit var recycler_popwindow_ddjl: RecyclerView
    lateinit var mAdapter: DdjlAdapter
    override fun getPopupWindow(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_ddjl, null)
        view.findViewById<TextView>(R.id.tv_choseps_cancle).setOnClickListener {
            dismissPopupWindow()
        }
        recycler_popwindow_ddjl = view.findViewById(R.id.recycler_popwindow_ddjl)
        mAdapter = DdjlAdapter(mContext)
        recycler_popwindow_ddjl.layoutManager = LinearLayoutManager(mContext)
        recycler_popwindow_ddjl.adapter = mAdapter
        return view
    }

    override fun getShowAnimation(): Animation {
        return AnimationUtil.getTranslateAnimation(0, 0, 400, 0, 200)
    }

    override fun getDissmissAnimation(): Animation? {
        return null
    }

    /**
     * mAdapter is only assigned inside getPopupWindow, so calling this before that view is built
     * throws UninitializedPropertyAccessException. The list goes to the adapter unchanged, with no
     * filtering or sorting.
     */
    fun setDdjlList(list : List<DdjlData>){
        mAdapter.setData(list)
    }
}
