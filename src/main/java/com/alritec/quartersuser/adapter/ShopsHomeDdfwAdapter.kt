/*
 * Binds each product row: image, title, price, struck-through display price and description, then
 * the cart quantity found by matching product ids against shopslist. The quantity TextView drives
 * the add and remove controls through a text watcher, so any setText on it can change their
 * visibility. Add and remove clicks change the shown count by one and report the new count to the
 * registered ShopsAddInterface with mode 1 or 2. setShopList swaps the cart list and rebinds every
 * row.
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
import com.alritec.quartersuser.data.procotol.ShopsHomeProductData
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.widgets.DefaultTextWatcher

class ShopsHomeDdfwAdapter(context: Context) : BaseRecyclerViewAdapter<ShopsHomeProductData, ShopsHomeDdfwAdapter.viewHolder>(context) {

    /**
     * Cart entries used to look up each product's quantity; while null, binding leaves the
     * quantity text untouched.
     */
    var shopslist:List<UserShopsItemResp>?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_shopshome_ddfw_item, parent, false)
        return viewHolder(view)
    }

    class viewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        /**
         *商品Item
         */
        if (!datalist[position].imgs.isStringEmpty()){
            // Only the first image of a "|"-separated list is loaded, e.g. "a.jpg|b.jpg" shows
            // a.jpg.
            GlideUtils.loadUrlImage(mContext, datalist[position].imgs.split("|")[0],holder.itemView.findViewById(
                R.id.iv_ddfwitem_img
            )
            )
        }else{
            // Clearing keeps a recycled row from showing the previous product's image.
            Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_img))
        }

        holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_title).setText(datalist[position].title)
        holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_money).setText("¥"+datalist[position].price)
        holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_smallMoney).setText("¥"+datalist[position].display_price)
        // Assigning flags replaces the paint's flags with strike-through alone.
        holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_smallMoney).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_content).setText(datalist[position].desc)

        /**
         * 购物车中的数量
         */
        if (shopslist!=null){
            // Reset first so a recycled row keeps no other product's count when no cart entry
            // matches.
            holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).setText("0")
            val size = shopslist!!.size
            if (size>0){
                // Every entry is checked, so if several share the product id the last one's number
                // is shown.
                shopslist!!.forEachIndexed { index, userShopsItemResp ->
                    if (userShopsItemResp.product_id==datalist[position].id){
                        holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).setText(userShopsItemResp.number.toString())
                        holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_delect).visibility =View.VISIBLE
                    }
                }
            }
        }

        val shpsnumView=holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum)
        (shpsnumView.getTag(R.id.tv_ddfwitem_shpsnum) as? DefaultTextWatcher)?.let { shpsnumView.removeTextChangedListener(it) }
        val shpsnumWatcher=object : DefaultTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!=null){
                   // A positive count hides add and shows the count and delete; anything else
                   // shows only add.
                   if (s.toString().toIntMy()>0){
                       holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_add).visibility =View.INVISIBLE
                       holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).visibility =View.VISIBLE
                       holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_delect).visibility =View.VISIBLE
                   }else{
                       holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_add).visibility =View.VISIBLE
                       holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).visibility =View.GONE
                       holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_delect).visibility =View.GONE
                   }
                }
            }
        }
        shpsnumView.addTextChangedListener(shpsnumWatcher)
        // Storing the watcher in the tag lets the next bind of this view find and remove it.
        shpsnumView.setTag(R.id.tv_ddfwitem_shpsnum, shpsnumWatcher)
        holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_add).setOnClickListener {
            // The count is read from the shown text, not the data, so "2" becomes "3"; the watcher
            // then keeps delete visible.
            val shopsnum = holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).text.toString().toIntMy()+1
            holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).setText(shopsnum.toString())
            // Mode 1 marks an increase; an unset cart list is passed as an empty list.
            shopsAddInterface?.ChangeShops(shopslist.orEmpty(),shopsnum.toString(),datalist[position],1)
        }
        holder.itemView.findViewById<ImageView>(R.id.iv_ddfwitem_delect).setOnClickListener {
            // "1" becomes "0" here, and the watcher then hides the count and delete and shows add
            // again.
            val shopsnum = holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).text.toString().toIntMy()-1
            holder.itemView.findViewById<TextView>(R.id.tv_ddfwitem_shpsnum).setText(shopsnum.toString())
            // Mode 2 marks a decrease, with the already lowered count as text.
            shopsAddInterface?.ChangeShops(shopslist.orEmpty(),shopsnum.toString(),datalist[position],2)
        }



    }

    /**
     * Redraws all rows so each picks up its count from the new list.
     */
    fun setShopList(shopslist: List<UserShopsItemResp>){
        this.shopslist =shopslist
        this.notifyDataSetChanged()
    }

    /**
     * Optional; without it clicks still change the shown count but nothing is reported.
     */
    private var shopsAddInterface:ShopsAddInterface?=null

    fun setShopsAddInterface(shopsAddInterface: ShopsAddInterface){
        this.shopsAddInterface =shopsAddInterface
    }

    interface ShopsAddInterface{
        /**
         * Receives the cart list, the new count as text, the product and the mode, 1 for add and 2
         * for remove.
         */
        fun ChangeShops(shopslist:List<UserShopsItemResp>,shopsnum:String,item:ShopsHomeProductData,mode: Int)
    }

}
