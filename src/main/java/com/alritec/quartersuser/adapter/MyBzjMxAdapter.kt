/*
 * Lists deposit ledger records. Each row shows the record's creation time formatted by
 * dealDateFormat, the amount string as given, and a title chosen from the record's type code. Rows
 * are inflated from one layout, and their views are found through itemView on every bind.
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
import com.alritec.quartersuser.data.procotol.MyBzjMxListResp
import com.alritec.quartersuser.ext.dealDateFormat

class MyBzjMxAdapter(context: Context) : BaseRecyclerViewAdapter<MyBzjMxListResp, MyBzjMxAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val mView = LayoutInflater.from(mContext).inflate(R.layout.layout_bzjmx_item,parent,false)
        return viewHolder(
            mView
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The entry is read once, so all the fields shown come from the same record.
        val data = datalist[position]
        holder.itemView.findViewById<TextView>(R.id.tv_bzjmx_date).text = dealDateFormat(data.create_time)
        // The amount is shown exactly as received, with no number formatting or currency sign
        // added.
        holder.itemView.findViewById<TextView>(R.id.tv_bzjmx_money).text = data.amount
        // Title depends on the kind of deposit record
        when(data.type){
            "1"-> holder.itemView.findViewById<TextView>(R.id.tv_bzjmx_title).text = "充值保证金"
            "2"-> holder.itemView.findViewById<TextView>(R.id.tv_bzjmx_title).text = "保证金退款"
            "3"-> holder.itemView.findViewById<TextView>(R.id.tv_bzjmx_title).text = "罚款"
            "4"-> holder.itemView.findViewById<TextView>(R.id.tv_bzjmx_title).text = "罚款退还"
        }
    }

    class viewHolder(view: View): RecyclerView.ViewHolder(view){
    }

}
