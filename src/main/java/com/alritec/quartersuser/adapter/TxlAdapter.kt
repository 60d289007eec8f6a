/*
 * Lists getTxlFriendResp entries as rows from layout_txl_item, each showing an avatar image and a
 * nickname. Creating a row only inflates the layout, and binding fills both views from datalist at
 * that position.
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
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.getTxlFriendResp

class TxlAdapter(context: Context) : BaseRecyclerViewAdapter<getTxlFriendResp, TxlAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_txl_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var ivAvatar: ImageView = holder.itemView.findViewById(R.id.ivAvatar)
        // The avatar string is passed to the loadUrl extension on ivAvatar, and the lines after it
        // set tvName from nick_name. The holder caches no views, so both are looked up by id on
        // each bind.
        ivAvatar.loadUrl(datalist[position].avatar)
        var tvName: TextView = holder.itemView.findViewById(R.id.tvName)
        tvName.text = datalist[position].nick_name
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
