/*
 * Supplies RecyclerView rows for a list of HmdListResp items, inflating layout_chat_hmd_item for
 * each row. The items live in the inherited datalist and the context in the inherited mContext.
 * onCreateViewHolder builds each row view, and onBindViewHolder is then called for each position.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.chat.HmdListResp

class ChatHmdAdapter(context: Context) : BaseRecyclerViewAdapter<HmdListResp,ChatHmdAdapter.viewHolder>(context) {


    /**
     * Holds no view references, so any binding has to look its views up through itemView.
     */
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data=datalist[position]

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_chat_hmd_item,parent,false))
        return  viewHolder
    }

}
