/*
 * Binds each review row from its entry: the reviewer's avatar, name, star score, text and time,
 * plus a shop reply panel. Only the first reply is shown when the entry has any, and the panel is
 * hidden otherwise.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ShopsHomePjDataResp
import com.alritec.quartersuser.widgets.StarBar

class ShopsHomePjItemAdapter(context: Context) : BaseRecyclerViewAdapter<ShopsHomePjDataResp, ShopsHomePjItemAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_shopshome_pj_item, parent, false)
        return viewHolder(view)
    }

    class viewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val userbean = datalist[position]
        holder.itemView.findViewById<ImageView>(R.id.iv_pjgl_img).loadUrl(userbean.data.avatar)
        holder.itemView.findViewById<TextView>(R.id.tv_pjgl_name).setText(userbean.data.name)
        // The score is converted to Float, the type the star bar takes.
        holder.itemView.findViewById<StarBar>(R.id.starBar_pjgl).setStarMark(userbean.data.score.toFloat())
        holder.itemView.findViewById<TextView>(R.id.tv_pjgl_userpl).setText(userbean.data.content)
        holder.itemView.findViewById<TextView>(R.id.tv_pjgl_time).setText(userbean.data.create_time)

        // Visibility is set in both branches so a recycled row never keeps a reply panel from an
        // earlier review.
        if (userbean.reply.size>0){
            holder.itemView.findViewById<LinearLayout>(R.id.ll_pjgl_sjhf).visibility =View.VISIBLE
            // Only reply[0] is displayed; further replies are ignored.
            holder.itemView.findViewById<TextView>(R.id.tv_pjgl_shoppl).setText(userbean.reply[0].content)
        }else{
            holder.itemView.findViewById<LinearLayout>(R.id.ll_pjgl_sjhf).visibility =View.GONE
        }
    }

}
