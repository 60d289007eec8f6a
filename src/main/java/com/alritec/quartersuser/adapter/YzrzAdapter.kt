/*
 * Lists XqListResp entries as rows with the estate name, the tower, unit and doorplate together,
 * and two action areas whose visibility follows the item's verify value. Each action area opens
 * another activity through Anko's startActivity, passing the item as intent extras. The ll_wdfw_gl
 * area passes the whole item as JSON, and the ll_wdfw_rz area passes only its id.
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
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.WdfwGlActivity
import com.alritec.quartersuser.activity.WdfwRzActivity
import com.alritec.quartersuser.data.procotol.XqListResp

import org.jetbrains.anko.startActivity

class YzrzAdapter(val context: Context) : BaseRecyclerViewAdapter<XqListResp, YzrzAdapter.viewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_yzrz_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_wdfw_name).text = datalist[position].estate
        holder.itemView.findViewById<TextView>(R.id.tv_wdfw_city).text = (datalist[position].tower +datalist[position].unit+ datalist[position].doorplate + "")
        // Verify "1" shows the ll_wdfw_gl area and hides ll_wdfw_rz, and "-2" does the reverse.
        // Any other value sets neither the icon nor the visibility, so the row keeps what the
        // layout or a previous bind left.
        when (datalist[position].verify) {
            "1" -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_wdfw_isyz).setBackgroundResource(R.mipmap.icon_chose_yz)
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_rz).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_gl).visibility = View.VISIBLE
            }
            "-2" -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_wdfw_isyz).setBackgroundResource(R.mipmap.icon_chose_wrz)
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_rz).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_gl).visibility = View.GONE
            }
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_gl).setOnClickListener {
            // The item goes across as its toJson string under the key "xqListResp".
            mContext.startActivity<WdfwGlActivity>("xqListResp" to datalist[position].toJson())
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_rz).setOnClickListener {
            // Only the id travels here, under the key "property_id".
            mContext.startActivity<WdfwRzActivity>("property_id" to datalist[position].id)
        }

    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }
}
