/*
 * Shows a list of image strings, one per row inflated from layout_shopsproductsxq_img_item,
 * loading each into the row's ImageView through GlideUtils.loadUrlImage.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R

class ShopsProductXqImgAdapter(context: Context) : BaseRecyclerViewAdapter<String, ShopsProductXqImgAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_shopsproductsxq_img_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The string at the bound position goes to the loader as it is. The row has no other
        // content, and the image view is found by id on each bind.
        GlideUtils.loadUrlImage(mContext, datalist[position], holder.itemView.findViewById<ImageView>(R.id.iv_productxq_content))
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
