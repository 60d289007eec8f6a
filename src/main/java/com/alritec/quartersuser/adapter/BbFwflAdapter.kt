/*
 * Shows two-level categories, where each parent row gets a title and a nested three-column grid of
 * its children handled by BbFwflItemAdapter. The single selected child across all parents is
 * stored here as a parent position plus a child position. A tap in any grid reports its child
 * index, and this adapter records it with that parent's position. It then redraws every row so
 * each grid recolours.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BbFwflResp

class BbFwflAdapter (val context: Context):
    BaseRecyclerViewAdapter<BbFwflResp, BbFwflAdapter.viewHolder>(context) {
    /**
     * -1 means nothing is selected. Together with `mitemPosition` it names the selected child; for
     * example, (2, 0) is the first child of the third parent.
     */
    var checkParentPosition = -1
    var mitemPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_bbfwfl_parent_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.itemView.findViewById<TextView>(R.id.tv_fwfl_parent_title).text = datalist.get(position).data.title

        // A new child adapter and layout manager are built on every bind, so the nested grids
        // carry no state between binds. The current selection is passed in again below.
        val itemAdapter = BbFwflItemAdapter(mContext!!, position!!)
        val manager = GridLayoutManager(mContext, 3)
        manager.orientation = GridLayoutManager.VERTICAL
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_fwfl_item).layoutManager = manager
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_fwfl_item).adapter = itemAdapter
        itemAdapter.setData(datalist.get(position).children)
        itemAdapter.setCheckPosition(checkParentPosition, mitemPosition)
        itemAdapter.setItemButtonOnclick(object : BbFwflItemAdapter.ItemButtonOnclick {
            override fun ItemCheckMap(itemPosition: Int) {
                // `position` is the parent position captured at bind time. notifyDataSetChanged
                // rebinds every parent, so a selection shown in another grid turns back to black.
                checkParentPosition = position
                mitemPosition = itemPosition
                notifyDataSetChanged()
            }

        })

    }
    class viewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
}
