/*
 * Binds each review row: the reviewer's avatar and nickname, the formatted creation date, a star
 * rating and the review text, all on the layout that onCreateViewHolder inflates for each holder.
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
import com.alritec.quartersuser.data.procotol.BbQsListResp
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.widgets.StarBar

class BbQsWdpjAdapter(context: Context) :
    BaseRecyclerViewAdapter<BbQsListResp, BbQsWdpjAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(getMContext()).inflate(R.layout.layout_bbqs_wdpj_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val resp = getDatalist()[position]

        // user may be null; the safe call then passes null to loadUrl here, and the nickname line
        // below sets null text, which a TextView shows as empty.
        holder.itemView.findViewById<ImageView>(R.id.iv_qswdpj_photo).loadUrl(resp.user?.avatar)

        holder.itemView.findViewById<TextView>(R.id.tv_qswdpj_name).text = resp.user?.nick_name

        holder.itemView.findViewById<TextView>(R.id.tv_qswdpj_date).text = resp.create_time.dealDateFormat()

        // score is converted with toIntMy, the same helper BbPfddAdapter uses for durations,
        // before it sets the star mark.
        holder.itemView.findViewById<StarBar>(R.id.starBar_qswdpj).setStarMark(resp.score.toIntMy())

        holder.itemView.findViewById<TextView>(R.id.tv_qswdpj_content).text = resp.content
    }
}
