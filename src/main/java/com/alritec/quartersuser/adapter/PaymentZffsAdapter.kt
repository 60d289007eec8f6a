/*
 * Binds each PaymenMethods entry into a selectable payment row. A row is hidden unless its status
 * is "1", and the shared amout text is shown only on the entry named "local". Tapping a row
 * reports the item and position to the registered PaymenItemOnclick. It then stores that position
 * in checkIndex and rebinds the whole list, so each radio button is checked or cleared against the
 * new index. setmAmout does not refresh rows that are already bound, so a new amount appears only
 * at their next bind.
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
import com.alritec.quartersuser.data.procotol.PaymenMethods

class PaymentZffsAdapter(context: Context) : BaseRecyclerViewAdapter<PaymenMethods, PaymentZffsAdapter.viewHolder>(context) {
    var paymenItemOnclick: PaymenItemOnclick? = null
    /**
     * Position of the chosen row. While it is -1, binding does not touch any radio button.
     */
    var checkIndex = -1
    /**
     * One text shared by every money view. It starts empty.
     */
    var amout = ""
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder = viewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.layout_payment_zffs_item, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = datalist[position]
        holder.itemView.findViewById<TextView>(R.id.tv_zffsitem_zffs).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_payment_money).text = amout
        // Only a status of exactly "1" keeps the row visible. Any other value collapses it with
        // GONE, so it takes no space.
        if (item.status.equals("1")) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_payment_item).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_payment_item).visibility = View.GONE
        }
        if (item.name.equals("local")) {
            holder.itemView.findViewById<TextView>(R.id.tv_payment_money).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_payment_money).visibility = View.GONE
        }
        // The callback runs before checkIndex changes, so it still sees the old selection.
        // Example: with row 2 checked, tapping row 0 sets checkIndex to 0, and the full rebind
        // then sets row 2's radio button to false.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_payment_item).setOnClickListener {
            paymenItemOnclick?.Onclick(item, position)
            checkIndex = position
            notifyDataSetChanged()
        }
        if (checkIndex != -1) {
            holder.itemView.findViewById<RadioButton>(R.id.rb_zffsitem).isChecked = checkIndex == position
        }
    }

    interface PaymenItemOnclick {
        fun Onclick(item: PaymenMethods, position: Int)
    }

    fun setMyItemOnClick(paymenItemOnclick: PaymenItemOnclick) {
        this.paymenItemOnclick = paymenItemOnclick
    }

    fun setmAmout(amout: String) {
        this.amout = amout
    }
}
