/*
 * Shows a list of BaseKapianItemResp entries as label/value rows, each inflated from
 * layout_chat_kapian_item. onCreateViewHolder inflates a row, and onBindViewHolder fills its two
 * text views from the datalist entry at that position.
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
import com.alritec.quartersuser.data.procotol.BaseKapianItemResp

class ChatKaPianAdapter(public  val  context: Context) : BaseRecyclerViewAdapter<BaseKapianItemResp,ChatKaPianAdapter.viewHolder>(context) {


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Views are found through itemView on every bind because viewHolder caches none; label
        // goes to the title view and value to the content view.
        holder.itemView.findViewById<TextView>(R.id.tv_kpitem_title).text=datalist[position].label
        holder.itemView.findViewById<TextView>(R.id.tv_kpitem_content).text=datalist[position].value


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_chat_kapian_item,parent,false))
        return  viewHolder
    }

}
