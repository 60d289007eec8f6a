/*
 * Shows BbMyBzjResp items as a single-choice list, each row with a title, content and a
 * RadioButton. Tapping a row's content area reports the item to bzjItemOnclick if one is set,
 * stores the position in checkIndex and rebinds every row so only that one is checked.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BbMyBzjResp

class BbMybzjAdapter(context: Context) :
    BaseRecyclerViewAdapter<BbMyBzjResp, BbMybzjAdapter.viewHolder>(context) {

    var bzjItemOnclick :BzjItemOnclick? = null

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_bb_mybzj_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = datalist[position]

        holder.itemView.findViewById<TextView>(R.id.tv_bbbzj_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_bbbzj_content).text = item.content

        holder.itemView.findViewById<LinearLayout>(R.id.ll_mybzjitem_content).setOnClickListener {
            // The callback fires before checkIndex changes, so it still sees the previous
            // selection. The position it gets was captured at bind time and stays current because
            // notifyDataSetChanged rebinds all rows.
            bzjItemOnclick?.Onclick(item,position)
            checkIndex = position
            notifyDataSetChanged()
        }
        // While checkIndex is -1, the RadioButton keeps whatever state the inflated or recycled
        // view had. After a tap on row 2, each rebind sets row 2 checked and every other row
        // unchecked.
        if (checkIndex != -1) {
            holder.itemView.findViewById<RadioButton>(R.id.rb_bb_bzj).isChecked = checkIndex == position
        }


    }

     fun setMyItemOnClick(bzjItemOnclick1:BzjItemOnclick){
         bzjItemOnclick = bzjItemOnclick1
     }

    /**
     * -1 means nothing has been selected yet.
     */
    var checkIndex = -1

    interface BzjItemOnclick{
        fun Onclick(item: BbMyBzjResp, position:Int)
    }


}
