/*
 * Binds each QsTsListResp into a row. The row shows the formatted creation date, the remark, the
 * category of the linked order, the content, the penalty amount and a status label. Every field is
 * written on each bind except the status label. That label is set only when the status matches one
 * of the known codes.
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
import com.alritec.quartersuser.data.procotol.QsTsListResp
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.ext.toDoubleTwo

class QsTsListAdapter(val context: Context) : BaseRecyclerViewAdapter<QsTsListResp, QsTsListAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder = viewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.layout_qstslist_item, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = datalist[position]
        holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_date).text = item.create_time.dealDateFormat()
        holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_title).text = item.remark
        // order can be null. The safe call then yields null, and the TextView shows empty text.
        holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_fl).text = item.order?.category
        holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_Ordercontent).text = item.content
        holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_money).text = item.penalty.toDoubleTwo().toString()
        // Only the four status strings "1", "64", "128" and "130" write a label. For any other
        // value, the when matches no branch and this bind does not write the status view.
        when (item.status) {
            "1" -> holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_status).text = "待处理"
            "64" -> holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_status).text = "申诉中"
            "128" -> holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_status).text = "已处理"
            "130" -> holder.itemView.findViewById<TextView>(R.id.tv_qsts_item_status).text = "申诉成功"
        }
    }
}
