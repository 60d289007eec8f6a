/*
 * Shows a list of image URLs, one per row from layout_xq_img_item, loading each string into the
 * row's image view through GlideUtils with the adapter's context. The datalist entries are the
 * URLs themselves, with no wrapping type.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R

class XqImgAdapter(context: Context) : BaseRecyclerViewAdapter<String, XqImgAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_xq_img_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each bind reloads by position, so recycled rows show the current URL.
        GlideUtils.loadUrlImage(mContext,datalist[position],holder.itemView.findViewById(R.id.iv_productxq_content))
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }
}
