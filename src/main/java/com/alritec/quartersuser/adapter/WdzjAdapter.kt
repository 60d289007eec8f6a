/*
 * Binds a list of WdzjResp items into rows inflated from layout_wdzjlist_item. In each row, the
 * image view gets the item's shop_logo loaded as a URL through GlideUtils, and the title text gets
 * shop_name. The list and context come from BaseRecyclerViewAdapter, which this class fills in
 * through onCreateViewHolder and onBindViewHolder.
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
import com.alritec.quartersuser.data.procotol.WdzjResp

class WdzjAdapter(context: Context) : BaseRecyclerViewAdapter<WdzjResp, WdzjAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_wdzjlist_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The logo is loaded on every bind, so a recycled row is pointed at the current item's
        // logo.
        GlideUtils.loadUrlImage(mContext,datalist[position].shop_logo,holder.itemView.findViewById(R.id.iv_wdzj_left))
        holder.itemView.findViewById<TextView>(R.id.tv_wdzj_title).text = datalist[position].shop_name
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }
}
