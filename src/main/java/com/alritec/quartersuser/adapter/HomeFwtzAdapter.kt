/*
 * Shows service notifications as cards. Each record's content is JSON parsed into a card object,
 * and that object fills the row's title, text and a nested list of items. Tapping the detail area
 * opens an order detail screen and passes the order's sn.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.data.procotol.BaseKapianResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.ext.dealDateFormat

import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class HomeFwtzAdapter(val context: Context) : BaseRecyclerViewAdapter<MyAllChatMessageResp, HomeFwtzAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_fwtz_item, parent, false)
        return viewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // datalist is the list held by the base adapter, so position indexes straight into it.
        val oneRec = datalist[position]

        holder.itemView.find<TextView>(R.id.tv_fwtz_time).text = oneRec.sendTime.dealDateFormat()
        // The content is parsed again on every bind, so each row reads its card fresh whenever it
        // scrolls into view.
        val fwtzResp = CommonConfig.fromJson(oneRec.content, BaseKapianResp::class.java)
        holder.itemView.find<TextView>(R.id.tv_fwtz_typeStr).text = fwtzResp.title
        // Only the first entry of the card's text list is shown as the body.
        holder.itemView.find<TextView>(R.id.tv_fwtz_content).text =
            fwtzResp.text[0].value

        // A new nested adapter and layout manager are built on each bind, so a recycled row never
        // keeps the items of the row it showed before.
        val chatKaPianAdapter = ChatKaPianAdapter(mContext)
        holder.itemView.find<RecyclerView>(R.id.recycler_collectkapian).layoutManager =
            LinearLayoutManager(mContext)
        holder.itemView.find<RecyclerView>(R.id.recycler_collectkapian).adapter =
            chatKaPianAdapter
        chatKaPianAdapter.setData(fwtzResp.item)

        //查看详情
        holder.itemView.find<RelativeLayout>(R.id.rl_fwtz_ckxq).setOnClickListener {
            // The order is optional, so the "sn" extra can be null.
            mContext.startActivity<FwddOrderXqActivity>("sn" to fwtzResp.order?.sn)
        }
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
