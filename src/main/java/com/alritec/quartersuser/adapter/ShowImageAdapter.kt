/*
 * Shows a list of image strings, one picture per row inflated from layout_showimg_item.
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

class ShowImageAdapter(mContext: Context) : BaseRecyclerViewAdapter<String, ShowImageAdapter.viewHolder>(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_showimg_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This adapter calls GlideUtils.loadImage rather than loadUrlImage, passing the raw string
        // at this position and the iv_photo view of the recycled row.
        GlideUtils.loadImage(mContext, datalist[position], holder.itemView.findViewById(R.id.iv_photo))
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
