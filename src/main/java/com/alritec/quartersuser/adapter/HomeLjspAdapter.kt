/*
 * Lists category records as rows that show a title and an image. The image URL is built from the
 * record's id, and both values are read from the base adapter's datalist by position.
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
import com.alritec.quartersuser.data.procotol.HomeLjspResp

import org.jetbrains.anko.find

class HomeLjspAdapter(context: Context) :
    BaseRecyclerViewAdapter<HomeLjspResp, HomeLjspAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        // The view is inflated against the parent but not attached to it, because RecyclerView
        // attaches it itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_homeljspitem, parent, false)
        return viewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.find<TextView>(R.id.tv_ljsp_title).text = datalist[position].title
        // Only the record's id picks the image: an id of 5 loads ".../mall_category/5.png". The
        // title plays no part in it.
        GlideUtils.loadUrlImage(mContext, "https://static.shop.example/mall_category/${datalist[position].id}.png", holder.itemView.find(R.id.iv_ljsp))


    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
