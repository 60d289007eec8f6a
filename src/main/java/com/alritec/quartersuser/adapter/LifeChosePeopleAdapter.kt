/*
 * Lists the people who can be picked to help, using two row layouts. A person whose puid is "0"
 * gets the recommended layout and nothing more is bound for it here. Every other person gets the
 * normal layout, filled with avatar, profile numbers, default service price, online state, a
 * horizontal list of tags and buttons for chat and phone.
 */
package com.alritec.quartersuser.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.ext.getSexStr
import com.alritec.quartersuser.ext.setPeopleOnlineBackGround
import com.alritec.quartersuser.utils.CallUtils
import com.alritec.quartersuser.utils.IntentStartUtils

/**
 * 选择帮忙的人
 */
class LifeChosePeopleAdapter(context: Context) :
    BaseRecyclerViewAdapter<LifeChosePeopleResp, LifeChosePeopleAdapter.viewHolder>(context) {

    /**
     * View-type ids returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    val TYPE_ZC: Int = 1//正常
    val TYPE_TJ: Int = 2//推荐

    override fun getItemViewType(position: Int): Int {
        // puid is compared as text, so only the exact string "0" selects the recommended type.
        return if (datalist.get(position).puid == "0") TYPE_TJ else TYPE_ZC
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(
            if (viewType == TYPE_ZC) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_chosepeople_item, parent, false)
            else LayoutInflater.from(mContext)
                .inflate(R.layout.layout_chosepeople_tj_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = datalist.get(position)
        // Only normal rows get their fields bound; recommended rows rely on whatever their layout
        // contains.
        if (holder.itemViewType == TYPE_ZC) {

            holder.itemView.findViewById<ImageView>(R.id.iv_chosepeople_left).loadUrl(data.avatar)
            holder.itemView.findViewById<TextView>(R.id.tv_chosepeople_name).text = data.name
            holder.itemView.findViewById<TextView>(R.id.tv_chosepeople_sex).text = data.gender.getSexStr()
            holder.itemView.findViewById<TextView>(R.id.tv_chosepeople_age).text = "${data.age}岁"
            holder.itemView.findViewById<TextView>(R.id.tv_chosepeople_pj).text = data.score
            holder.itemView.findViewById<TextView>(R.id.tv_chosepeople_order).text = data.orders
            // default_service may be absent. In that case the price and unit texts are cleared.
            holder.itemView.findViewById<TextView>(R.id.tv_chosepeople_money).text = data.default_service?.price
            holder.itemView.findViewById<TextView>(R.id.tv_chosepeople_unit).text = data.default_service?.unit?.let { "元/$it" } ?: ""

            holder.itemView.findViewById<ImageView>(R.id.iv_chosepeople_online)
                .setPeopleOnlineBackGround(mContext, data.online)
            // Each bind creates a new layout manager and tag adapter for the nested list, so a
            // recycled row never keeps the tags of the person it showed before.
            var manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_peoplehome_service).layoutManager =
                manager
            // Mode 0 gives the tags blue text on a white background.
            val tagAdapter = LifePeopleTagAdapter(mContext, 0)
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_peoplehome_service).adapter = tagAdapter
            // When tag is null the nested list keeps its new, empty adapter and shows no tags.
            data.tag?.let { tagAdapter.setData(it) }
            //发消息
            holder.itemView.findViewById<ImageView>(R.id.iv_peoplehome_sendmsg).setOnClickListener {
                // mContext is cast to Activity here and at the phone call below, so the adapter
                // must be created with an Activity context or a tap throws ClassCastException.
                IntentStartUtils.startChatActivity((mContext as Activity), 3, data)
            }

            holder.itemView.findViewById<ImageView>(R.id.iv_peoplehome_lxt).setOnClickListener {
                // The call is placed only after the user confirms in the dialog; dismissing it
                // does nothing.
                DialogUtils.showBoxDialog(mContext,"确认拨打师傅电话?",object : BoxDialog.OnclickListener{
                    override fun Ok() {
                        CallUtils.CallPhone((mContext as Activity), data.phone)
                    }

                })
            }
        }

    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
