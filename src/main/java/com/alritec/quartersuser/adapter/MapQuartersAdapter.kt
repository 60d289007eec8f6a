/*
 * Shows a list of map locations, each row with a location icon, a title and an address taken from
 * the entry at its position. The row at position 0 is styled as the user's current location, with
 * a title prefix, a blue title and a highlighted icon. Every other row uses the grey icon and a
 * black title. Rows are inflated from one layout, and views are looked up through itemView on each
 * bind because the holder keeps no references.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.MapQuartersResp

class MapQuartersAdapter(context: Context) : BaseRecyclerViewAdapter<MapQuartersResp, MapQuartersAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val mView = LayoutInflater.from(mContext).inflate(R.layout.layout_mapquarters_item,parent,false)
        return viewHolder(
            mView
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The first entry is the user's current location
        if (position == 0){
            holder.itemView.findViewById<ImageView>(R.id.iv_mapQuarters_location).setBackgroundResource(R.mipmap.icon_location)
            // The prefix is put before the entry's own title, so a title such as A shows as [当前位置]
            // A.
            holder.itemView.findViewById<TextView>(R.id.tv_mapQuarters_title).text = "[当前位置] "+datalist[position].title
            holder.itemView.findViewById<TextView>(R.id.tv_mapQuarters_title).setTextColor(ContextCompat.getColor(mContext, R.color.project_text_blue))
        }else{
            // Both branches set the icon, the text and the colour, so a recycled holder that last
            // showed position 0 is fully restyled.
            holder.itemView.findViewById<ImageView>(R.id.iv_mapQuarters_location).setBackgroundResource(R.mipmap.icon_location_hui)
            holder.itemView.findViewById<TextView>(R.id.tv_mapQuarters_title).text = datalist[position].title
            holder.itemView.findViewById<TextView>(R.id.tv_mapQuarters_title).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_mapQuarters_address).text = datalist[position].address
    }

    class viewHolder(view: View): RecyclerView.ViewHolder(view){
    }

}
