/*
 * Shows a list of image strings in rows from layouot_showimg_list_item. Each string goes to the
 * loadUrl extension on the row's ImageView.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R

class ShowImgListAdapter(context: Context) : BaseRecyclerViewAdapter<String, ShowImgListAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layouot_showimg_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The holder keeps only itemView, so iv_show_photo is found by id each time a row is bound
        // or rebound after scrolling.
        var img: ImageView = holder.itemView.findViewById(R.id.iv_show_photo)
        img.loadUrl(datalist[position])
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
