/*
 * Fills a chooser list of LifeServiceResp entries, each showing its title and an icon. An entry
 * carrying the one fixed title string gets a bundled mipmap icon. Every other entry's icon is
 * fetched by loadUrl from a remote address built from its id. For example, an id of 5 gives a path
 * ending in /icon/5.png.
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
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifeServiceResp

class PopLifeChosePeopleAdapter(context: Context) : BaseRecyclerViewAdapter<LifeServiceResp, PopLifeChosePeopleAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder = viewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_pop_lifechose_item, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = datalist[position]
        holder.itemView.findViewById<TextView>(R.id.tv_fwdj_title).text = item.title
        // Kotlin's == compares string content. Any entry with exactly this title, whatever its id,
        // gets the local icon and no network load.
        if (item.title == "全部分类") {
            holder.itemView.findViewById<ImageView>(R.id.iv_fwdj).setImageResource(R.mipmap.icon_chosepeople_all)
        } else {
            // The id is put into the path as text, so the icon only loads if a file named after
            // that id exists at the remote location.
            val imageUrl = "https://public-static.example/icon/${item.id}.png"
            holder.itemView.findViewById<ImageView>(R.id.iv_fwdj).loadUrl(imageUrl)
        }
    }
}
