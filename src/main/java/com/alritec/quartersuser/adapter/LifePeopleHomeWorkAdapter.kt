/*
 * Binds a list of a person's service offers. Each row shows title, category, description, price
 * with its unit, order count and positive-rating percentage. The cover image is loaded through
 * GlideUtils with the context given to the constructor. Every field comes from the datalist item
 * at the bound position.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp

class LifePeopleHomeWorkAdapter(val context: Context) :
    BaseRecyclerViewAdapter<LifePeopleWorkResp, LifePeopleHomeWorkAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.layout_peoplework_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_ppwork_item_title).text =
            datalist.get(position).title
        holder.itemView.findViewById<TextView>(R.id.tv_ppwork_item_titletwo).text =
            datalist.get(position).pcategory
        holder.itemView.findViewById<TextView>(R.id.tv_ppwork_item_content).text =
            datalist.get(position).content
        holder.itemView.findViewById<TextView>(R.id.tv_ppwork_item_money_left).text =
            datalist.get(position).price
        // The unit is shown after the 元/ prefix, so a price of 50 with unit 次 reads as 50 and 元/次
        // in the two views.
        holder.itemView.findViewById<TextView>(R.id.tv_ppwork_item_money_right).text =
            "元/${datalist.get(position).unit}"
        holder.itemView.findViewById<TextView>(R.id.tv_ppwork_item_jiedan).text =
            "已接${datalist.get(position).orders}单"
        holder.itemView.findViewById<TextView>(R.id.tv_ppwork_item_haoping).text =
            "好评${datalist.get(position).rating}%"
        // The image view is looked up again on each bind, so every recycled row gets the cover of
        // its current item.
        val coverImg = datalist.get(position).cover_img
        GlideUtils.loadUrlImage(context, coverImg, holder.itemView.findViewById(R.id.iv_ppwork_item_img))
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
