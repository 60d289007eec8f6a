/*
 * Binds each report or repair record to a list row. Creation time, area and content are copied
 * straight across, while the string codes for status and type are turned into fixed Chinese
 * labels.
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
import com.alritec.quartersuser.data.procotol.BsbxListResp

class BsbxlistAdapter(context: Context) : BaseRecyclerViewAdapter<BsbxListResp, BsbxlistAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BsbxlistAdapter.viewHolder {

        return viewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.layout_bsbx_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BsbxlistAdapter.viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Each row shows the one record at its adapter position.
        val data = datalist[position]


        holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_time).text = data.create_time
        holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_quyu).text = data.area
        holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_content).text = data.content
        // Status "-1" shows 待处理 (pending) and "1" shows 已处理 (handled); any other code leaves the
        // status text as it was.
        when(data.status){
            "-1"->{
                holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_status).text = "待处理"
            }
            "1"->{
                holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_status).text = "已处理"
            }

        }

        // Type "1" shows 报事 (report a matter), "2" shows 报修 (request a repair) and "3" shows 报其它
        // (other report); any other code leaves the type text unchanged.
        when(data.type){
            "1"->{
                holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_type).text = "报事"
            }
            "2"->{
                holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_type).text = "报修"
            }
            "3"->{
                holder.itemView.findViewById<TextView>(R.id.tv_bsbxitem_type).text = "报其它"
            }
        }
    }
}
