/*
 * Shows a list of KhhListResp entries, one row each. Each row loads the item's `icon` URL into the
 * logo view and puts its `title` in the bank-name text view. No click handling is attached here.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.KhhListResp

class AddYhkKhhAdapter (val context: Context):
    BaseRecyclerViewAdapter<KhhListResp, AddYhkKhhAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_addyhk_khh_item, parent, false)
        return viewHolder(view)
    }

    /**
     * Each bind reads the item at `position` fresh from `datalist` and overwrites both views. No
     * state is kept on the holder, so a recycled row needs no reset.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val bean = datalist.get(position)
        holder.itemView.findViewById<ImageView>(R.id.iv_khhitem_logo).loadUrl(bean.icon)
        holder.itemView.findViewById<TextView>(R.id.tv_khhitem_bankname).text = bean.title
    }
    class viewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
}
