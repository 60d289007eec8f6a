/*
 * Binds the product rows of one shop inside a nested cart list and allows checked items from a
 * single shop only. The caller passes the row data and two shared lists through setItemData or
 * setItemallCheckMap, and both redraw the list: one list holds this shop's per-row check states
 * and the other holds the state of every shop. A click on a row's box writes the new state into
 * the shared row list and passes that list to the registered ItemCheckBoxOnclick. setTopFlag
 * chooses whether the click first runs the single-shop check or is recorded directly.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.TopCheklsitResp
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne

/**
 * parentPosition is this shop's index in the shop-state list, compared with the shop found to hold
 * a selection.
 */
class UserShopsItemAdapter(context: Context, val parentPosition: Int) : //top的位置
    BaseRecyclerViewAdapter<UserShopsItemResp, UserShopsItemAdapter.viewHolder>(context) {
    private var itemCheckBoxOnclick: ItemCheckBoxOnclick? = null
    private var topflag = 0 // 区别是top刷新的checkbox  还是 item刷新的checkbox
    /**
     * Held by reference, so every write below also changes the caller's list; it needs at least as
     * many entries as datalist.
     */
    private var mitemChecklist = mutableListOf<Boolean>() // 子checkbox 状态的list
    private var mtopChecklist = mutableListOf<TopCheklsitResp>() // top的状态的list


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_usershops_item_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // imgs holds URLs joined by |, and only the first is shown, e.g. "a.jpg|b.jpg" loads
        // "a.jpg"; with no URL the Glide request is cleared so a recycled row does not keep the
        // previous product's picture.
        if (!datalist[position].imgs.isStringEmpty())
            GlideUtils.loadUrlImage(
                mContext, datalist[position].imgs.split("|")[0],
                holder.itemView.findViewById<ImageView>(R.id.iv_usershops_itemitem_product)
            )
        else
            Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.iv_usershops_itemitem_product))
        holder.itemView.findViewById<TextView>(R.id.tv_usershops_itemitem_productname).text =
            datalist[position].product_title
        holder.itemView.findViewById<TextView>(R.id.tv_usershops_itemitem_productnum).text =
            "x${datalist[position].number}"
        val money = (datalist[position].number.toString().toDoubleMy()
                * datalist[position].price.toDoubleMy()).toDoubleOne()
        holder.itemView.findViewById<TextView>(R.id.tv_usershops_itemitem_money).text =
            money.toString()

        // A click listener, not a checked-change listener, so the isChecked assignment at the end
        // of binding does not fire it; when it runs the box has already toggled, so isChecked is
        // the new state.
        holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_item).setOnClickListener {

            when (topflag) {
                0 -> {//item刷新checkbox
                    //遍历判断top中是否有选中项
                    var exist = -1
                    // exist ends as the last shop index that is checked itself or has any checked
                    // row, e.g. shops [unchecked with rows false,true; checked] give 1.
                    mtopChecklist.forEachIndexed { index, topCheklsitResp ->
                        if (topCheklsitResp.parentIscheck) {
                            exist = index
                        } else {
                            topCheklsitResp.itemChecklist.forEach {
                                if (it) {
                                    exist = index
                                }
                            }
                        }
                    }

                    if (exist == -1) { //不存在
                        mitemChecklist[position] = holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_item).isChecked
                        itemCheckBoxOnclick?.ItemCheckMap(mitemChecklist)
                    } else { //存在  例外1 当前监听Item包含在list中  2当前监听item不在list中

                        if (parentPosition == exist) {
                            mitemChecklist[position] =
                                holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_item).isChecked
                            itemCheckBoxOnclick?.ItemCheckMap(mitemChecklist)
                        } else {
                            // Another shop holds the selection, so the box is forced off and false
                            // is recorded and reported.
                            Toast.makeText(mContext, "不支持跨店铺结算", Toast.LENGTH_SHORT).show()
                            holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_item)
                                .isChecked = false
                            mitemChecklist[position] = false
                            itemCheckBoxOnclick?.ItemCheckMap(mitemChecklist)
                        }

                    }
                }
                // Shop-level changes skip the single-shop check; a topflag other than 0 or 1
                // records nothing.
                1 -> {//top刷新 item checkbox
                    mitemChecklist[position] =
                        holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_item).isChecked
                    itemCheckBoxOnclick?.ItemCheckMap(mitemChecklist)
                }
            }

        }
        // Restores the stored state, since holders are reused across rows.
        holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_item).isChecked =
            mitemChecklist[position]

    }

    class viewHolder(it: View) : RecyclerView.ViewHolder(it)

    interface ItemCheckBoxOnclick {
        fun ItemCheckMap(itemChecklist: MutableList<Boolean>)
    }

    fun setItemCheckBoxOnclick(itemCheckBoxOnclick: ItemCheckBoxOnclick) {
        this.itemCheckBoxOnclick = itemCheckBoxOnclick
    }

    fun setItemData(
        sources: List<UserShopsItemResp>,
        itemChecklist: MutableList<Boolean>,
        topChecklist: MutableList<TopCheklsitResp>
    ) {
        datalist = sources
        setItemallCheckMap(itemChecklist, topChecklist)
    }

    fun setTopFlag(topflag: Int) {
        this.topflag = topflag
    }

    fun setItemallCheckMap(
        itemChecklist: MutableList<Boolean>,
        topChecklist: MutableList<TopCheklsitResp>
    ) {
        this.mtopChecklist = topChecklist
        this.mitemChecklist = itemChecklist
        notifyDataSetChanged()
    }

}
