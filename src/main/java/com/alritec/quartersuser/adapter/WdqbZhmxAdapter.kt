/*
 * Binds each WdqbZhmxListResp entry to a read-only row of remark, formatted creation time and
 * amount; the rows set no click handling, so they only display.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxListResp

class WdqbZhmxAdapter(val context: Context) :
    BaseRecyclerViewAdapter<WdqbZhmxListResp, WdqbZhmxAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {

        val view = LayoutInflater.from(mContext).inflate(
            R.layout.layout_wdqb_zhmx_item,
            parent, false
        )
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each row shows only fields of its own entry, so binding keeps no state shared between
        // positions.
        val resp = datalist[position]
        holder.itemView.findViewById<TextView>(R.id.tv_zhmx_title).text = resp.remark

        holder.itemView.findViewById<TextView>(R.id.tv_djsje_date).text =
            dealDateFormat(resp.create_time)

        // amount is shown as received, with no formatting or sign added.
        holder.itemView.findViewById<TextView>(R.id.tv_zhmx_money).text = resp.amount

    }

    class viewHolder(it: View) : RecyclerView.ViewHolder(it)

}
