/*
 * Fills RecyclerView rows from layout_shoplist_item with ShopsListResp records, one per shop. Each
 * bind shows the shop's logo through GlideUtils.loadUrlImage and its title as text, both read from
 * datalist at the bound position.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ShopsListResp

class ShopsListAdapter(context: Context) : BaseRecyclerViewAdapter<ShopsListResp, ShopsListAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_shoplist_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The holder keeps only itemView, so the logo and title views are looked up by id on every
        // bind.
        GlideUtils.loadUrlImage(mContext, datalist[position].logo, holder.itemView.findViewById(R.id.iv_shoplistitem_left))
        holder.itemView.findViewById<TextView>(R.id.tv_shoplistitem_title).text=datalist[position].title
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
