/*
 * Shows group members (Group_users) as rows with an avatar, a nickname and a house field, inflated
 * from layout_group_chatmore_people_item. onBindViewHolder takes the member at its position from
 * the inherited datalist and writes each of these fields into the row.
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
import com.alritec.quartersuser.data.procotol.chat.Group_users

class GroupChatMorePeopleAdapter(context: Context) : BaseRecyclerViewAdapter<Group_users,GroupChatMorePeopleAdapter.viewHolder>(context) {


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data=datalist[position]
        // The avatar is loaded by the base library's loadUrl extension on ImageView, which decides
        // how an empty or missing URL is handled.
        holder.itemView.findViewById<ImageView>(R.id.iv_groupchatmore_photo).loadUrl(data.avatar)
        holder.itemView.findViewById<TextView>(R.id.tv_groupchatmore_name).text=data.nick_name
        // Despite its iv_ prefix, this id is looked up as a TextView and receives the house value.
        holder.itemView.findViewById<TextView>(R.id.iv_groupchatmore_ldh).text=data.house

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_group_chatmore_people_item,parent,false))
        return  viewHolder
    }

}
