/*
 * Renders DdjlData records as a vertical timeline in which each row shows a title, a formatted
 * time and a connector image. onBindViewHolder compares the row's position with the size of
 * datalist to set the connector's visibility, so the line stops at the final row.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.DdjlData
import com.alritec.quartersuser.ext.dealDateFormat

class DdjlAdapter(context: Context) : BaseRecyclerViewAdapter<DdjlData,DdjlAdapter.viewHolder>(context) {


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_ddgl_title).text=
            datalist[position].title
        // The raw time value is run through dealDateFormat before it is displayed; the output
        // format is decided there.
        holder.itemView.findViewById<TextView>(R.id.tv_ddgl_time).text= dealDateFormat(datalist[position].time)
        // The last item has no connecting line below it
        if(position==datalist.size-1){
            holder.itemView.findViewById<ImageView>(R.id.iv_ddgl_xian).visibility= View.GONE
        }else{
            // VISIBLE is set explicitly because RecyclerView reuses row views, and a view last
            // bound as the final row would otherwise keep its line hidden. With 4 items, only
            // position 3 hides the line.
            holder.itemView.findViewById<ImageView>(R.id.iv_ddgl_xian).visibility= View.VISIBLE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_ddjl_item,parent,false))
        return  viewHolder
    }

}
