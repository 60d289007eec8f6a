/*
 * Shows NoticeListResp items as rows from layout_wy_sjjl_item, each with the item's title and its
 * create_time passed through dealDateFormat. Rows are created in onCreateViewHolder and filled in
 * onBindViewHolder from the datalist held by BaseRecyclerViewAdapter.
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
import com.alritec.quartersuser.data.procotol.NoticeListResp
import com.alritec.quartersuser.ext.dealDateFormat

class WysjjlAdapter(context: Context) : BaseRecyclerViewAdapter<NoticeListResp, WysjjlAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_wy_sjjl_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_sjjl_title).text = datalist[position].title
        // The raw create_time is not shown directly: dealDateFormat turns it into the text for the
        // date field, so the format shown depends on that helper.
        holder.itemView.findViewById<TextView>(R.id.tv_sjjl_date).text = dealDateFormat(datalist[position].create_time)
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }
}
