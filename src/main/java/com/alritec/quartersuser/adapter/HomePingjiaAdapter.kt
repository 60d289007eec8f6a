/*
 * Binds review list entries to rows of layout_homepingjia_item. Each row shows the reviewer's
 * avatar, name, star score, comment text and formatted creation time, all read from the entry's
 * data object. A merchant reply block appears only when the entry has at least one reply.
 * onCreateViewHolder inflates the rows and onBindViewHolder fills them from the base adapter's
 * datalist.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.PjglListResp
import com.alritec.quartersuser.ext.dealDateFormat
import kotlinx.android.synthetic.main.layout_homepingjia_item.view.*

class HomePingjiaAdapter(val context: Context) : BaseRecyclerViewAdapter<PjglListResp, HomePingjiaAdapter.viewHolder>(context) {

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    // Declared lateinit, so reading it before setmHomePjglOnclick has been called throws
    // UninitializedPropertyAccessException.
    lateinit var homePjglOnclick: HomePjglOnclick
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_homepingjia_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val pjglListResp = datalist[position]
        holder.itemView.iv_pjgl_img.loadUrl(pjglListResp.data.avatar)
        holder.itemView.tv_pjgl_name.text = pjglListResp.data.name
        holder.itemView.starBar_pjgl.setStarMark(pjglListResp.data.score.toFloat())
        holder.itemView.tv_pjgl_userpl.text = pjglListResp.data.content
        holder.itemView.tv_pjgl_time.text = pjglListResp.data.create_time.dealDateFormat()
        // Only the first reply is shown. With an empty reply list the block is set to GONE, so a
        // recycled row does not keep another entry's reply visible.
        if (pjglListResp.reply.size > 0) {
            holder.itemView.ll_pjgl_sjhf.visibility = View.VISIBLE
            holder.itemView.tv_pjgl_shoppl.text = pjglListResp.reply[0].content
        } else {
            holder.itemView.ll_pjgl_sjhf.visibility = View.GONE
        }
    }

    fun setmHomePjglOnclick(homePjglOnclick: HomePjglOnclick) {
        this.homePjglOnclick = homePjglOnclick
    }

    interface HomePjglOnclick {
        fun mOnclick(mode: Int, position: Int, data: PjglListResp)
    }
}
