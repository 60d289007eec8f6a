/*
 * Binds each BbmyPjListResp row into layout_bb_mypingjia_item. The row's score drives a StarBar,
 * the nested worker supplies the avatar and name, and the content and formatted create_time fill
 * text views.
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
import com.alritec.quartersuser.data.procotol.BbmyPjListResp
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.widgets.StarBar

class BbMypingjiaAdapter(val context: Context) :
    BaseRecyclerViewAdapter<BbmyPjListResp, BbMypingjiaAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_bb_mypingjia_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The row is read by position. Its score is converted to Float before setStarMark, so a
        // score of 4 becomes 4.0f.
        val item = datalist[position]

        //星星
        holder.itemView.findViewById<StarBar>(R.id.starBar).setStarMark(item.score.toFloat())


        val photoiv = holder.itemView.findViewById<ImageView>(R.id.iv_bbmypj_photo)

         // The avatar URL goes through the base library's loadUrl extension on the ImageView, and
         // item.worker is dereferenced for both the avatar and the name.
         photoiv.loadUrl( item.worker.avatar)


        holder.itemView.findViewById<TextView>(R.id.iv_bbmypj_name).text = item.worker.name

        holder.itemView.findViewById<TextView>(R.id.iv_bbmypj_content).text = item.content

        // create_time is shown through dealDateFormat rather than as the raw value.
        holder.itemView.findViewById<TextView>(R.id.iv_bbmypj_date).text = dealDateFormat(item.create_time)


    }
}
