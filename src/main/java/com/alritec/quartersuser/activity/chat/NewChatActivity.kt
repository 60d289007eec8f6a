/*
 * Runs one chat conversation screen. It reads a StartChatResp from the launching intent and shows
 * that chat's messages in a RecyclerView backed by mlist. Typed text is sent over a gRPC stream,
 * and voice clips are played with a single shared MediaPlayer. When the target's group type is
 * LTS, the presenter is subscribed to the group and supplies history and new messages through
 * getLtsMsgList and getLtsMsgData; every other target loads stored history from ChatDataUtils.
 * Incoming event-bus messages, acknowledged sends and recorded clips all end the same way: they
 * are appended to mlist, the adapter is reset with it, and the list scrolls to the last row.
 * startChatResp is set in onActivityStart and the views and player in initBaseUi, and initBaseData
 * and setBaseListener read both, so they must run after those two.
 */
package com.alritec.quartersuser.activity.chat

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.LogUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.NewChatAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.ChatResp
import com.alritec.quartersuser.data.procotol.chat.ImageModel
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.ext.getMyAckData
import com.alritec.quartersuser.ext.getType
import com.alritec.quartersuser.ext.IsGroupType
import com.alritec.quartersuser.im.ChatDataUtils
import com.alritec.quartersuser.im.ChatUiUtils
import com.alritec.quartersuser.im.ChatUtils
import com.alritec.quartersuser.im.GrpcUtils
import com.alritec.quartersuser.mvp.chat.NewChatPresenter
import com.alritec.quartersuser.mvp.chat.NewChatView
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.widgets.chatview.EmojiFragment
import com.alritec.quartersuser.widgets.chatview.EmojiHorizontalRecyclerviewAdapter
import com.alritec.quartersuser.widgets.chatview.EmotionKeyboard
import com.alritec.quartersuser.widgets.chatview.Lemoji
import com.alritec.quartersuser.widgets.chatview.LeoOnItemClickManagerUtils
import com.alritec.quartersuser.widgets.chatview.NoHorizontalScrollerVPAdapter
import com.alritec.quartersuser.widgets.chatview.audiorecord.AudioRecorderButton

import io.grpc.stub.StreamObserver

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import org.jetbrains.anko.startActivity

import zome.chat.ChatHandler
import zome.chat.ChatMessage

/**
 * Implements NewChatView so the presenter can push group history and live group messages back into
 * the same list that local sends and event-bus messages use.
 */
class NewChatActivity : BaseMvpActivity<NewChatPresenter>(), NewChatView {

    lateinit var audioRecordButton: AudioRecorderButton
    lateinit var image_add: ImageView
    lateinit var img_voice: ImageView
    private lateinit var emotion_button: ImageView
    lateinit var bar_edit_text: EditText
    lateinit var text_send: TextView
    private lateinit var rxPermissions: RxPermissions
    private lateinit var mEmotionKeyboard: EmotionKeyboard

    /**
     * The single list behind the chat adapter. Every append path adds to it and then passes the
     * same list to setData. Only initBaseData replaces it, and only for non-LTS targets.
     */
    var mlist: MutableList<ChatResp> = ArrayList()

    override fun creatPresenter(): NewChatPresenter {
        return NewChatPresenter()
    }

