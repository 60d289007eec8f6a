/*
 * Renders chat messages; each message row holds both a left and a right bubble. The message's type
 * picks which bubble is shown. Type 0 shows the left side, using the message's own photoUrl as the
 * avatar. Type 1 shows the right side, using the logged-in user's avatar read from UserPrefsUtils.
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
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.chat.ChatResp
import com.alritec.quartersuser.utils.UserPrefsUtils

class ChatAdapter(val context: Context) : BaseRecyclerViewAdapter<ChatResp, ChatAdapter.viewHolder>(context) {

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatAdapter.viewHolder {

        return viewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.layout_chat_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ChatAdapter.viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val resp = datalist[position]

        val type = resp.type
        // Each branch sets the visibility of both sides, so a recycled row never keeps the bubble
        // from its previous message. Any other type value leaves the row's views as they were.
        when (type) {
            0 -> {
                holder.itemView.findViewById<LinearLayout>(R.id.left_layout).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.right_Layout).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.left_msg).text = resp.content
                holder.itemView.findViewById<ImageView>(R.id.iv_chatitem_left).loadUrl(resp.photoUrl)

            }
            1 -> {
                holder.itemView.findViewById<LinearLayout>(R.id.left_layout).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.right_Layout).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.right_msg).text = resp.content
                // This avatar comes from the stored login data rather than from the message, so
                // every type-1 row shows the same picture.
                holder.itemView.findViewById<ImageView>(R.id.iv_chatitem_right).loadUrl(UserPrefsUtils.getLoginData().avatar)

            }

        }


    }
}
