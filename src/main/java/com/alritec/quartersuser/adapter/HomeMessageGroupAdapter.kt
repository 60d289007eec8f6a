/*
 * Shows the user's chat groups. Each record's group_type code picks a fixed group name and icon
 * for the row. No other field of the record is shown.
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
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp
import com.alritec.quartersuser.ext.setMybackground

import org.jetbrains.anko.find

class HomeMessageGroupAdapter(context: Context) :
    BaseRecyclerViewAdapter<MyGroupListResp, HomeMessageGroupAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_msg_group_item, parent, false)
        return viewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only group_type is read from the record. Two records with the same code look the same.
        val record = datalist[position]

        // Only the codes "1" to "4" are handled. Any other code sets nothing, so a recycled holder
        // keeps the name and icon of the row it showed before.
        when (record.group_type) {
            "1" -> {
                //小区单元群
                holder.itemView.find<TextView>(R.id.tv_homegroup_groupName).text = "小区单元群"
                // The icon goes through setMybackground with the mipmap that matches this code.
                // The same pattern repeats for each branch below.
                holder.itemView.find<ImageView>(R.id.iv_homegroup_photo)
                    .setMybackground(mContext, R.mipmap.icon_homemsg_xqdyq)
            }
            "2" -> {
                //小区业主群
                holder.itemView.find<TextView>(R.id.tv_homegroup_groupName).text = "小区业主群"
                holder.itemView.find<ImageView>(R.id.iv_homegroup_photo)
                    .setMybackground(mContext, R.mipmap.icon_homemsg_xqyzq)
            }
            "3" -> {
                //业主单元群
                holder.itemView.find<TextView>(R.id.tv_homegroup_groupName).text = "业主单元群"
                holder.itemView.find<ImageView>(R.id.iv_homegroup_photo)
                    .setMybackground(mContext, R.mipmap.icon_homemsg_yzdyq)
            }
            "4" -> {
                //小区公共群
                holder.itemView.find<TextView>(R.id.tv_homegroup_groupName).text = "小区公共群"
                holder.itemView.find<ImageView>(R.id.iv_homegroup_photo)
                    .setMybackground(mContext, R.mipmap.icon_homemsg_xqggq)
            }
        }
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
