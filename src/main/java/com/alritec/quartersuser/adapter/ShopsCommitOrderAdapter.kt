/*
 * Binds UserShopsItemResp items to rows showing each product's first image, title, quantity and
 * line total. The image comes from the first entry of a "|"-separated field. The total is computed
 * while binding, from the item's number and price, rather than read from the item.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import kotlinx.android.synthetic.main.layout_shops_commitorder_item.view.*

class ShopsCommitOrderAdapter(context: Context) : BaseRecyclerViewAdapter<UserShopsItemResp, ShopsCommitOrderAdapter.viewHolder>(context) {
    class viewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView=LayoutInflater.from(mContext).inflate(R.layout.layout_shops_commitorder_item,parent,false)
        return viewHolder(itemView)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // imgs holds image URLs separated by "|". Only the first is loaded, and an empty value
        // clears the image.
        if(!datalist[position].imgs.isStringEmpty())
            GlideUtils.loadUrlImage(mContext,datalist[position].imgs.split("|")[0],holder.itemView.iv_shops_commitorder_item_product)
        else
            Glide.with(mContext).clear(holder.itemView.iv_shops_commitorder_item_product)
        holder.itemView.tv_shops_commitorder_item_productname.text=datalist[position].product_title
        // The quantity is shown with an "x" prefix, so a number of 3 shows as "x3".
        holder.itemView.tv_shops_commitorder_item_productnum.text="x"+datalist[position].number
        val money = (datalist[position].number.toString().toDoubleMy()*datalist[position].price.toDoubleMy()).toDoubleOne()
        // The result is shown without a currency sign or any other formatting.
        holder.itemView.tv_shops_commitorder_item_money.text="$money"
    }

}
