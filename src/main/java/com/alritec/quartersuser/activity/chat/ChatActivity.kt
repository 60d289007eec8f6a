/*
 * Shows one chat conversation. The peer is read from a StartChatResp JSON extra and sets the
 * title. History loads through ChatDataUtils into mlist, and later event-bus messages are appended
 * to that same list. startChatResp is parsed in onActivityStart and read by every later hook, so
 * that hook has to run first. A mic icon swaps the text field for a hold-to-talk button, whose
 * touches drive voiceArcVIew_chat until one of its view callbacks hides it again.
 */
package com.alritec.quartersuser.activity.chat

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ChatAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.ChatResp
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.im.ChatDataUtils
import com.alritec.quartersuser.im.GrpcUtils
import com.alritec.quartersuser.mvp.message.ChatPresenter
import com.alritec.quartersuser.mvp.message.ChatView
import com.alritec.quartersuser.widgets.chatview.VoiceOprCallback
import com.alritec.quartersuser.widgets.chatview.VoiceViewCallback

import kotlinx.android.synthetic.main.activity_chat.*

import org.jetbrains.anko.startActivity

class ChatActivity : BaseMvpActivity<ChatPresenter>(), ChatView {

    /**
     * Shared by the history load and onReceiveEvent. The load replaces it outright, each event
     * appends to it, and the whole list is handed to adapter.setData every time.
     */
    var mlist = mutableListOf<ChatResp>()
    /**
     * True while the text field is shown, false while the hold-to-talk button is shown; ivAudio
     * flips it on each tap.
     */
    var isInput = true
    lateinit var adapter: ChatAdapter
    override fun creatPresenter(): ChatPresenter {
        return ChatPresenter()
    }

    lateinit var startChatResp: StartChatResp

    override fun onActivityStart() {
        setContentView(R.layout.activity_chat)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        startChatResp =
            CommonConfig.fromJson(
                intent.getStringExtra("StartChatResp").toString(),
                StartChatResp::class.java
            )
    }

    override fun initBaseUi() {
        // Prefers the remarks set for this peer and falls back to nick_name when remarks is empty
        // by isStringEmpty.
        if (!startChatResp.remarks.isStringEmpty()) {
            tv_chat_title.text = startChatResp.remarks
        } else {
            tv_chat_title.text = startChatResp.nick_name
        }
        val manager = LinearLayoutManager(this)
        rv_chat_list.layoutManager = manager
        adapter = ChatAdapter(this)
        rv_chat_list.adapter = adapter

    }

    override fun initBaseData() {
        // The history fetch runs inside the base class's launch block; the adapter is filled and
        // scrolled only after getChatDataList returns.
        launch({
            mlist = ChatDataUtils.getChatDataList(startChatResp)
            adapter.setData(mlist)
            // Scrolling to itemCount-1 keeps the newest message in view, e.g. 20 loaded messages
            // scroll to position 19.
            rv_chat_list.scrollToPosition(adapter.itemCount-1)
        })
    }

    override fun setBaseListener() {
        iv_chat_back.setOnClickListener {
            finish()
        }
        i_chat_more.setOnClickListener {
            startActivity<ChatMoreActivity>()
        }

        ivAudio.setOnClickListener {
            if (isInput) {
                isInput = false
                et_chat_content.visibility = View.GONE
                bt_chat_video.visibility = View.VISIBLE
            } else {
                isInput = true
                et_chat_content.visibility = View.VISIBLE
                bt_chat_video.visibility = View.GONE
            }


        }
        // Returning true consumes every event, so the button keeps getting MOVE and UP after DOWN.
        // A DOWN opens and feeds the arc view only while it is hidden. MOVE and UP are forwarded
        // only while it is visible, and other actions such as cancel are ignored.
        bt_chat_video.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (voiceArcVIew_chat.visibility == View.GONE) {
                        voiceArcVIew_chat.visibility = View.VISIBLE
                        voiceArcVIew_chat.responseTouchEvent(event)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (voiceArcVIew_chat.visibility == View.VISIBLE) {
                        voiceArcVIew_chat.responseTouchEvent(event)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (voiceArcVIew_chat.visibility == View.VISIBLE) {
                        voiceArcVIew_chat.responseTouchEvent(event)
                    }
                }
            }
            true
        }
        // Recording callbacks only log here.
        voiceArcVIew_chat.setOprCallback(object : VoiceOprCallback {
            override fun startRecord() {
                Log.e("eewfwefwfwfw", "startRecord")
            }

            override fun stopRecord() {
                Log.e("eewfwefwfwfw", "stopRecord")
            }

            override fun cancelRecord() {
                Log.e("eewfwefwfwfw", "cancelRecord")
            }
        })

        // Every view callback ends in resetVoiceView, so after cancel or send the arc view is
        // hidden and the next ACTION_DOWN can reopen it.
        voiceArcVIew_chat.setViewCallback(object : VoiceViewCallback {
            override fun cancelAction() {
                Log.e("eewfwefwfwfw", "cancelAction")
                resetVoiceView()
            }

            override fun sendAction(message: String) {
                Log.e("eewfwefwfwfw", "sendAction")
                resetVoiceView()
            }

            override fun SendVoice() {
                Log.e("eewfwefwfwfw", "SendVoice")
                resetVoiceView()
            }
        })
       btn_chat_send.setOnClickListener {
           val content = et_chat_content.text
           // Trimming first means input made only of spaces counts as empty and gets the toast.
           if (content.trim().toString().isStringEmpty()){
               Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
           }else{
               GrpcUtils.getGrpcStub()
           }
       }

    }

    /**
     * Resetting before hiding leaves the view clean for the next press, and the GONE state is what
     * the ACTION_DOWN branch checks.
     */
    private fun resetVoiceView() {
        voiceArcVIew_chat.doReset()
        voiceArcVIew_chat.visibility = View.GONE

    }

    /**
     * No base title view is used; the layout's own header holds the back icon and tv_chat_title.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    /**
     * getMyChatResp turns the event into a message for this conversation or returns null. Null
     * events are dropped, and others are appended to mlist and scrolled into view.
     */
    override fun onReceiveEvent(event: EventMessage<*>) {
        val myChatResp = ChatDataUtils.getMyChatResp(event,startChatResp)
        if (myChatResp != null){
            mlist.add(myChatResp)
            adapter.setData(mlist)
            rv_chat_list.scrollToPosition(adapter.itemCount-1)
        }
    }

    /**
     * Opting into the event bus is what makes onReceiveEvent get called.
     */
    override fun isRegisteredEventBus(): Boolean = true

    override fun onRetry() {
    }
}
