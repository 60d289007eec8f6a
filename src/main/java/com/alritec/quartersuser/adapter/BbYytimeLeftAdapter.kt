/*
 * Shows the day column of a booking-time picker: row 0 reads 今天 (today), row 1 reads 明天
 * (tomorrow), and every later row shows its own string from the data list. Each bound row's title
 * and container are collected into two parallel lists, and the row's tag carries the position it
 * currently shows. selectItem walks those lists and colours the row whose tag matches the chosen
 * position, so the highlight follows positions even when views are recycled.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.ext.setMybackgroundColor
import com.alritec.quartersuser.ext.setMyTextColor

class BbYytimeLeftAdapter(context: Context) : BaseRecyclerViewAdapter<String, BbYytimeLeftAdapter.viewHolder>(context) {

    /**
     * Kept in step with rl_yytime_left: entry i is the title inside row i, so both lists must
     * always be added to together.
     */
    var tv_yytime_left_title: MutableList<TextView> = mutableListOf()
    var rl_yytime_left: MutableList<RelativeLayout> = mutableListOf()
    /**
     * The position last passed to selectItem; 0 highlights the first row until another row is
     * chosen.
     */
    private var selectedPosition = 0

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BbYytimeLeftAdapter.viewHolder {
        return viewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.layout_bbyytime_left, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BbYytimeLeftAdapter.viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each holder's views are kept once; the row's tag records the position it is bound to.
        val row = holder.itemView.findViewById<RelativeLayout>(R.id.rl_yytime_left)
        row.tag = position
        // A recycled row is already in the list, so only its tag changes here; adding it again
        // would break the index pairing between the two lists.
        if (!rl_yytime_left.contains(row)) {
            tv_yytime_left_title.add(holder.itemView.findViewById<TextView>(R.id.tv_yytime_left_title))
            rl_yytime_left.add(row)
        }

        //  0 代表今天

        //  1 代表明天

        //  后面 根据时间的来
        when (position) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_yytime_left_title).text = "今天"
            }
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_yytime_left_title).text = "明天"
            }

            else -> {
                // Positions 0 and 1 ignore their data entries, but the data list still needs an
                // entry at every later position shown here.
                holder.itemView.findViewById<TextView>(R.id.tv_yytime_left_title).text =
                    datalist[position]
            }
        }
        // Recolour the bound rows so this one reflects the current selection (row 0 by default).
        selectItem(selectedPosition)
    }

    /**
     * Recolours every bound row according to the position it is currently bound to.
     */
    fun selectItem(position: Int) {
        // Stored so that every later bind reapplies the same highlight.
        selectedPosition = position
        for (i in 0 until rl_yytime_left.size) {
            // The tag holds a boxed position, so this compares by value. For example, with rows
            // tagged 0, 1 and 2 and position 1, only the middle row gets blue text on white; the
            // others get black text on the input-background colour.
            if (position == rl_yytime_left[i].tag) {
                tv_yytime_left_title[i].setMyTextColor(mContext, R.color.project_text_blue)
                rl_yytime_left[i].setMybackgroundColor(mContext, R.color.white)
            } else {
                tv_yytime_left_title[i].setMyTextColor(mContext, R.color.black)
                rl_yytime_left[i].setMybackgroundColor(mContext, R.color.login_input_bg)
            }
        }
    }
}
