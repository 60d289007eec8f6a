/*
 * Shows a popup with a four-column grid of LifeServiceResp items. The layout is inflated in
 * getPopupWindow, and setShowlist later pushes the items into PopLifeChosePeopleAdapter. Tapping
 * the view_chose_people area closes the popup.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.ui.BasePopuoWindow
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PopLifeChosePeopleAdapter
import com.alritec.quartersuser.data.procotol.LifeServiceResp

class PopWindowLifeChosePeople(val context: Activity): BasePopuoWindow(context) {
    lateinit var rv_pop_chose_people:RecyclerView
    lateinit var mAdapter:PopLifeChosePeopleAdapter
    /**
     * Holds the list last given to setShowlist; the caller's list reference is kept as it is.
     */
    var mlist:MutableList<LifeServiceResp> =ArrayList<LifeServiceResp>()
    override fun getDissmissAnimation(): Animation? {
        return null
    }

    override fun getShowAnimation(): Animation? {
        return null
    }

    override fun getPopupWindow(): View {
        val view=LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_chose_people,null)
        rv_pop_chose_people=view.findViewById(R.id.rv_pop_chose_people)
        mAdapter= PopLifeChosePeopleAdapter(mContext)
        val manager=GridLayoutManager(mContext,4)
        manager.orientation=GridLayoutManager.VERTICAL
        rv_pop_chose_people.layoutManager=manager
        rv_pop_chose_people.adapter=mAdapter
        // Taps on this view close the popup through dismissPopupWindow.
        view.findViewById<View>(R.id.view_chose_people).setOnClickListener {
            this@PopWindowLifeChosePeople.dismissPopupWindow()
        }
        return view
    }

    /**
     * This needs getPopupWindow to have run first, since mAdapter is a lateinit field that only
     * getPopupWindow assigns.
     */
    fun setShowlist(showList:MutableList<LifeServiceResp>){
        mlist=showList
        mAdapter.setData(mlist)
    }

}
