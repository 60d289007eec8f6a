/*
 * Lists the user's bank cards, showing each card's bank icon and name, plus the first four and
 * last four characters of the card number in two separate text views.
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
import com.alritec.quartersuser.data.procotol.MyBankListResp
import com.alritec.quartersuser.ext.MySubString

class BbYhkAdapter(val context : Context) : BaseRecyclerViewAdapter<MyBankListResp,BbYhkAdapter.viewHolder>(context)
{
    class viewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(getMContext()).inflate(R.layout.layout_bb_yhk_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val resp = getDatalist()[position]

        holder.itemView.findViewById<ImageView>(R.id.iv_yhk_logo).loadUrl(resp.bank_icon)
        holder.itemView.findViewById<TextView>(R.id.tv_yhk_name).text = resp.bank
        // The first view takes characters 0 to 4 of card, and the next line takes the range from
        // length minus 4 to length.
        holder.itemView.findViewById<TextView>(R.id.tv_yhk_cardStart).text = MySubString(resp.card,0,4)
        // Example: card "1234567812345678" shows "1234" at the start and "5678" at the end; a card
        // with fewer than eight characters shows some characters in both views.
        holder.itemView.findViewById<TextView>(R.id.tv_yhk_cardEnd).text = MySubString(resp.card,resp.card.length - 4, resp.card.length)
    }
}
