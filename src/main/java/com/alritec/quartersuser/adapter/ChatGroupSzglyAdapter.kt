/*
 * Shows the grid of group members on an admin-settings screen, where some entries are action tiles
 * rather than people. myListType picks each entry's content: type 1 shows a fixed add icon and
 * type 2 a fixed clear icon, both from mipmap resources, while every other entry loads the
 * member's avatar URL.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.GroupPeopleResp
import com.alritec.quartersuser.ext.setMybackground

class ChatGroupSzglyAdapter(context: Context) : BaseRecyclerViewAdapter<GroupPeopleResp, ChatGroupSzglyAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatGroupSzglyAdapter.viewHolder {

        return viewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.layout_chatgroup_szgly_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ChatGroupSzglyAdapter.viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val resp = datalist[position]

        // 1: add button, 2: clear button, otherwise a member avatar
        when(resp.myListType){
            1->{
                // Glide.clear cancels any load still aimed at this recycled ImageView, so a member
                // avatar that finishes loading later cannot replace the icon.
                Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.iv_groupszgly_photo))
                holder.itemView.findViewById<ImageView>(R.id.iv_groupszgly_photo).setMybackground(mContext,R.mipmap.icon_szgly_add)

            }
            2->{
                // The same clearing step is repeated here, for the same reason, before the clear
                // icon is applied.
                Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.iv_groupszgly_photo))
                holder.itemView.findViewById<ImageView>(R.id.iv_groupszgly_photo).setMybackground(mContext,R.mipmap.icon_szgly_clear)

            }
            else->{
                // The avatar is loaded into the same ImageView that the icons use; the icon
                // entries reach it through setMybackground instead.
                holder.itemView.findViewById<ImageView>(R.id.iv_groupszgly_photo).loadUrl(resp.avatar)

            }
        }
    }
}
