/*
 * Runs a group chat screen. It reads a JSON group descriptor from the launching intent, asks the
 * presenter for the group's details and shows the returned name and member count as the title.
 * onActivityStart must parse the descriptor before initBaseData uses it, and initBaseUi must
 * create the adapters and look up the input views before initBaseData fills them. The emoji
 * category strip and the emoji pager share sourceList, fragments and oldPosition so that exactly
 * one category stays highlighted. The media player made during UI setup is released when the
 * activity is destroyed.
 */
package com.alritec.quartersuser.activity.chat

import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.PopWindowFromDown
import com.tbruyelle.rxpermissions2.RxPermissions
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.NewChatAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.ChatResp
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import com.alritec.quartersuser.data.procotol.chat.ImageModel
import com.alritec.quartersuser.data.procotol.chat.StartChatGoupResp
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import zome.chat.ChatMessage
import com.alritec.quartersuser.mvp.chat.ChatGroupPresenter
import com.alritec.quartersuser.mvp.chat.ChatGroupView
import com.alritec.quartersuser.utils.TakePictureManager
import com.alritec.quartersuser.widgets.chatview.EmojiFragment
import com.alritec.quartersuser.widgets.chatview.EmojiHorizontalRecyclerviewAdapter
import com.alritec.quartersuser.widgets.chatview.EmotionKeyboard
import com.alritec.quartersuser.widgets.chatview.Lemoji
import com.alritec.quartersuser.widgets.chatview.LeoOnItemClickManagerUtils
import com.alritec.quartersuser.widgets.chatview.NoHorizontalScrollerVPAdapter
import com.alritec.quartersuser.widgets.chatview.audiorecord.AudioRecorderButton

import kotlinx.android.synthetic.main.activity_chat_group.*

import org.jetbrains.anko.startActivity

class NewChatGroupActivity : BaseMvpActivity<ChatGroupPresenter>(), ChatGroupView {
    /**
     * Set only in onActivityStart; because it is lateinit, reading it before that throws.
     */
    private lateinit var startChatGoupResp: StartChatGoupResp
    lateinit var takePictureManager: TakePictureManager
    override fun creatPresenter(): ChatGroupPresenter {
        return ChatGroupPresenter()
    }

    override fun onActivityStart() {
        isFullScreen = false
        setContentView(R.layout.activity_chat_group)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // A missing extra becomes the string "null" through toString(), so fromJson still gets
        // called and receives that text.
        startChatGoupResp =
            CommonConfig.fromJson(
                intent.getStringExtra("StartChatGoupResp").toString(),
                StartChatGoupResp::class.java
            )
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun initBaseUi() {
        rv_chatGroup_list.layoutManager = LinearLayoutManager(this)
        // chatAdapter has to exist here, because initBaseData's launch block calls setData on it.
        chatAdapter = NewChatAdapter(this)
        rv_chatGroup_list.adapter = chatAdapter
        downWindow = PopWindowFromDown(activity = this)
        takePictureManager = TakePictureManager(this)
        mMediaPlayer = MediaPlayer()
        //设置声音
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        //语音申请
        audioRecordButton = include_emotion_view.findViewById(R.id.audioRecordButton)
        //图片和更多
        image_add = include_emotion_view.findViewById(R.id.image_add)
        //表情控制
        emotion_button = include_emotion_view.findViewById(R.id.emotion_button)
        //输入框
        bar_edit_text = include_emotion_view.findViewById(R.id.bar_edit_text)
        //语音
        img_voice = include_emotion_view.findViewById(R.id.img_voice)
        //发送
        text_send = include_emotion_view.findViewById(R.id.text_send)
        //权限
        rxPermissions = RxPermissions(this)

        // The builder connects the emoji panel, the add-more panel, the input field, the voice and
        // send controls and the permission helper into one keyboard controller; build() is called
        // only after every binding is set.
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(ll_emotion_layout)
            .setAddMoreView(ll_addmore_layout).bindToEmotionButton(emotion_button)
                .bindToAddMoreButton(image_add).bindToRxPerimission(rxPermissions)
            .bindToContent(smartRefreshLayout)
            .bindToEditText(bar_edit_text).bindToVoiceButton(img_voice)
            .bindToVoiceStart(audioRecordButton)
                .bindToSend(
                    text_send
                ).build()
    }

    override fun initBaseData() {
        // Sends the parsed group id and type to the presenter; the answer comes back through
        // getChatGroupInfo.
        mPresenter.getChatGroupInfo(startChatGoupResp.group_id, startChatGoupResp.type)


        // Loads mlist into the adapter and then jumps to the last row, itemCount - 1, so the
        // newest message is visible.
        launch {
            chatAdapter.setData(mlist)
            rv_chatGroup_list.scrollToPosition(chatAdapter.itemCount - 1)
        }
        LeoOnItemClickManagerUtils.getInstance(this).attachToEditText(bar_edit_text)
        // 初始化表情切换按钮

        val model = ImageModel()
        model.icon = resources.getDrawable(R.mipmap.emj_xiao)
        model.flag = "经典笑脸"
        // The first category starts selected, which matches oldPosition's initial 0.
        model.selected = true
        sourceList.add(model)

        horizontalRecyclerviewAdapter = EmojiHorizontalRecyclerviewAdapter(this)
        recyclerview_horizontal.setHasFixedSize(true)
        recyclerview_horizontal.adapter = horizontalRecyclerviewAdapter
        recyclerview_horizontal.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        //添加数据
        horizontalRecyclerviewAdapter.setData(sourceList)
        // Moves the highlight from oldPosition to the tapped entry, redraws only those two rows
        // and switches the pager without animation. For example, tapping position 1 while
        // oldPosition is 0 clears entry 0, marks entry 1, shows page 1 and sets oldPosition to 1.
        horizontalRecyclerviewAdapter.setOnClickItemListener(object : EmojiHorizontalRecyclerviewAdapter.OnClickItemListener {
            override fun onItemClick(v: View, position: Int, datas: List<ImageModel>) {
                datas[oldPosition].selected = false
                datas[position].selected = true
                horizontalRecyclerviewAdapter.notifyItemChanged(oldPosition)
                horizontalRecyclerviewAdapter.notifyItemChanged(position)
                viewPager.setCurrentItem(position, false)
                oldPosition = position
            }

            override fun onItemLongClick(view: View?, position: Int, datas: List<ImageModel>) {
            }
        })
        // Pages are added in the same order as sourceList, because both listeners use one position
        // to index the strip and the pager alike.
        fragments.add(EmojiFragment.newInstance(Lemoji.DATA))
        val noHorizontalScrollerVPAdapter = NoHorizontalScrollerVPAdapter(supportFragmentManager, fragments)
        viewPager.adapter = noHorizontalScrollerVPAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            // A swipe does the same bookkeeping as a tap on the strip. The setCurrentItem call
            // here targets the page that is already showing.
            override fun onPageSelected(position: Int) {
                sourceList[oldPosition].selected = false
                sourceList[position].selected = true
                horizontalRecyclerviewAdapter.notifyItemChanged(oldPosition)
                horizontalRecyclerviewAdapter.notifyItemChanged(position)
                viewPager.setCurrentItem(position, false)
                oldPosition = position
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })
    }

