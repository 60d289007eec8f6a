/*
 * Lists ShopsAddressItemResp addresses, each with name, phone and address text and an edit icon.
 * The icon opens ShopsAddAddressActivity with the item passed as JSON. The default checkbox acts
 * as a single choice driven by adapter fields. Until the user checks a box, each row mirrors its
 * own default flag. After that, only the row at index is checked, and the whole list is rebound on
 * every pick.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.ShopsAddAddressActivity
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp
import kotlinx.android.synthetic.main.layout_shopschoseaddress_item.view.*

import org.jetbrains.anko.startActivity

class ShopsChoseAddressAdapter(val context: Context) : BaseRecyclerViewAdapter<ShopsAddressItemResp, ShopsChoseAddressAdapter.viewHolder>(context) {
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * True only while onBindViewHolder sets the checkbox. The listener then ignores the change, so
     * binding the default row is not taken as a user pick.
     */
    private var onBind = false
    /**
     * Position of the user's last pick; -1 until one is made.
     */
    private var index = -1
    /**
     * While true, rows show each address's own default flag. Only the user's pick clears it; a
     * check made while binding from that flag does not.
     */
    private var isfirst = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_shopschoseaddress_item, parent, false)
        return viewHolder(itemView)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = datalist[position]
        holder.itemView.tv_choseaddress_item_name.text = data.name
        holder.itemView.tv_choseaddress_item_phone.text = data.phone
        holder.itemView.tv_choseaddress_item_address.text=data.address
        holder.itemView.iv_choseaddress_item_bianji.setOnClickListener {
            mContext.startActivity<ShopsAddAddressActivity>("ShopsAddressItemResp" to data.toJson())
        }
        // The listener is set before the checked state below. A check made while binding therefore
        // reaches this listener with onBind true and is ignored.
        holder.itemView.cb_defaut.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!onBind) {
                    isfirst = false
                    index = position
                    // Rebinding every row unchecks the earlier choice. For example, a tap on row 2
                    // sets index to 2, and rows 0, 1 and 3 then bind unchecked.
                    notifyDataSetChanged()
                }
            }
        }

        onBind = true
        if (isfirst) {
            // A recycled holder is unchecked again unless its new row is the default.
            holder.itemView.cb_defaut.isChecked = data.default=="1"
        } else {
            // After a pick, the checkbox depends only on position, not on each row's default flag.
            holder.itemView.cb_defaut.isChecked = index == position
        }
        onBind = false
    }


}
