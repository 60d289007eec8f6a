/*
 * Binds a list of UserShopsItemResp into rows of layout_myorder_scdd_item_item, each showing a
 * product image, title, quantity and a line total computed from number and price.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne

class MyOrderScddItemAdapter(context: Context) :
    BaseRecyclerViewAdapter<UserShopsItemResp, MyOrderScddItemAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_myorder_scdd_item_item,parent,false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // imgs holds "|"-separated image URLs; the first one is shown
        if (!isStringEmpty(datalist[position].imgs)) {
            // When imgs contains no "|", split returns the whole string, so that whole string is
            // used as the only URL.
            GlideUtils.loadUrlImage(mContext,datalist[position].imgs.split("|")[0],holder.itemView.findViewById<ImageView>(R.id.iv_scdd_itemitem_product))
        } else {
            // The image is cleared because holders are recycled; without this, a row with no
            // images would keep the picture loaded for an earlier row.
            Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.iv_scdd_itemitem_product))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_scdd_itemitem_productname).setText(datalist[position].product_title)
        holder.itemView.findViewById<TextView>(R.id.tv_scdd_itemitem_productnum).setText("x"+datalist[position].number)
        holder.itemView.findViewById<TextView>(R.id.tv_scdd_itemitem_money).setText((toDoubleOne(toDoubleMy(datalist[position].number)*toDoubleMy(datalist[position].price))).toString())

    }

}
