/*
 * Renders each service provider as a row of layout_chosepeople_item, reading the nested provider
 * object of each datalist item. Binding fills the avatar and profile text, sets an online
 * indicator and builds a horizontal tag list inside the row. It also wires two buttons: one opens
 * a chat with the provider, and the other asks for confirmation before dialing the provider's
 * phone. Both click handlers cast mContext to Activity, so the adapter must be built with an
 * Activity context or a click throws ClassCastException.
 */
package com.alritec.quartersuser.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.HomeWdzjServiceResp
import com.alritec.quartersuser.ext.getSexStr
import com.alritec.quartersuser.ext.setPeopleOnlineBackGround
import com.alritec.quartersuser.utils.CallUtils
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.layout_chosepeople_item.view.*

class HomeWdzjServiceAdapter(
    context: Context
) : BaseRecyclerViewAdapter<HomeWdzjServiceResp, HomeWdzjServiceAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_chosepeople_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val lifeChosePeopleResp = datalist[position].provider

        holder.itemView.iv_chosepeople_left.loadUrl(lifeChosePeopleResp.avatar)
        holder.itemView.tv_chosepeople_name.text = lifeChosePeopleResp.name
        holder.itemView.tv_chosepeople_sex.text = lifeChosePeopleResp.gender.getSexStr()
        // Age gets the 岁 suffix, so an age of 30 shows as "30岁".
        holder.itemView.tv_chosepeople_age.text = "${lifeChosePeopleResp.age}岁"
        holder.itemView.tv_chosepeople_pj.text = lifeChosePeopleResp.score
        holder.itemView.tv_chosepeople_order.text = lifeChosePeopleResp.orders
        holder.itemView.tv_chosepeople_money.text = lifeChosePeopleResp.default_service?.price
        // The unit comes from the optional default_service. A unit such as 次 shows as "元/次", and a
        // missing service or unit shows an empty string.
        holder.itemView.tv_chosepeople_unit.text = lifeChosePeopleResp.default_service?.unit?.let { "元/$it" } ?: ""

        holder.itemView.iv_chosepeople_online.setPeopleOnlineBackGround(
            mContext,
            lifeChosePeopleResp.online
        )
        // Each bind creates a new horizontal layout manager and a new LifePeopleTagAdapter for the
        // nested list, so a recycled row starts with an empty tag adapter. When tag is null that
        // adapter stays empty.
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        holder.itemView.recycler_peoplehome_service.layoutManager = linearLayoutManager
        val peopleTagAdapter = LifePeopleTagAdapter(mContext, 0)
        holder.itemView.recycler_peoplehome_service.adapter = peopleTagAdapter

        lifeChosePeopleResp.tag?.let { peopleTagAdapter.setData(it) }

        // The click lambda captures the provider bound at this position and passes it to the chat
        // screen.
        holder.itemView.iv_peoplehome_sendmsg.setOnClickListener {
            IntentStartUtils.startChatActivity(
                mContext as Activity,
                3,
                lifeChosePeopleResp
            )
        }
        holder.itemView.iv_peoplehome_lxt.setOnClickListener {
            DialogUtils.showBoxDialog(mContext, "确认拨打师傅电话?", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    // Dialing runs only from the dialog's Ok callback, after the user confirms.
                    CallUtils.CallPhone(mContext as Activity, lifeChosePeopleResp.phone)

                }
            })
        }

    }


}
