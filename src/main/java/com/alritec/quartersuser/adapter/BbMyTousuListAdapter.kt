/*
 * Fills each row of a RecyclerView list of MyTousuListResp items by inflating
 * layout_tousulist_item and copying five values into TextViews: the nested order's pcategory,
 * category and formatted create_time, plus the item's own remark and content.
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
import com.alritec.quartersuser.data.procotol.MyTousuListResp
import com.alritec.quartersuser.ext.dealDateFormat

class BbMyTousuListAdapter(val context: Context) :
    BaseRecyclerViewAdapter<MyTousuListResp, BbMyTousuListAdapter.viewHolder>(context) {
    /**
     * Holds no view references, so every bind looks each TextView up again with findViewById.
     */
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches the holder's view itself.
         */
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_tousulist_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The row is read from datalist by adapter position, and item.order is dereferenced
        // directly for three of the fields.
        var item = datalist[position]

        holder.itemView.findViewById<TextView>(R.id.tv_tsitem_parenttitle).text = item.order.pcategory
        holder.itemView.findViewById<TextView>(R.id.tv_tsitem_itemtitle).text = item.order.category

        holder.itemView.findViewById<TextView>(R.id.tv_tsitem_date).text = dealDateFormat(item.order.create_time)
        holder.itemView.findViewById<TextView>(R.id.tv_tsitem_remark).text = item.remark

        holder.itemView.findViewById<TextView>(R.id.tv_tsitem_content).text = item.content

    }
}
