/*
 * Shows service tags as small labels in a list, each label showing the tag title. The mode given
 * to the constructor picks one of two colour schemes for every row. LifeChosePeopleAdapter builds
 * it with mode 0 for each person's tag row.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifePeopleTagResp
import com.alritec.quartersuser.ext.setMyTextColor
import com.alritec.quartersuser.ext.setMybackground

class LifePeopleTagAdapter(val context: Context, val mode: Int) :
    BaseRecyclerViewAdapter<LifePeopleTagResp, LifePeopleTagAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_lifepeople_tag_item, parent, false)
        return LifePeopleTagAdapter.viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = datalist.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_gztservice_title).text = data.title
        // Mode 0 gives blue text on a white background and mode 1 gives white text on a blue
        // background. Any other mode sets neither background nor colour, so the label keeps its
        // layout defaults or the style left on a recycled view.
        when(mode){
            0->{
                holder.itemView.findViewById<TextView>(R.id.tv_gztservice_title).setMybackground(mContext,R.drawable.white_bg_blue_shape_5radius)
                holder.itemView.findViewById<TextView>(R.id.tv_gztservice_title).setMyTextColor(mContext,R.color.project_text_blue)
            }
            1->{
                holder.itemView.findViewById<TextView>(R.id.tv_gztservice_title).setMybackground(mContext,R.drawable.blue_bg_white_shape_5radius)
                holder.itemView.findViewById<TextView>(R.id.tv_gztservice_title).setMyTextColor(mContext,R.color.white)

            }
        }

    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
}
