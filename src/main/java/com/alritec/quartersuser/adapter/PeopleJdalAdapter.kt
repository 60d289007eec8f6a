/*
 * Shows each JdalListResp as a card with its category, its content and a three-column grid of
 * images taken from imgafter. Tapping the card opens JdalXqActivity for that entry's order_id.
 * Each bind builds a new ShowImageAdapter and GridLayoutManager for the nested RecyclerView. This
 * replaces whatever a recycled card held before.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.JdalXqActivity
import com.alritec.quartersuser.data.procotol.JdalListResp
import com.alritec.quartersuser.ext.getStrFGNullList

import org.jetbrains.anko.startActivity

class PeopleJdalAdapter(val context: Context) : BaseRecyclerViewAdapter<JdalListResp, PeopleJdalAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder = viewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.layout_peoplejdal_item, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = datalist[position]
        holder.itemView.findViewById<TextView>(R.id.tv_jdal_title).text = item.category
        holder.itemView.findViewById<TextView>(R.id.tv_jdal_content).text = item.content
        // A new image adapter is made on each bind instead of being reused from the holder.
        val showImageAdapter = ShowImageAdapter(mContext)
        holder.itemView.findViewById<RecyclerView>(R.id.revdycler_peoplejdal).layoutManager = GridLayoutManager(mContext, 3)
        holder.itemView.findViewById<RecyclerView>(R.id.revdycler_peoplejdal).adapter = showImageAdapter
        val mList = item.imgafter.getStrFGNullList()
        // When getStrFGNullList returns null, setData is skipped and the new adapter is left
        // without data from this item.
        if (mList != null) {
            showImageAdapter.setData(mList)
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_jdal_xq).setOnClickListener {
            // Anko puts order_id into the Intent extras under this key, so the activity must read
            // the same key.
            mContext.startActivity<JdalXqActivity>(
                "order_id" to item.order_id
            )
        }
    }
}
