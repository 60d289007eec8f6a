/*
 * Binds a list of ChatResp messages into a RecyclerView, picking a row layout from each message's
 * numeric type. getItemViewType turns the message type into a view type, onCreateViewHolder
 * inflates the layout for it, and onBindViewHolder fills the row. Received rows take the avatar
 * and name from the message, sent rows take them from the logged-in user, and card rows parse the
 * message content as JSON and list its items through a nested ChatKaPianAdapter. Voice playback
 * state is kept in currentVoicePosition: startVoice and endVoice set it, and a voice row whose
 * position matches it runs its animation when it is bound.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.data.procotol.BaseKapianItemResp
import com.alritec.quartersuser.data.procotol.BaseKapianResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.ChatResp
import com.alritec.quartersuser.ext.getEmojiStr
import com.alritec.quartersuser.utils.OteherHttpUtils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.widgets.chatview.EmojiconTextView

import org.jetbrains.anko.startActivity

//聊天记录
class NewChatAdapter(val context: Context) : BaseRecyclerViewAdapter<ChatResp, NewChatAdapter.viewHolder>(context) {
    /**
     * These values are compared directly with ChatResp.type, so they must match the numbers the
     * message data uses; they double as RecyclerView view types.
     */
    val TYPE_collectText = 1
    val TYPE_SendText = 2
    val TYPE_collectVoice = 3
    val TYPE_sendVoice = 4
    val TYPE_collectImg = 5
    val TYPE_sendImg = 6
    val TYPE_collectKapian = 7
    val TYPE_sendKapian = 8
    /**
     * Called only from the sent-voice bubble, with the bound message and its adapter position; a
     * null listener makes the tap do nothing.
     */
    var onMyItemOnclick: OnMyItemOnclick? = null

    /**
     * Known types map to themselves and any other value falls back to the received-text type, so
     * an unexpected type still gets a row instead of a failed lookup.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getDatalist()[position].type) {
            TYPE_collectText -> TYPE_collectText
            TYPE_SendText -> TYPE_SendText
            TYPE_collectVoice -> TYPE_collectVoice
            TYPE_sendVoice -> TYPE_sendVoice
            TYPE_collectImg -> TYPE_collectImg
            TYPE_sendImg -> TYPE_sendImg
            TYPE_collectKapian -> TYPE_collectKapian
            TYPE_sendKapian -> TYPE_sendKapian
            else -> TYPE_collectText
        }
    }

    /**
     * Only five view types get their own layout; every other value, including the received-voice
     * and both image types, inflates the received-text layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {

        val itemView = when (viewType) {
            TYPE_collectText -> LayoutInflater.from(getMContext()).inflate(R.layout.layout_chat_item_collecttext, parent, false)
            TYPE_SendText -> LayoutInflater.from(getMContext()).inflate(R.layout.layout_chat_item_sendtext, parent, false)
            TYPE_sendVoice -> LayoutInflater.from(getMContext()).inflate(R.layout.layout_chat_item_sendvoice, parent, false)
            TYPE_collectKapian -> LayoutInflater.from(getMContext()).inflate(R.layout.layout_chat_item_collectkapian, parent, false)
            TYPE_sendKapian -> LayoutInflater.from(getMContext()).inflate(R.layout.layout_chat_item_sendkapian, parent, false)
            else -> LayoutInflater.from(getMContext()).inflate(R.layout.layout_chat_item_collecttext, parent, false)
        }
        return viewHolder(itemView)
    }


    /**
     * Views are looked up with findViewById on every bind because viewHolder caches nothing; any
     * value a branch sets conditionally must also be reset there, or recycled rows keep a previous
     * message's state.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val model = getDatalist()[position]
        val itemType = holder.itemViewType
        when (itemType) {
            TYPE_collectText -> {

                // Received rows show the other party's photo and name from the message itself,
                // while sent rows read them from UserPrefsUtils.
                holder.itemView.findViewById<ImageView>(R.id.iv_collecttext_head).loadUrl(model.photoUrl)
                holder.itemView.findViewById<TextView>(R.id.tv_collecttext_name).text = model.collecttextName
                holder.itemView.findViewById<EmojiconTextView>(R.id.tv_collecttext_content).text = model.content.getEmojiStr(context)
                // Only the value 1 shows the time label; any other value, including 0, hides it.
                if (model.isShowTime == 1) {
                    holder.itemView.findViewById<TextView>(R.id.tv_collecttext_time).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_collecttext_time).visibility = View.GONE
                }


            }

            TYPE_SendText -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_sendtext_head).loadUrl(UserPrefsUtils.getLoginData().avatar)
                holder.itemView.findViewById<EmojiconTextView>(R.id.tv_sendtext_content).text = model.content.getEmojiStr(context)
                holder.itemView.findViewById<TextView>(R.id.tv_sendtext_name).text = UserPrefsUtils.getLoginData().name
                if (model.isShowTime == 1) {
                    holder.itemView.findViewById<TextView>(R.id.tv_sendtext_time).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_sendtext_time).visibility = View.GONE
                }
            }

            TYPE_sendVoice -> {
                holder.itemView.findViewById<TextView>(R.id.tv_sendvoice_name).text = UserPrefsUtils.getLoginData().name
                holder.itemView.findViewById<ImageView>(R.id.iv_sendvoice_head).loadUrl(UserPrefsUtils.getLoginData().avatar)
                // The bubble width grows with the clip length: getPecent scales dp_180 by the
                // seconds, and dp_20 is added as a minimum. For example, 30 seconds gives 0.3 ×
                // dp_180 + dp_20, and 150 seconds is capped at dp_180 + dp_20.
                val width = (mContext.resources.getDimension(R.dimen.dp_180) * getPecent(model.seconds)).toInt() + mContext.resources.getDimension(R.dimen.dp_20)
                holder.itemView.findViewById<TextView>(R.id.tv_sendvoice_voice).width = width.toInt()
                holder.itemView.findViewById<TextView>(R.id.tv_sendvoice_voice).text = "${model.seconds}''"
                // The message and its position are also stored as tags on the bubble, so code
                // holding only the view can recover them.
                holder.itemView.findViewById<LinearLayout>(R.id.ll_sendvoice_voice).tag = model
                holder.itemView.findViewById<LinearLayout>(R.id.ll_sendvoice_voice).setTag(R.id.param_1, position)


                holder.itemView.findViewById<LinearLayout>(R.id.ll_sendvoice_voice).setOnClickListener {

                    onMyItemOnclick?.onClick(model, position)
                }


                // The shared field is overwritten each time a sent-voice row is bound, so it holds
                // the drawable of the most recently bound voice row, not necessarily the one that
                // is playing.
                animationDrawable = holder.itemView.findViewById<ImageView>(R.id.iv_sendvoice_voice).background as AnimationDrawable

                //判断是否是正在播放的语音，如果是重新开启动画
                if (currentVoicePosition == position) {
                    animationDrawable.start()
                } else {
                    // Resetting to frame 0 before stopping makes a recycled row show the idle icon
                    // instead of a mid-animation frame.
                    animationDrawable.selectDrawable(0)
                    animationDrawable.stop()
                }

            }
            TYPE_collectKapian -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_colleckapian_head).loadUrl(model.photoUrl)
                holder.itemView.findViewById<TextView>(R.id.tv_colleckapian_name).text = model.collecttextName


                // The card is stored as a JSON string in content, so each bind parses it again
                // into a BaseKapianResp.
                val kpData = CommonConfig.fromJson(model.content, BaseKapianResp::class.java)

                holder.itemView.findViewById<TextView>(R.id.tv_colectKapian_title).text = kpData.title

                // A new nested adapter and layout manager are created on every bind and replace
                // any that the recycled row already had.
                val adapter = ChatKaPianAdapter(getMContext())
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_collectkapian).layoutManager = LinearLayoutManager(getMContext())
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_collectkapian).adapter = adapter

                adapter.setData(kpData.item)

                // The pay button is hidden unless the card type is "1". It is shown only when
                // trade_status is "1".
                holder.itemView.findViewById<Button>(R.id.bt_collectkp_qzf).visibility = View.GONE
                // The button is first hidden unconditionally, so a recycled row from a
                // pending-payment card does not keep a visible button.
                if (kpData.type == "1") {

                    if (kpData.order?.trade_status == "1") {
                        holder.itemView.findViewById<Button>(R.id.bt_collectkp_qzf).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<Button>(R.id.bt_collectkp_qzf).visibility = View.GONE
                    }

                }


                // Tapping an item in the card, or the row itself, opens the order details with the
                // order's sn; when order is null, the extra is passed as null.
                adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<BaseKapianItemResp> {
                    override fun onItemClick(item: BaseKapianItemResp, position: Int) {

                        getMContext().startActivity<FwddOrderXqActivity>("sn" to kpData.order?.sn)

                    }

                })


                holder.itemView.setOnClickListener {
                    getMContext().startActivity<FwddOrderXqActivity>("sn" to kpData.order?.sn)
                }

                holder.itemView.findViewById<Button>(R.id.bt_collectkp_qzf).setOnClickListener {

                    // The pay action receives the order object as parsed from this message's JSON.
                    OteherHttpUtils.FwddQzf(getMContext(), kpData.order)


                }





            }
            // Same flow as the received card, but the header shows the logged-in user's name and
            // avatar.
            TYPE_sendKapian -> {


                holder.itemView.findViewById<TextView>(R.id.tv_sendkapian_name).text = UserPrefsUtils.getLoginData().name
                holder.itemView.findViewById<ImageView>(R.id.iv_sendkapian_head).loadUrl(UserPrefsUtils.getLoginData().avatar)

                val kpData = CommonConfig.fromJson(model.content, BaseKapianResp::class.java)
                holder.itemView.findViewById<TextView>(R.id.tv_sendkapian_title).text = kpData.title

                val adapter = ChatKaPianAdapter(getMContext())
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_sendkapian).layoutManager = LinearLayoutManager(getMContext())
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_sendkapian).adapter = adapter
                adapter.setData(kpData.item)

                holder.itemView.findViewById<Button>(R.id.bt_sendkp_qzf).visibility = View.GONE
                if (kpData.type == "1") {

                    if (kpData.order?.trade_status == "1") {
                        holder.itemView.findViewById<Button>(R.id.bt_sendkp_qzf).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<Button>(R.id.bt_sendkp_qzf).visibility = View.GONE
                    }

                }

                adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<BaseKapianItemResp> {
                    override fun onItemClick(item: BaseKapianItemResp, position: Int) {
                        getMContext().startActivity<FwddOrderXqActivity>("sn" to kpData.order?.sn)

                    }

                })


                holder.itemView.setOnClickListener {
                    getMContext().startActivity<FwddOrderXqActivity>("sn" to kpData.order?.sn)
                }



                holder.itemView.findViewById<Button>(R.id.bt_sendkp_qzf).setOnClickListener {

                    OteherHttpUtils.FwddQzf(getMContext(), kpData.order)

                }



            }

        }
    }


    /**
     * An empty holder; all child views are found again on each bind.
     */
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    /**
     * Implemented by the host screen to react to a voice-bubble tap, for example to start playback
     * and then call startVoice.
     */
    interface OnMyItemOnclick {
        fun onClick(itemData: ChatResp, position: Int)

    }

    fun setonMyItemOnclick(onMyItemOnclick: OnMyItemOnclick) {
        this.onMyItemOnclick = onMyItemOnclick
    }


    private lateinit var animationDrawable: AnimationDrawable

    /**
     * Only records the position; the animation changes when that row is next bound, so the caller
     * has to trigger a rebind.
     */
    fun startVoice(position: Int) {
        currentVoicePosition = position
    }




    /**
     * -1 matches no position, so every rebound voice row resets to its idle frame.
     */
    fun endVoice() {
        currentVoicePosition = -1
    }

    /**
     * Holds the adapter position of the voice message being played, or -1 when none is playing.
     */
    private var currentVoicePosition = -1


    /**
     * Lets callers check which position is playing; -1 means none.
     */
    fun getIsStaring(): Int {
        return currentVoicePosition
    }



    /**
     * Maps a length in seconds to a 0–1 fraction, reaching 1 at 100 seconds and staying there; for
     * example, 45 gives 0.45 and 250 gives 1.
     */
    private fun getPecent(audioLength: Int): Float {
        return when {
            audioLength <= 100 -> {
                audioLength / 100f
            }
            else -> {
                1f
            }
        }
    }

}
