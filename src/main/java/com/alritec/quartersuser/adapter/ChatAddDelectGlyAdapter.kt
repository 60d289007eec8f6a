/*
 * Lists group members, each with an avatar, a nickname and a checkbox for picking them. The
 * checkbox is driven by each member's isCheck flag. Tapping it writes the new state back to that
 * same member, so the selection lives in the data list and survives row recycling.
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
import com.alritec.quartersuser.data.procotol.GroupPeopleResp

class ChatAddDelectGlyAdapter(context: Context) :
    BaseRecyclerViewAdapter<GroupPeopleResp, ChatAddDelectGlyAdapter.viewHolder>(
        context
    ) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatAddDelectGlyAdapter.viewHolder {

        return viewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.layout_chat_adddelect_gly_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ChatAddDelectGlyAdapter.viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val resp = datalist[position]

        holder.itemView.findViewById<ImageView>(R.id.iv_addgroupchat_photo).loadUrl(resp.avatar)
        holder.itemView.findViewById<TextView>(R.id.tv_addgroupchat_name).text = resp.nick_name

        // Comparing with true ticks the box only when the flag is exactly true.
        holder.itemView.findViewById<CheckBox>(R.id.cb_addgroupchat).isChecked = resp.isCheck == true
        // The listener is set on every bind, so it updates the member now shown in this row, not
        // one bound earlier.
        holder.itemView.findViewById<CheckBox>(R.id.cb_addgroupchat).setOnClickListener {
            // This is read after the click, when the CheckBox has already toggled itself.
            resp.isCheck = holder.itemView.findViewById<CheckBox>(R.id.cb_addgroupchat).isChecked
        }
    }
}