    override fun onActivityStart() {
        setIsFullScreen(false)
        setShowStatusBar(false)
        setContentView(R.layout.activity_new_chat)
        // Every later group-type check, the title, sends and the chat-details screen read this
        // parsed object.
        startChatResp =
            CommonConfig.fromJson(intent.getStringExtra("StartChatResp").toString(), StartChatResp::class.java)
        findViewById<TextView>(R.id.tv_chat_title).text = startChatResp.chatName

    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    lateinit var chatAdapter: NewChatAdapter
    lateinit var startChatResp: StartChatResp
    lateinit var downWindow: PopWindowFromDown
    lateinit var takePictureManager: TakePictureManager
    private lateinit var mMediaPlayer: MediaPlayer

    override fun initBaseUi() {
        //聊天列表
        findViewById<RecyclerView>(R.id.rv_chat_list).layoutManager = LinearLayoutManager(this)
        // Created here because setBaseListener registers the voice-click callback on this adapter
        // and would fail on an unset lateinit.
        chatAdapter = NewChatAdapter(this)
        findViewById<RecyclerView>(R.id.rv_chat_list).adapter = chatAdapter
        downWindow = PopWindowFromDown(this)
        takePictureManager = TakePictureManager(this)
        // One player is reused for every voice row: reset before each new clip, paused in onPause
        // and released in onDestroy.
        mMediaPlayer = MediaPlayer()
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        //多功能
        audioRecordButton = findViewById<View>(R.id.include_emotion_view).findViewById(R.id.audioRecordButton)
        image_add = findViewById<View>(R.id.include_emotion_view).findViewById(R.id.image_add)
        emotion_button = findViewById<View>(R.id.include_emotion_view).findViewById(R.id.emotion_button)
        bar_edit_text = findViewById<View>(R.id.include_emotion_view).findViewById(R.id.bar_edit_text)
        img_voice = findViewById<View>(R.id.include_emotion_view).findViewById(R.id.img_voice)
        text_send = findViewById<View>(R.id.include_emotion_view).findViewById(R.id.text_send)

        rxPermissions = RxPermissions(this)

        // Binds the input bar controls and the two panels to EmotionKeyboard, which
        // dispatchTouchEvent later asks to close the panels.
        mEmotionKeyboard = EmotionKeyboard.with(this)
            .setEmotionView(findViewById(R.id.ll_emotion_layout)) //绑定表情面板
            .setAddMoreView(findViewById(R.id.ll_addmore_layout)) //绑定更多选项面板
            .bindToEmotionButton(emotion_button) //绑定表情按钮
            .bindToAddMoreButton(image_add) //绑定更多按钮
            .bindToRxPerimission(rxPermissions) //绑定Rx动态权限
            .bindToContent(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)) //绑定内容view
            .bindToEditText(bar_edit_text)
            .bindToVoiceButton(img_voice) //语音和文字切换按钮
            .bindToVoiceStart(audioRecordButton) //语音按钮
            .bindToSend(text_send) //发送按钮
            .build()

    }

    override fun initBaseData() {
        // LTS groups get history from the presenter through getLtsMsgList after subscribing. Other
        // chats load stored messages right away and scroll to the newest: with five messages,
        // position 4.
        if (ChatDataUtils.getIsGroupType(startChatResp.targetType.number) == IsGroupType.LTS) {
            mPresenter.SubscribeGroup(startChatResp.friend_id)
        } else {
            mlist = ChatDataUtils.getChatDataList(startChatResp)
            chatAdapter.setData(mlist)
            findViewById<RecyclerView>(R.id.rv_chat_list).scrollToPosition(chatAdapter.itemCount - 1)

        }

        //表情
        LeoOnItemClickManagerUtils.getInstance(this).attachToEditText(bar_edit_text)

        // Only one tab exists. It starts selected because oldPosition starts at 0, which keeps the
        // strip highlight and the pager page in step.
        val model = ImageModel()
        model.icon = resources.getDrawable(R.mipmap.emj_xiao)
        model.flag = "经典笑脸"
        model.selected = true
        sourceList.add(model)


        horizontalRecyclerviewAdapter = EmojiHorizontalRecyclerviewAdapter(this)
        //设置固定大小
        findViewById<RecyclerView>(R.id.recyclerview_horizontal).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview_horizontal).adapter = horizontalRecyclerviewAdapter
        findViewById<RecyclerView>(R.id.recyclerview_horizontal).layoutManager =
            GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        horizontalRecyclerviewAdapter.setData(sourceList)
        horizontalRecyclerviewAdapter.setOnClickItemListener(object : EmojiHorizontalRecyclerviewAdapter.OnClickItemListener {
            override fun onItemLongClick(view: View?, position: Int, datas: MutableList<ImageModel>?) {

            }

            // Moves the highlight from oldPosition to the tapped tab, refreshes both rows and
            // switches the pager without animation. Tapping the current tab clears and then sets
            // the same item, so nothing changes.
            override fun onItemClick(view: View?, position: Int, datas: MutableList<ImageModel>?) {

                datas!![oldPosition].selected = false
                datas!![position].selected = true
                horizontalRecyclerviewAdapter.notifyItemChanged(oldPosition)
                horizontalRecyclerviewAdapter.notifyItemChanged(position)
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(position, false)
                oldPosition = position
            }

        })

