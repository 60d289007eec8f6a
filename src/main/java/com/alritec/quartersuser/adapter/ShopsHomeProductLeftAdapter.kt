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
     * One entry per bound row view; each row's tag holds the position it is bound to.
     */
    var rl_shopshome_left = mutableListOf<RelativeLayout>()
    var tv_shopshome_left_title = mutableListOf<TextView>()
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_shopshome_product_left, parent, false)
        return viewHolder(view)
    }

    class viewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each holder's views are kept once; the row's tag records the position it is bound to.
        val row = holder.itemView.findViewById<RelativeLayout>(R.id.rl_shopshome_left)
        row.tag = position
        if (!rl_shopshome_left.contains(row)){
            tv_shopshome_left_title.add(holder.itemView.findViewById(R.id.tv_shopshome_left_title))
            rl_shopshome_left.add(row)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_left_title).setText(datalist[position].title)
        // Recolour the bound rows so this one reflects the current selection (the first category
        // by default).
        selectItem(selectedPosition)
    }

    /**
     * The row bound to the chosen position gets project_text_blue text on white. Every other bound
     * row gets black on login_input_bg.
     */
    fun selectItem(position:Int){
        selectedPosition = position
        val size = rl_shopshome_left.size
        if (size>0){
           for ((index) in (0 until size).withIndex()){
               if (position==rl_shopshome_left[index].tag){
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
