/*
 * Displays HomeFwdjResp entries as rows with a title and an icon, inflated from
 * layout_homefwdj_item. GlideUtils.loadUrlImage fetches the icon from an address built by placing
 * each item's id between a fixed base and a .png suffix.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.HomeFwdjResp

class HomeFwdjAdapter(context: Context) : BaseRecyclerViewAdapter<HomeFwdjResp,HomeFwdjAdapter.viewHolder>(context) {


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The title comes straight from the item at this position. The icon load that follows uses
        // the same item's id, so an item with id 7 requests 7.png under the fixed base.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text=
            datalist[position].title

        // Icon is looked up by the item id
   GlideUtils.loadUrlImage(mContext,
       "https://public-static.example/icon/" +datalist[position].id+ ".png",holder.itemView.findViewById<ImageView>(
            R.id.iv_fwdj))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_homefwdj_item,parent,false))
        return  viewHolder
    }

}
