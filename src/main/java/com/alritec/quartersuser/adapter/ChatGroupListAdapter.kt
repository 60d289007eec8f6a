/*
 * Shows the user's chat groups as rows, each with the group's name and its avatar loaded from a
 * URL.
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
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp

class ChatGroupListAdapter(context: Context) :
    BaseRecyclerViewAdapter<MyGroupListResp, ChatGroupListAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatGroupListAdapter.viewHolder {

        return viewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.layout_chatgroup_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ChatGroupListAdapter.viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The avatar and the name both come from the data entry at this position. The image is
        // loaded through the shared loadUrl extension, so a recycled row's image is replaced by
        // the one for its new group.
        holder.itemView.findViewById<ImageView>(R.id.iv_grouplist_img).loadUrl(datalist[position].avatar)

        holder.itemView.findViewById<TextView>(R.id.tv_grouplist_name).text = datalist[position].name
    }

}
