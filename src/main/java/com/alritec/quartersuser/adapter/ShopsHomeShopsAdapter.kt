/*
 * Binds cart entries as rows with a picture, title, price, crossed-out display price, a subtitle
 * that depends on mode, and a quantity counter filled from the entry's number. A text watcher
 * attached on each bind shows or hides the counter and the remove button. In mode 1 it also
 * switches the add button the opposite way. Add and remove clicks change the counter and report
 * the new count and entry, with 1 or 2, to the registered HomeShopsAddInterface. Mode is read
 * during bind and again whenever a watcher fires.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.widgets.DefaultTextWatcher

class ShopsHomeShopsAdapter(context: Context) : BaseRecyclerViewAdapter<UserShopsItemResp, ShopsHomeShopsAdapter.viewHolder>(context) {
    /**
     * In mode 0 the subtitle shows stock after the 月售 label; in mode 1 it shows the entry's desc
     * and the add button is hidden while the count is above zero. Other values leave the subtitle
     * text unchanged.
     */
    var mode=0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_shophome_shops, parent, false)
        )
    }

    /**
     * One view type per position, so a holder is only reused for the position it was built for.
     */
    override fun getItemViewType(position: Int): Int = position
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    fun setShopsAddInterface(shopsAddInterface:HomeShopsAddInterface){
        this.shopsAddInterface=shopsAddInterface
    }
    interface HomeShopsAddInterface{
        fun ChangeShops(shopsnum:String,item:UserShopsItemResp,mode:Int)
    }
    private var shopsAddInterface:HomeShopsAddInterface?=null
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (!datalist[position].imgs.isStringEmpty()){
            // Uses the first of the "|"-separated URLs; when there are none, the image is cleared
            // so a reused view does not keep an old one.
            GlideUtils.loadUrlImage(mContext,datalist[position].imgs.split("|")[0],holder.itemView.findViewById(R.id.iv_shopshome_right))
        }else{
            Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_right))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_title).text=datalist[position].product_title
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_money).text="¥${datalist[position].price}"
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_smallMoney).text="¥${datalist[position].display_price}"
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_smallMoney).paint.flags= Paint.STRIKE_THRU_TEXT_FLAG
        // The count is set before the previous watcher is removed, so on a rebind the old watcher
        // updates visibility for this value; on a holder's first bind nothing reacts to it.
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text=datalist[position].number
        val shpsnumView=holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum)
        (shpsnumView.getTag(R.id.tv_shopshome_shpsnum) as? DefaultTextWatcher)?.let { shpsnumView.removeTextChangedListener(it) }
        val shpsnumWatcher=object :DefaultTextWatcher(){
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                sequence?.let {
                    if (sequence.toString().toInt()>0){
                        // INVISIBLE rather than GONE, so the add button keeps its space in the
                        // layout while the count is positive.
                        if (mode==1){
                            holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_add).visibility=View.INVISIBLE
                        }
                        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).visibility=View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_delect).visibility=View.VISIBLE
                    }else{
                        if (mode==1){
                            holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_add).visibility=View.VISIBLE
                        }
                        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).visibility=View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_delect).visibility=View.GONE
                    }
                }
            }
        }
        shpsnumView.addTextChangedListener(shpsnumWatcher)
        shpsnumView.setTag(R.id.tv_shopshome_shpsnum, shpsnumWatcher)
        when(mode){
            0->{
                holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_yueshou).text="月售${datalist[position].stock}"
            }
            1->{
                holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_yueshou).text=datalist[position].desc
            }

        }
        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_add).setOnClickListener {
            // The new count is written to the counter first, which fires the watcher, and is then
            // reported with mode 1; the remove button uses minus one and mode 2.
            val num=holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text.toString().toIntMy()+1
            holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text=num.toString()
            shopsAddInterface?.ChangeShops(num.toString(),datalist[position],1)
        }
        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_delect).setOnClickListener {
            val num=holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text.toString().toIntMy()-1
            holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text=num.toString()
            shopsAddInterface?.ChangeShops(num.toString(),datalist[position],2)
        }
    }
    /**
     * Triggers no refresh, so only rows bound after this call pick up the new subtitle; watchers
     * already attached read the new value the next time they fire.
     */
    fun setMyMode(mode:Int){
        this.mode=mode
    }


}
