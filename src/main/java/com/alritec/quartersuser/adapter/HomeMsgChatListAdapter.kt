/*
 * Binds conversation-list rows with a date, an unread dot, an avatar, a name, a message preview
 * and a source label or logo. A record whose myTargetId is "1" is treated as the
 * service-notification thread: it gets a fixed bell icon, name and "官方" label, and its preview
 * comes from parsed card JSON. Other records load their avatar URL and prefer nick_name over name.
 * They preview card titles for type "12" and raw content for other types. mySendType and the
 * target type then decide between a text label and a logo.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BaseKapianResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.MyChatListData
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.ext.getSendTargetType
import com.alritec.quartersuser.ext.setMyTextColor
import com.alritec.quartersuser.ext.setMybackground

import org.jetbrains.anko.find

import zome.chat.ChatMessage

class HomeMsgChatListAdapter(context: Context) :
    BaseRecyclerViewAdapter<MyChatListData, HomeMsgChatListAdapter.viewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_homemsg_chatlist_item, parent, false)
        return viewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val chatListData = datalist[position]

        holder.itemView.find<TextView>(R.id.iv_chatlist_date).text = chatListData.sendTime.dealDateFormat()
        // Visibility is set in both branches because holders are recycled. Setting it only on one
        // side would leave the dot from an earlier row.
        if (chatListData.isRead) {
            holder.itemView.find<ImageView>(R.id.iv_chatlist_read).visibility = View.GONE
        } else {
            holder.itemView.find<ImageView>(R.id.iv_chatlist_read).visibility = View.VISIBLE
        }

        // This branch sets the label text, shows the label and hides the logo.
        if (chatListData.myTargetId == "1") {
            //服务通知
            Glide.with(mContext).clear(holder.itemView.find<ImageView>(R.id.iv_chatlist_photo))
            // The Glide clear just above cancels any avatar load started while this holder showed
            // a normal chat. Without it, a late image could replace the bell icon.
            holder.itemView.find<ImageView>(R.id.iv_chatlist_photo)
                .setMybackground(mContext, R.mipmap.icon_msg_lingdang)
            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).text = "官方"
            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).visibility = View.VISIBLE
            holder.itemView.find<ImageView>(R.id.iv_chatlist_logo).visibility = View.GONE
            holder.itemView.find<TextView>(R.id.iv_chatlist_name).text = "服务通知"
            // fromNullJson may return null. In that case the preview text and colour stay as the
            // holder's previous binding left them.
            val obj = CommonConfig.fromNullJson(chatListData.content, BaseKapianResp::class.java)
            if (obj != null) {
                holder.itemView.find<TextView>(R.id.tv_chatlist_msgContent).text =
                    "[${obj.title}]"
                holder.itemView.find<TextView>(R.id.tv_chatlist_msgContent)
                    .setMyTextColor(mContext, R.color.project_FF6246)
            }
        } else {
            //正常的信息
            holder.itemView.find<ImageView>(R.id.iv_chatlist_photo).loadUrl(chatListData.avatar)
            // If nick_name is empty according to isStringEmpty, the row falls back to name.
            if (!isStringEmpty(chatListData.nick_name)) {
                holder.itemView.find<TextView>(R.id.iv_chatlist_name).text = chatListData.nick_name
            } else {
                holder.itemView.find<TextView>(R.id.iv_chatlist_name).text = chatListData.name
            }

            // Type "12" content holds card JSON, and the preview becomes the card title in
            // brackets: a title of X shows "[X]". The colour is set before parsing, so it applies
            // even when parsing yields null.
            if (chatListData.type == "12") {
                holder.itemView.find<TextView>(R.id.tv_chatlist_msgContent).setMyTextColor(
                    mContext,
                    R.color.project_FF6246
                )
                val obj = CommonConfig.fromNullJson(chatListData.content, BaseKapianResp::class.java)
                if (obj != null) {
                    holder.itemView.find<TextView>(R.id.tv_chatlist_msgContent).text =
                        "[${obj.title}]"
                }
            } else {
                // All other types show the content as-is, in the regular text colour, so the
                // highlight colour from a recycled card row is reset.
                holder.itemView.find<TextView>(R.id.tv_chatlist_msgContent).setMyTextColor(
                    mContext,
                    R.color.project_5c5c5c
                )
                holder.itemView.find<TextView>(R.id.tv_chatlist_msgContent).text = chatListData.content
            }
            // getSendTargetType turns myTargetType into a ChatMessage.TargetType for the label
            // choice below.
            val sendTargetType = chatListData.myTargetType.getSendTargetType()
            // A mySendType of 1 shows a text label picked by target type, and 5 shows the logo
            // instead. Any other value leaves both views as the recycled holder had them.
            when (chatListData.mySendType) {
                1 -> {
                    holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).visibility = View.VISIBLE
                    holder.itemView.find<ImageView>(R.id.iv_chatlist_logo).visibility = View.GONE

                    // A target type not listed here falls back to the "官方" label.
                    when (sendTargetType) {
                        ChatMessage.TargetType.TT_USER -> {
                            //朋友
                            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).text = "好友"
                        }
                        ChatMessage.TargetType.TT_GROUP -> {
                            //群聊
                            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).text = "群聊"
                        }
                        ChatMessage.TargetType.TT_SHOP -> {
                            //商家
                            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).text = "商家"

                        }
                        ChatMessage.TargetType.TT_SERVICE -> {
                            //到家服务
                            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).text = "服务到家"

                        }
                        ChatMessage.TargetType.TT_TASK -> {
                            //帮帮
                            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).text = "帮帮"
                        }
                        else -> {
                            //默认为官方

                            holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).text = "官方"
                        }
                    }

                }
                5 -> {
                    // This is the reverse of the label case: the logo stands in for the text
                    // label.
                    holder.itemView.find<TextView>(R.id.iv_chatlist_biaoqian).visibility = View.GONE
                    holder.itemView.find<ImageView>(R.id.iv_chatlist_logo).visibility = View.VISIBLE
                }
                else -> {
                }
            }

        }
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
