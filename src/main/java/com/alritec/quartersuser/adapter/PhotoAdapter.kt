/*
 * Shows photo tiles from a list of strings. Each entry is loaded through GlideUtils, as a drawable
 * or as an image, depending on whether the entry parses as a number. Pressing a tile's delete icon
 * first notifies the DelectOnclick listener with the position. The entry is then removed from
 * datalist and the whole list is rebound. Because the listener runs before removal, it can still
 * read the entry at that position.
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

class PhotoAdapter(mContext: Context) :
        BaseRecyclerViewAdapter<String, PhotoAdapter.viewHolder>(mContext) {
    var mDelectOnclick: DelectOnclick? = null

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder = viewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_photo_item, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // No delete button on an item equal to the last one
        if (datalist[datalist.size - 1] == datalist[position]) {
            holder.itemView.findViewById<ImageView>(R.id.iv_delect).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_delect).visibility = View.VISIBLE
        }
        // The "add" tile is a resource id written as text; every other entry is a picture's path or URL
        datalist[position].toIntOrNull()?.let { GlideUtils.loadDrawable(mContext, it, holder.itemView.findViewById<ImageView>(R.id.iv_photo)) }
            ?: GlideUtils.loadImage(mContext, datalist[position], holder.itemView.findViewById<ImageView>(R.id.iv_photo))
        // Removal and the refresh happen here, so Delect must not remove the same entry again.
        // Example: deleting position 0 from [a, b, x] leaves [b, x], and the rebind moves b to
        // position 0.
        holder.itemView.findViewById<ImageView>(R.id.iv_delect).setOnClickListener {
            mDelectOnclick?.Delect(position)
            datalist.removeAt(position)
            notifyDataSetChanged()
        }
    }

    interface DelectOnclick {
        fun Delect(position: Int)
    }

    fun setDelectOnclick(delectOnclick: DelectOnclick) {
        this.mDelectOnclick = delectOnclick
    }
}
