/*
 * Renders each PjglListResp from its nested data object: avatar, name, a StarBar set from the
 * score, the content text and the formatted create_time. The only interaction is the reply button.
 * It forwards mode 1, the bound position and the item to the HomePjglOnclick registered through
 * setmHomePjglOnclick. The adapter itself changes no data or views when the button is pressed.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.PjglListResp
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.widgets.StarBar

class PeoplePjglAdapter(val context: Context) : BaseRecyclerViewAdapter<PjglListResp, PeoplePjglAdapter.viewHolder>(context) {
    /**
     * Set through setmHomePjglOnclick; while unset, the reply button does nothing.
     */
    var homePjglOnclick: HomePjglOnclick? = null

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder = viewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.layout_peoplepjgl_item, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = datalist[position]
        holder.itemView.findViewById<ImageView>(R.id.iv_pjgl_img).loadUrl(item.data.avatar)
        holder.itemView.findViewById<TextView>(R.id.tv_pjgl_name).text = item.data.name
        // setStarMark takes a Float, so score is converted here. For example, a score of 4 becomes
        // 4.0f.
        holder.itemView.findViewById<StarBar>(R.id.starBar_pjgl).setStarMark(item.data.score.toFloat())
        holder.itemView.findViewById<TextView>(R.id.tv_pjgl_userpl).text = item.data.content
        // dealDateFormat, from the ext package, turns the raw create_time into display text.
        holder.itemView.findViewById<TextView>(R.id.tv_pjgl_time).text = item.data.create_time.dealDateFormat()
        holder.itemView.findViewById<Button>(R.id.bt_pjgl_hf).setOnClickListener {
            // Mode is always 1 here. The listener receives the position and item captured when
            // this row was bound.
            homePjglOnclick?.mOnclick(1,position,item)
        }
    }

    /**
     * Callback for row actions. The mode argument tells the receiver which action fired, and this
     * adapter only ever sends 1.
     */
    interface HomePjglOnclick {
        fun mOnclick(mode: Int, position: Int, data: PjglListResp)
    }

    fun setmHomePjglOnclick(homePjglOnclick: HomePjglOnclick) {
        this.homePjglOnclick = homePjglOnclick
    }
}
