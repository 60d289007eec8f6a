/*
 * Lists refund records (TuikuanXqResp) as rows, each with a reason line, a formatted time line and
 * an amount. Each bind builds three strings by putting fixed Chinese labels in front of fields
 * from the datalist entry at that position.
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
import com.alritec.quartersuser.data.procotol.TuikuanXqResp
import com.alritec.quartersuser.ext.dealDateFormat

class FwddTkjlAdapter(context: Context) : BaseRecyclerViewAdapter<TuikuanXqResp,FwddTkjlAdapter.viewHolder>(context) {

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reason and remark are joined with a hyphen after the 退款原因 label, so reason "A" and
        // remark "B" are shown as 退款原因:A-B.
        holder.itemView.findViewById<TextView>(R.id.tv_tkjlitem_tkyy).text=
            "退款原因:"+
            datalist[position].reason+"-"+
                    datalist[position].remark

        holder.itemView.findViewById<TextView>(R.id.tv_tkjlitem_time).text="退款时间:"+
            dealDateFormat( datalist[position].create_time)

        // The amount is appended after a yuan sign exactly as stored, with no rounding or number
        // formatting applied here.
        holder.itemView.findViewById<TextView>(R.id.tv_tkjlitem_money).text="¥"+ datalist[position].amount
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_fwdd_tkjl_item,parent,false))
        return  viewHolder
    }

}
