/*
 * Binds TkxqJinduItemResp items to rows with a title and a time. The title is not shown raw: the
 * item's name is passed through ScddJinduStatusUtils.getjinduStr first, while the time string is
 * shown as it is.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ScddJinduStatusUtils
import com.alritec.quartersuser.data.procotol.TkxqJinduItemResp
import kotlinx.android.synthetic.main.layout_scddtkxq_jindu_item.view.*

class ScddTkxqJinduAdapter(context: Context) : BaseRecyclerViewAdapter<TkxqJinduItemResp, ScddTkxqJinduAdapter.viewHolder>(context) {

    class viewHolder(itemView: View):RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView=LayoutInflater.from(mContext).inflate(R.layout.layout_scddtkxq_jindu_item,parent,false)
        return viewHolder(itemView)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The title comes from getjinduStr applied to name, not from name itself.
        holder.itemView.tv_tkxq_jindu_title.text=ScddJinduStatusUtils.getjinduStr(datalist[position].name)
        holder.itemView.tv_tkxq_jindu_content.text=datalist[position].time
    }

}
