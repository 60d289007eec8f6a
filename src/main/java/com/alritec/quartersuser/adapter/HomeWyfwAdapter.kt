/*
 * Shows home service entries by inflating layout_homewyfwitem for each row. Each row gets the
 * entry's title text and its icon, loaded through loadSourse. The base adapter owns datalist; this
 * class only creates holders and copies the two fields at bind time.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadSourse
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.HomeWyfwResp
import kotlinx.android.synthetic.main.layout_homewyfwitem.view.*

class HomeWyfwAdapter(context: Context) :
    BaseRecyclerViewAdapter<HomeWyfwResp, HomeWyfwAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_homewyfwitem, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.tv_wyfw_title.text = datalist[position].title
        holder.itemView.iv_wyfw.loadSourse(datalist[position].icon)
    }
}
