/*
 * Shows the time-slot column of a booking-time picker and lets the user choose one slot by tapping
 * it. rightcheckPosition holds the chosen row, or -1 for none. A tap stores its position and
 * rebinds every row through notifyDataSetChanged, and each bind colours its title blue if it is
 * the chosen row and black otherwise. When isToday is set, row 0 shows 一小时内 (within one hour)
 * instead of its data entry, and setisToday clears the choice when the day changes.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R

class BbyytimeRightAdapter(context: Context) : BaseRecyclerViewAdapter<String, BbyytimeRightAdapter.viewHolder>(context) {

    var tv_yytime_right_title: MutableList<TextView> = mutableListOf()
    var rl_yytime_right: MutableList<RelativeLayout> = mutableListOf()
    /**
     * -1 matches no position, so no title is blue until a row is tapped.
     */
    var rightcheckPosition = -1
    var isToday = true

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BbyytimeRightAdapter.viewHolder {

        return viewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.layout_bbyytime_right, parent, false)
        )
    }

    /**
     * This only updates state: the cleared choice and the new row-0 label appear only after the
     * caller triggers a rebind.
     */
    fun setisToday(isToday: Boolean) {
        this.rightcheckPosition = -1
        this.isToday = isToday
    }

    override fun onBindViewHolder(holder: BbyytimeRightAdapter.viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        tv_yytime_right_title.add(holder.itemView.findViewById<TextView>(R.id.tv_yytime_right_title))
        rl_yytime_right.add(holder.itemView.findViewById<RelativeLayout>(R.id.rl_yytime_right))


        if (isToday) {
            if (position == 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_yytime_right_title).text = "一小时内"
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_yytime_right_title).text =
                    datalist[position]
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_yytime_right_title).text =
                datalist[position]
        }

        // The listener captures this bind's position and is replaced on every bind, so a recycled
        // row reports the position it shows now.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_yytime_right).setOnClickListener {
                this.rightcheckPosition = position
                // A full rebind is needed so the previously chosen row also loses its blue colour.
                notifyDataSetChanged()
            }

        if (rightcheckPosition == position) {
            holder.itemView.findViewById<TextView>(R.id.tv_yytime_right_title)
                .setTextColor(ContextCompat.getColor(mContext, R.color.project_text_blue))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_yytime_right_title)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black))

        }
    }
}
