/*
 * Adapter over a list of String items that inflates layout_home_fwpj_item for each row.
 * onBindViewHolder only calls the base implementation, so each row shows the layout's own content.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R

class HomeFwpjAdapter(public  val  context: Context) : BaseRecyclerViewAdapter<String,HomeFwpjAdapter.viewHolder>(context) {


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)



    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        // Inflating with the inherited mContext and attachToRoot false leaves attaching the row to
        // the RecyclerView.
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_fwpj_item,parent,false))
        return  viewHolder
    }

}
