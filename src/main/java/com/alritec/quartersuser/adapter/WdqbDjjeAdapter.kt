/*
 * Binds each DjjeListResp entry to a row showing its reason, formatted creation time and amount,
 * with a button that opens the detail screen for that entry.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.WdqbDjjeXqActivity
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.mvp.bangbang.DjjeListResp

import org.jetbrains.anko.startActivity

class WdqbDjjeAdapter(val context: Context) :
    BaseRecyclerViewAdapter<DjjeListResp, WdqbDjjeAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.layout_wdqb_djje_item,
            parent, false
        )
        return viewHolder(view)

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reading the row once keeps the button's listener tied to this entry object rather than
        // to a position looked up later.
        val resp = datalist[position]
        holder.itemView.findViewById<TextView>(R.id.tv_djje_content).text = resp.reason

        holder.itemView.findViewById<TextView>(R.id.tv_djje_date).text =
            dealDateFormat(resp.create_time)

        // amount is shown as received, with no formatting.
        holder.itemView.findViewById<TextView>(R.id.tv_djje_money).text = resp.amount

        holder.itemView.findViewById<Button>(R.id.bt_djje_ckxq).setOnClickListener {
            // The entry is identified to WdqbDjjeXqActivity only by its sn extra.
            mContext.startActivity<WdqbDjjeXqActivity>("sn" to resp.sn)
        }

    }

    class viewHolder(it: View) : RecyclerView.ViewHolder(it)

}
