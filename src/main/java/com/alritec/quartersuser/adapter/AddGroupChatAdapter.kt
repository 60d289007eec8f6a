/*
 * Backs a friend-picker list where each row shows a friend's avatar, nickname and a checkbox. A
 * click on the checkbox copies the box's new state back onto that row's data item. The checkbox is
 * set from the item on every bind, so a recycled row shows the state of the item now bound to it
 * rather than the one it showed before.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.getTxlFriendResp

/**
 * Lists friends, each with a checkbox, for picking members of a new group chat. The chosen state
 * is kept on each item's `isCheck` field, not in the views.
 */
class AddGroupChatAdapter (context: Context):
    BaseRecyclerViewAdapter<getTxlFriendResp, AddGroupChatAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_addgroupchat_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = datalist.get(position)
        holder.itemView.findViewById<ImageView>(R.id.iv_addgroupchat_photo).loadUrl(bean.avatar)
        holder.itemView.findViewById<TextView>(R.id.tv_addgroupchat_name).text = bean.nick_name
        // `isCheck == true` treats both false and null as unchecked, so items whose field was
        // never set show as not picked.
        holder.itemView.findViewById<CheckBox>(R.id.cb_addgroupchat).isChecked = bean.isCheck == true

        // The listener is replaced on each bind and captures this bind's `bean`, so a click writes
        // to the item the row shows now. `isChecked` is read after the click has already toggled
        // the box.
        holder.itemView.findViewById<CheckBox>(R.id.cb_addgroupchat).setOnClickListener {
            bean.isCheck =  holder.itemView.findViewById<CheckBox>(R.id.cb_addgroupchat).isChecked
        }
    }
    class viewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
}
