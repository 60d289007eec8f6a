/*
 * Binds product rows with a picture, title, price, crossed-out display price, monthly sales and a
 * quantity counter with add and remove buttons. The cart list passed to setShopList is matched to
 * each row by product id to fill its counter. Each bind attaches one text watcher to the counter,
 * which shows or hides the counter and the remove button according to its value. The add and
 * remove clicks change the counter and report the new count to the registered ShopsAddInterface.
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

class ShopsHomeProductRightAdapter(context: Context) : BaseRecyclerViewAdapter<ShopsHomeProductData, ShopsHomeProductRightAdapter.viewHolder>(context) {
    /**
     * Cart entries used to fill the counters; while this is null, bind leaves the counter text as
     * it was.
     */
    var shopslist:List<UserShopsItemResp>?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_shopshome_right, parent, false)
        )
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the position it was built for.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (!datalist[position].imgs.isStringEmpty()){
            // Only the first of the "|"-separated image URLs is shown; when there are none, any
            // earlier image is cleared so a reused view does not keep it.
            GlideUtils.loadUrlImage(mContext,datalist[position].imgs.split("|")[0],holder.itemView.findViewById(R.id.iv_shopshome_right))
        }else{
            Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_right))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_title).text=datalist[position].title
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_money).text="¥${datalist[position].price}"
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_smallMoney).text="¥${datalist[position].display_price}"
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_smallMoney).paint.flags= Paint.STRIKE_THRU_TEXT_FLAG
        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_right_yueshou).text="月售${datalist[position].sales}"
        // The counter is reset to "0" and then set from each cart entry whose product_id equals
        // this row's id, so with duplicates the last match wins. On a holder's first bind no
        // watcher is attached yet, so these writes change no visibility; on later binds the
        // watcher from the previous bind, which is removed only below, reacts to them.
        if (shopslist!=null){
            holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text="0"
            shopslist?.let {
                var index=0
                it.forEach { it1 ->
                    if (it1.product_id==datalist[position].id){
                        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text=it[index].number
                        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_delect).visibility=View.VISIBLE
                    }
                    index++
                }
            }

        }
        val shpsnumView=holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum)
        (shpsnumView.getTag(R.id.tv_shopshome_shpsnum) as? DefaultTextWatcher)?.let { shpsnumView.removeTextChangedListener(it) }
        val shpsnumWatcher=object :DefaultTextWatcher(){
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                sequence?.let {
                    // For example, "3" shows the counter and the remove button, and "0" hides both
                    // with GONE.
                    if (sequence.toString().toIntMy()>0){
                        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).visibility=View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_delect).visibility=View.VISIBLE
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).visibility=View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_delect).visibility=View.GONE
                    }
                }
            }
        }
        shpsnumView.addTextChangedListener(shpsnumWatcher)
        shpsnumView.setTag(R.id.tv_shopshome_shpsnum, shpsnumWatcher)
        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_add).setOnClickListener {
            // Writing the incremented count fires the watcher before it is reported with mode 1;
            // the remove button does the same with minus one and mode 2, both using the position
            // captured at this bind.
            val num=holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text.toString().toIntMy()+1
            holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text=num.toString()
            shopsAddInterface?.ChangeShops(shopslist.orEmpty(),num.toString(),datalist[position],1)
        }
        holder.itemView.findViewById<ImageView>(R.id.iv_shopshome_delect).setOnClickListener {
            val num=holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text.toString().toIntMy()-1
            holder.itemView.findViewById<TextView>(R.id.tv_shopshome_shpsnum).text=num.toString()
            shopsAddInterface?.ChangeShops(shopslist.orEmpty(),num.toString(),datalist[position],2)
        }
    }
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    interface ShopsAddInterface{
        fun ChangeShops(shopslist:List<UserShopsItemResp>,shopsnum:String,item:ShopsHomeProductData,mode:Int)
    }
    private var shopsAddInterface:ShopsAddInterface?=null
    fun setShopsAddInterface(shopsAddInterface:ShopsAddInterface){
        this.shopsAddInterface=shopsAddInterface
    }
    /**
     * Rebinds all rows so that every counter reflects the new cart.
     */
    fun setShopList(shopslist:List<UserShopsItemResp>){
        this.shopslist=shopslist
        notifyDataSetChanged()
    }
}
