/*
 * Fills one parent's grid of child categories. Each cell shows a title, turns blue when it is the
 * selected child and black otherwise, and is collapsed when its `rpc` value is 1. The adapter
 * keeps no selection beyond what setCheckPosition gives it. Taps are only reported through
 * ItemButtonOnclick, so the listener must store the choice and rebind. BbFwflAdapter plays that
 * role here, calling setData, setCheckPosition and setItemButtonOnclick right after creating each
 * grid.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BbfwflOnelistResp
import com.alritec.quartersuser.ext.toIntMy

/**
 * `parentPosition` is this grid's row in the parent list. It is compared with the selected parent
 * to decide whether any cell here may be highlighted.
 */
class BbFwflItemAdapter (val context: Context, val parentPosition: Int):
    BaseRecyclerViewAdapter<BbfwflOnelistResp, BbFwflItemAdapter.viewHolder>(context) {
    private var itemButtonOnclick: ItemButtonOnclick? = null
    /**
     * Both default to -1, so until setCheckPosition is called no cell matches and all are drawn
     * unselected.
     */
    private var checkParentPosition = -1
    private var itemPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_bbfwfl_item_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_bbfwfl_item_content).text = datalist.get(position).data.title

        holder.itemView.findViewById<TextView>(R.id.tv_bbfwfl_item_content).setOnClickListener {
            // The tap reports the bind-time position and recolours nothing itself; the cell
            // changes colour only once the listener rebinds. If no listener is set, the tap does
            // nothing.
            itemButtonOnclick?.ItemCheckMap(position)
        }
        // A cell is selected only when both indices match. For example, with parentPosition 1 and
        // selection (1, 2), only cell 2 turns blue. With selection (0, 2), every cell here stays
        // black.
        if (checkParentPosition == parentPosition) {
            if (itemPosition == position) {
                setSelect(holder.itemView.findViewById<TextView>(R.id.tv_bbfwfl_item_content), true)
            } else {
                setSelect(holder.itemView.findViewById<TextView>(R.id.tv_bbfwfl_item_content), false)
            }
        } else {
            setSelect(holder.itemView.findViewById<TextView>(R.id.tv_bbfwfl_item_content), false)
        }
        // Items with rpc == 1 are collapsed to zero size
        val params = holder.itemView.findViewById<LinearLayout>(R.id.linearLayout).layoutParams
        val rpc = datalist.get(position).data.rpc
        // Both branches set visibility and size, so a cell recycled from a collapsed item is shown
        // again at wrap-content size.
        if (rpc.toIntMy() == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.linearLayout).visibility = View.GONE
            params.width = 0
            params.height = 0
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Assigning the params back is what makes the view apply the changed width and height.
        holder.itemView.findViewById<LinearLayout>(R.id.linearLayout).layoutParams = params
    }

    class viewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Changes only the text colour. `mContext!!` throws if the base class holds no context.
     */
    fun setSelect(textView: TextView, isSelect:Boolean){
        if (isSelect){
            textView.setTextColor(ContextCompat.getColor(mContext!!, R.color.project_blue))
        }else{
            textView.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
        }
    }

    /**
     * Only stores the two indices and does not itself notify the adapter. It has to be called
     * before the cells are bound for the highlight to show.
     */
    fun setCheckPosition(parentPosition: Int, itemPosition: Int) {
        checkParentPosition = parentPosition
        this.itemPosition = itemPosition
    }

    fun setItemButtonOnclick (itemButtonOnclick: ItemButtonOnclick) {
        this.itemButtonOnclick = itemButtonOnclick
    }

    interface ItemButtonOnclick {
        fun ItemCheckMap(itemPosition: Int)
    }
}
