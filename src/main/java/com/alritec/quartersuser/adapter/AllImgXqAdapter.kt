/*
 * Displays a list of image URLs, one per row, loading each string from `datalist` into the row's
 * image view through GlideUtils.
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

/**
 * Items are plain String URLs, so there is no response object to unpack.
 */
class AllImgXqAdapter (context: Context):
    BaseRecyclerViewAdapter<String, AllImgXqAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_allimgxq_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The load is issued on every bind, so a recycled row's image view is pointed at the URL
        // for its new position.
        GlideUtils.loadUrlImage(mContext,datalist.get(position),holder.itemView.findViewById<ImageView>(R.id.iv_productxq_content))
    }
    class viewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
}