    override fun setBaseListener() {
        iv_chatGroup_back.setOnClickListener {
            finish()
        }
        // Type "1" maps to TT_GROUP; any other value, null included, maps to TT_SYSGROUP.
        rl_chatGroup_more.setOnClickListener {
            // GroupChatMoreActivity reads the group as a StartChatResp under "startChatResp".
            startActivity<GroupChatMoreActivity>("startChatResp" to StartChatResp().apply { friend_id = startChatGoupResp.group_id
                targetType = if (startChatGoupResp.type == "1") ChatMessage.TargetType.TT_GROUP else ChatMessage.TargetType.TT_SYSGROUP }.toJson())
        }
    }

    override fun getChatGroupInfo(data: GroupChatInfoResp) {
        // If group_users is null, the template prints "null" inside the parentheses, for example
        // "Team(null)".
        tv_chatGroup_title.text = "${data.name}(${data.group_users?.size})"
    }

    lateinit var chatAdapter: NewChatAdapter
    var mlist: List<ChatResp> = ArrayList<ChatResp>()

    override fun onRetry() {
    }

    override fun onDestroy() {
        // The check prevents a crash when the activity is destroyed before initBaseUi has assigned
        // the player.
        if (::mMediaPlayer.isInitialized) {
            mMediaPlayer.release()
        }
        super.onDestroy()
    }

    lateinit var audioRecordButton: AudioRecorderButton
    lateinit var bar_edit_text: EditText
    lateinit var image_add: ImageView
    private lateinit var emotion_button: ImageView
    private var rxPermissions: RxPermissions? = null
    lateinit var text_send: TextView
    lateinit var img_voice: ImageView
    lateinit var downWindow: PopWindowFromDown
    private lateinit var mEmotionKeyboard: EmotionKeyboard
    private lateinit var horizontalRecyclerviewAdapter: EmojiHorizontalRecyclerviewAdapter
    /**
     * Index into sourceList and fragments of the highlighted category. Both the tap listener and
     * the swipe listener read and update it.
     */
    private var oldPosition: Int = 0
    private val fragments = ArrayList<Fragment>()

    private lateinit var mMediaPlayer: MediaPlayer

    /**
     * Emoji category entries shown in the horizontal strip; entry i corresponds to the pager
     * fragment at index i.
     */
    var sourceList: MutableList<ImageModel> = ArrayList<ImageModel>()
}