        //加载数据
        fragments.add(EmojiFragment.newInstance(Lemoji.DATA))

        //设置适配器
        val adapter = NoHorizontalScrollerVPAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        // Mirrors the tab click from the pager side so a swipe also moves the strip highlight. Its
        // setCurrentItem targets the page that is already current.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

                sourceList[oldPosition].selected = false
                sourceList[position].selected = true
                horizontalRecyclerviewAdapter.notifyItemChanged(oldPosition)
                horizontalRecyclerviewAdapter.notifyItemChanged(position)
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(position, false)
                oldPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

    }

    /**
     * Holds the emoji pages. Its order must match sourceList, because both listeners use one
     * position to index both.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Index of the currently highlighted tab, shared by the tab-click and page-change listeners.
     */
    private var oldPosition = 0
    private lateinit var horizontalRecyclerviewAdapter: EmojiHorizontalRecyclerviewAdapter
    var sourceList: MutableList<ImageModel> = ArrayList()

    override fun setBaseListener() {
        val activity = this
        /**
         * 返回
         */
        findViewById<ImageView>(R.id.iv_chat_back).setOnClickListener {
            //如果是群聊，则暂停订阅

            if (ChatDataUtils.getIsGroupType(startChatResp.targetType.number) == IsGroupType.LTS) {
                mPresenter.CancleSubscribeGroup(startChatResp.friend_id)
            }

            finish()
        }

        /**
         * 群聊详情
         */
        findViewById<RelativeLayout>(R.id.rl_chat_more).setOnClickListener {
            // LTS, GFQ and XIAOQUN chats all open GroupChatMoreActivity with the chat passed as
            // JSON. Any other type ignores the tap.
            when (ChatDataUtils.getIsGroupType(startChatResp.targetType.number)) {
                IsGroupType.LTS -> {
                    activity.startActivity<GroupChatMoreActivity>("startChatResp" to startChatResp.toJson())
                }
                IsGroupType.GFQ -> {
                    activity.startActivity<GroupChatMoreActivity>("startChatResp" to startChatResp.toJson())
                }
                IsGroupType.XIAOQUN -> {
                    activity.startActivity<GroupChatMoreActivity>("startChatResp" to startChatResp.toJson())
                }
                else -> {
                }
            }
        }


        /**
         * 发语音
         */
        mMediaPlayer.setOnPreparedListener {
            mMediaPlayer.start()
        }


        // When a clip ends on its own, the playing marker is cleared so the row stops showing as
        // playing.
        mMediaPlayer.setOnCompletionListener {
            chatAdapter.endVoice()
            chatAdapter.notifyDataSetChanged()
        }

        chatAdapter.setonMyItemOnclick(object : NewChatAdapter.OnMyItemOnclick {
            override fun onClick(itemData: ChatResp, position: Int) {
                // Works as a toggle. If the tapped row is the one playing, it pauses and stops.
                // Otherwise, whether no row is playing (-1) or another row is, the marker moves to
                // this row and its clip starts. Example: row 3 playing, tap 3 pauses; tap 5
                // switches playback to row 5.
                if (chatAdapter.getIsStaring() != -1) {
                    if (chatAdapter.getIsStaring() == position) {
                        mMediaPlayer.pause()
                        chatAdapter.endVoice()
                        chatAdapter.notifyDataSetChanged()
                        return
                    }
                }
                chatAdapter.startVoice(position)
                chatAdapter.notifyDataSetChanged()
                // reset returns the player to its idle state, which is required before a new data
                // source can be set while an earlier clip is loaded.
                mMediaPlayer.reset()
                // Only IOException is caught. The playing marker is cleared when the file cannot
                // be opened.
                try {
                    val file = File(itemData.audioPath)
                    // The stream is closed right after setDataSource returns; the player does not
                    // need the descriptor after that call.
                    FileInputStream(file).use { fis ->
                        mMediaPlayer.setDataSource(fis.fd)
                    }
                    mMediaPlayer.prepare()
                } catch (e: IOException) {
                    e.printStackTrace()
                    chatAdapter.endVoice()
                    chatAdapter.notifyDataSetChanged()
                }
            }

        })


        /**
         * 语音的回调按钮
         */

        audioRecordButton.setAudioFinishRecorderListener { seconds, filePath ->
            val chatResp = ChatResp()
            // Adds the recorded clip as a sendVoice row holding its length and file path. The
            // voice-click handler later plays audioPath from this row.
            chatResp.type = chatAdapter.TYPE_sendVoice
            chatResp.seconds = seconds
            chatResp.audioPath = filePath
            mlist.add(chatResp)
            chatAdapter.setData(mlist)
            findViewById<RecyclerView>(R.id.rv_chat_list).scrollToPosition(chatAdapter.itemCount - 1)
        }

        findViewById<LinearLayout>(R.id.ll_addmore_xiangce).setOnClickListener {
            SelectPhoto()
        }
        findViewById<LinearLayout>(R.id.ll_addmore_paishe).setOnClickListener {
            Carema()
        }

        // Trimmed input that is empty only shows a toast. Otherwise each tap opens a new
        // sendMessage stream and writes one text request to it.
        text_send.setOnClickListener { view ->
            var str = bar_edit_text.text.toString().trim()
            if (isStringEmpty(str)) {
                Toast.makeText(this@NewChatActivity, "请输入内容", Toast.LENGTH_SHORT).show()
            } else {
                GrpcUtils.getGrpcStub().sendMessage(object : StreamObserver<ChatHandler.Ack> {
                    var sent = false // the stream stays open after the ack; a later error is not a failed send
                    override fun onNext(value: ChatHandler.Ack?) {
                        if (value != null) {
                            // The ack is rebuilt from its serialized bytes before getMyAckData
                            // reads its status and seq.
                            var ack = ChatHandler.Ack.parseFrom(value.toByteString())
                            //消息发送成功
                            var msgack = ack.getMyAckData()
                            // Only a SENT status adds the message to the screen and stores it. Any
                            // other status leaves sent false, so a later stream error still
                            // reports failure.
                            if (msgack.status == "SENT") {
                                sent = true
                                val chatResp = ChatResp()
                                chatResp.content = str
                                // Type 2 matches the value getLtsMsgList passes for messages whose
                                // id equals the current user's uid.
                                chatResp.type = 2
                                // MsgSuccese itself posts to the UI thread, so this runOnUiThread
                                // only adds one more post.
                                runOnUiThread { MsgSuccese(chatResp) }
                                // Stores the sequence number from the acknowledged message in user
                                // preferences.
                                UserPrefsUtils.putMsgSeqNum(msgack.seq)
                                //记录消息
                                ChatDataUtils.putMsg(msgack, str, startChatResp)
                                // Every acked message goes through putMsg. GRLT and XIAOQUN chats
                                // are also written through putHhlbMsgData; other types are not.
                                when (ChatDataUtils.getIsGroupType(startChatResp.targetType.number)) {
                                    IsGroupType.GRLT -> {
                                        //聊天页面
                                        ChatDataUtils.putHhlbMsgData(msgack, str, startChatResp)
                                    }
                                    IsGroupType.XIAOQUN -> {
                                        //聊天页面
                                        ChatDataUtils.putHhlbMsgData(msgack, str, startChatResp)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }

                    }

                    override fun onError(t: Throwable?) {
                        if (sent) return
                        // Puts the unsent text back only if the box is still empty, so anything
                        // typed after the send is not overwritten.
                        runOnUiThread {
                            Toast.makeText(this@NewChatActivity, "发送失败", Toast.LENGTH_SHORT).show()
                            if (bar_edit_text.text.isEmpty()) {
                                bar_edit_text.setText(str)
                            }
                        }
                    }

                    override fun onCompleted() {

                    }

                }).onNext(ChatUtils.getChatSendMsgReq(startChatResp, str, ChatMessage.MessageType.MT_TEXT))
                // The box is cleared as soon as the request is written, before any ack, which is
                // why onError may need to restore the text.
                bar_edit_text.setText("")
            }
        }
    }

    /**
     * 相册
     */
    private fun SelectPhoto() {
        // Starts album selection with these crop settings. The callback only logs failures with
        // the denied permissions, and the success branch leaves the result unused.
        takePictureManager.setTailor(1, 1, 350, 350)
        takePictureManager.startTakeWayByAlbum()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", deniedPermissions.toString() + "相册选取失败")
            }

            override fun successful(isTailor: Boolean, outFile: File, filePath: Uri?) {

            }
        })
    }

    /**
     * 拍摄
     */
    private fun Carema() {
        // Same flow as SelectPhoto but starts the camera with its own crop settings; failures are
        // logged with the denied permissions.
        takePictureManager.setTailor(3, 4, 350, 350)
        takePictureManager.startTakeWayByCarema()
        takePictureManager.setTakePictureCallBackListener(object : TakePictureManager.takePictureCallBackListener {
            override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {
                LogUtils.print(Log.ERROR, "Caremafailed", deniedPermissions.toString() + "拍照失败")
            }

            override fun successful(isTailor: Boolean, outFile: File, filePath: Uri?) {

            }
        })
    }

    /**
     * 接收订阅消息
     */
    override fun onReceiveEvent(event: EventMessage<*>) {
        // getMyChatResp turns the event into a row for this chat. A null result means the event
        // adds nothing to the screen.
        val chatResp = ChatDataUtils.getMyChatResp(event, startChatResp)
        if (chatResp != null) {
            MsgSuccese(chatResp)
        }
    }

    /**
     * Appends one message, resets the adapter with the shared list and scrolls to the last row.
     * Running everything inside runOnUiThread lets network callbacks call this from any thread.
     */
    fun MsgSuccese(chatData: ChatResp) {
        runOnUiThread {
            mlist.add(chatData)
            chatAdapter.setData(mlist)
            findViewById<RecyclerView>(R.id.rv_chat_list).scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    /**
     * Returning true registers the screen with the event bus so onReceiveEvent is delivered.
     */
    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    override fun getLtsMsgData(ltsMsgData: MyAllChatMessageResp) {
        // Messages with empty content are dropped, so no blank row appears.
        if (!isStringEmpty(ltsMsgData.content))//消息内容不为空
        {
            val chatMsgData = ChatResp()
            chatMsgData.content = ltsMsgData.content
            chatMsgData.type = getType(ltsMsgData.type, 1)
            // Live group messages take the chat's avatar from startChatResp as their photo.
            chatMsgData.photoUrl = startChatResp.avatar
            MsgSuccese(chatMsgData)
            Log.e("公共群消息:", "新消息")

        }
    }

    override fun getLtsMsgList(ltsMsgList: MutableList<MyAllChatMessageResp>) {
        runOnUiThread {
            if (ltsMsgList.size > 0) {
                ltsMsgList.forEach { msg ->
                    val chatMsgData = ChatResp()
                    // getType receives 2 for the current user's own messages and 1 for everyone
                    // else's, the same values used for local sends and live group messages.
                    chatMsgData.type = getType(msg.type, if (msg.id == UserPrefsUtils.getUserUid()) 2 else 1)
                    chatMsgData.content = msg.content
                    mlist.add(chatMsgData)
                }
            }
            //设置适配器，并将集合更新
            chatAdapter.setData(mlist)
            //将集合移动RecycleView到最后一行
            findViewById<RecyclerView>(R.id.rv_chat_list).scrollToPosition(chatAdapter.itemCount - 1)
            Log.e("公共群消息:", "历史消息")

        }
    }

    override fun onRetry() {

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // Checked only on ACTION_DOWN. When the touch falls outside the focused input, the
            // keyboard and emoji panel close, and the event still passes on to the normal dispatch
            // below.
            if (ChatUiUtils.isShouldHideInput(currentFocus, ev)) {
                mEmotionKeyboard.closeAndEmj()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback and clears the playing marker, so no row still shows as playing when the
        // screen comes back.
        mMediaPlayer.pause()
        chatAdapter.endVoice()
        chatAdapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // The system back key cancels the LTS subscription just as the back icon does.
        if (ChatDataUtils.getIsGroupType(startChatResp.targetType.number) == IsGroupType.LTS) {
            mPresenter.CancleSubscribeGroup(startChatResp.friend_id)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The shared player is released here and not used again after this point.
        mMediaPlayer.release()
        super.onDestroy()
    }
}
