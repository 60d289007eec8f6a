/*
 * Lists DjsListResp records, one row each. A row shows the record's subject, its creation time
 * passed through `dealDateFormat`, and its settle amount as given.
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
import com.alritec.quartersuser.data.procotol.DjsListResp
import com.alritec.quartersuser.ext.dealDateFormat

class BbDaijiesuanAdapter (val context: Context):
    BaseRecyclerViewAdapter<DjsListResp, BbDaijiesuanAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_bb_daijiesuan_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val bean = datalist.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_djs_flone).text = bean.subject
        // The output format comes from the `dealDateFormat` extension in the app's ext package,
        // not from this adapter.
        holder.itemView.findViewById<TextView>(R.id.tv_djsje_date).text = bean.create_time.dealDateFormat()
        // The amount string is shown unchanged; this adapter adds no currency symbol and applies
        // no rounding.
        holder.itemView.findViewById<TextView>(R.id.tv_djsje_money).text = bean.settle_amount
    }
    class viewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
}
