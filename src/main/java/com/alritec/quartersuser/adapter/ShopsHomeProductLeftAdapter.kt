package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ShopsHomeCategoryData
import com.alritec.quartersuser.ext.setMyTextColor
import com.alritec.quartersuser.ext.setMybackgroundColor

/**
 * Left category list, where selectItem highlights one entry and resets the rest.
 */
class ShopsHomeProductLeftAdapter(context: Context) : BaseRecyclerViewAdapter<ShopsHomeCategoryData, ShopsHomeProductLeftAdapter.viewHolder>(context) {

    /**
     * Filled in bind order. selectItem reads them by index as if index equals position.
     */
    var rl_shopshome_left = mutableListOf<RelativeLayout>()
    var tv_shopshome_left_title = mutableListOf<TextView>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_shopshome_product_left, parent, false)
        return viewHolder(view)
    }

    class viewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        tv_shopshome_left_title.add(holder.itemView.findViewById(R.id.tv_shopshome_left_title))
        rl_shopshome_left.add(holder.itemView.findViewById(R.id.rl_shopshome_left))
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_left_title).setText(datalist[position].title)
        // Selects the first category only when the count of collected rows equals the category
        // count exactly. For example, with 5 categories this happens on the fifth bind.
        if (rl_shopshome_left.size==datalist.size){
            selectItem(0)
        }
    }

    /**
     * The chosen index gets project_text_blue text on white. Every other index gets black on
     * login_input_bg. Both lists need at least datalist.size entries.
     */
    fun selectItem(position:Int){
        val size = datalist.size
        if (size>0){
           for ((index) in (0 until size).withIndex()){
               if (position==index){
                   setMyTextColor(tv_shopshome_left_title[index],mContext,R.color.project_text_blue)
                   setMybackgroundColor(rl_shopshome_left[index],mContext,R.color.white)
               }else{
                   setMyTextColor(tv_shopshome_left_title[index],mContext,R.color.black)
                   setMybackgroundColor(rl_shopshome_left[index],mContext,R.color.login_input_bg)
               }
           }
        }

    }


}
