/*
 * Shows the signed-in user's message home screen: a horizontal strip of groups fetched through the
 * presenter, and a vertical list of conversations read from local storage. Every onResume rereads
 * the conversation list. It requests groups only when a community has been chosen, and those
 * groups come back through getMyGroupListSuccese; otherwise it prompts the user to choose a
 * community. Taps open chat or notice screens, long presses delete a conversation and reload the
 * list, and the add button opens a popup menu. The adapters are lateinit and must be created in
 * initView before setListener or getChatList touches them.
 */
package com.alritec.quartersuser.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.data.MvpErrorResp
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.ChoseXiaoquActivity
import com.alritec.quartersuser.activity.HomeFwtzActivity
import com.alritec.quartersuser.activity.WdfwActivity
import com.alritec.quartersuser.activity.chat.AddGroupChatActivity
import com.alritec.quartersuser.activity.chat.MessageAddfriendActivity
import com.alritec.quartersuser.activity.chat.MessageTxlActivity
import com.alritec.quartersuser.adapter.HomeMessageGroupAdapter
import com.alritec.quartersuser.adapter.HomeMsgChatListAdapter
import com.alritec.quartersuser.data.procotol.chat.MyChatListData
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp
import com.alritec.quartersuser.ext.IsGroupType
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.ext.setMainTitle
import com.alritec.quartersuser.im.ChatDataUtils
import com.alritec.quartersuser.im.MySqlUtils
import com.alritec.quartersuser.mvp.message.HomeMessagePresenter
import com.alritec.quartersuser.mvp.message.HomeMessageView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.utils.LoginUtils
import com.alritec.quartersuser.utils.PopupWindowUtil
import com.alritec.quartersuser.utils.UserPrefsUtils

import kotlinx.android.synthetic.main.fragment_home_message.*

import org.jetbrains.anko.startActivity

class HomeMessageFragment : BaseMvpFragment<HomeMessagePresenter>(), HomeMessageView {
    override fun createPresenter(): HomeMessagePresenter {
        return HomeMessagePresenter()
    }

    /**
     * Filled by getMyGroupListSuccese; tapping a group opens a chat with mode 4 for that group.
     */
    lateinit var groupAdapter:HomeMessageGroupAdapter
    /**
     * Rebuilt on each getChatList call, so it holds only the latest sorted snapshot.
     */
    private var chatList:MutableList<MyChatListData> = mutableListOf()
    private lateinit var chatAdapter:HomeMsgChatListAdapter
    /**
     * Replaced by a new window each time the add button is pressed.
     */
    private lateinit var mPopupWindow: PopupWindow
    var groupList:List<MyGroupListResp> = mutableListOf()
    var mIsVisible = false

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_home_message)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
        // Moves the title row down by the status bar height so it sits below the status bar.
        rl_homemsg_title.getmarginParams().setMargins(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so conversation changes made while another screen was open appear
        // on return.
        getChatList()
        tv_homemsg_address.setMainTitle()
        if(IsChoseXq()){
            // Passes "2" with the tower and unit ids of the stored community choice; the groups
            // arrive later in getMyGroupListSuccese.
            mPresenter.getMyGroups("2",UserPrefsUtils.getUserChoseXqData()?.tower_id.toString(),UserPrefsUtils.getUserChoseXqData()?.unit_id.toString())
        }else{
            // With no community chosen, no groups are requested and a dialog sends the user to
            // WdfwActivity instead.
            ShowChoseXqDialog()
        }
    }

    override fun initData() {
    }

    override fun initView() {
        recycler_homemsg_group.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        groupAdapter=HomeMessageGroupAdapter(requireContext())
        recycler_homemsg_group.adapter=groupAdapter


        recycler_chatList.layoutManager= LinearLayoutManager(requireContext())
        chatAdapter= HomeMsgChatListAdapter(requireContext())
        recycler_chatList.adapter=chatAdapter
    }

    override fun onRetry() {
    }

    override fun setListener() {
        iv_homemsg_lxr.setOnClickListener(){
            requireActivity().startActivity<MessageTxlActivity>()
        }
        tv_homemsg_address.setOnClickListener(){
            requireActivity().startActivity<ChoseXiaoquActivity>()
        }

        iv_homemsg_add.setOnClickListener(){
            showPopupWindow(iv_homemsg_add)

        }

        chatAdapter.setOnItemViewClickListener(object : BaseRecyclerViewAdapter.OnitemViewClickListener<MyChatListData> {
            override fun onItemClick(view: View, item: MyChatListData, position: Int) {
                // Target id "1" marks the notice entry, which opens HomeFwtzActivity with the
                // item's sender type; every other item opens a chat with mode 1.
                if(item.myTargetId=="1"){
                    requireActivity().startActivity<HomeFwtzActivity>("sendType" to item.senderType)
                }else{
                    IntentStartUtils.startChatActivity(requireActivity(),1,item)
                }
                // The row is marked read after the next screen starts, but the list is only
                // redrawn on the next getChatList, such as on resume.
                MySqlUtils.setChatIsRead(item)
            }
        })

        chatAdapter.setOnitemLongClickListener(object : BaseRecyclerViewAdapter.OnitemLongClickListener<MyChatListData> {
            override fun onItemLongClick(item: MyChatListData, position: Int) {
                // The notice entry with target id "1" cannot be deleted, so long presses on it do
                // nothing.
                if(item.myTargetId!="1"){
                    DialogUtils.showBoxDialog(requireContext(),"是否删除该聊天记录?",object : BoxDialog.OnclickListener{
                        override fun Ok() {
                            // Messages are removed by conversation type: one-to-one chats by user,
                            // target, send type and target type, and community groups by target id
                            // alone. Other types keep their messages but still lose their list
                            // entry below.
                            when(ChatDataUtils.getIsGroupType(item.myTargetType)){
                                IsGroupType.GRLT->{ //临时个人对个人 删除消息记录
                                    MySqlUtils.removeChatMsg(UserPrefsUtils.getUserUid(),item.myTargetId,item.mySendType,item.myTargetType)
                                }
                                IsGroupType.XIAOQUN->{//小区群
                                    MySqlUtils.removeGroupChatMst(item.myTargetId)
                                }
                            }
                            // Removes the conversation's list entry, then reloads so the deleted
                            // row disappears at once.
                            MySqlUtils.removeHhlb(item)
                            getChatList()
                        }

                    })
                }

            }

        })

        groupAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<MyGroupListResp>{
            override fun onItemClick(item: MyGroupListResp, position: Int) {
                Log.e("efewf","进入群聊id"+item.id)
                IntentStartUtils.startChatActivity(requireActivity(),4,item)
            }

        })
    }


    fun getChatList(){
        // Replaces the whole list with the current user's rows, newest message first.
        chatList= MySqlUtils.QueryTemporaryChatList(UserPrefsUtils.getUserUid()).sortedByDescending { it.seq.toLongOrNull() ?: 0L }.toMutableList()
        chatAdapter.setData(chatList)
    }



    private fun showPopupWindow(anchorView: View) {
        val contentView = getPopupWindowContentView()
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        // The computed x and y place the content next to the anchor, and x is then moved 20 pixels
        // left.
        val pos = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView)
        pos[0]= pos[0]-20

        // With TOP or START gravity, the coordinates are measured from the top-left corner.
        mPopupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.START, pos[0], pos[1])
    }

    private fun getPopupWindowContentView(): View {
        // Inflated without a parent, so the window's WRAP_CONTENT size decides its bounds.
        val contentView: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_popwindow_homemsg_add, null)

        val menuItem1 = contentView.findViewById(R.id.menu_item1) as TextView
        val menuItem2 = contentView.findViewById(R.id.menu_item2) as TextView
        val menuItem3 = contentView.findViewById(R.id.menu_item3) as TextView

        menuItem1.setOnClickListener() {
            requireActivity().startActivity<AddGroupChatActivity>()
        }
        menuItem2.setOnClickListener() {
            requireActivity().startActivity<MessageAddfriendActivity>()
        }
        menuItem3.setOnClickListener() {

        }

        return contentView
    }

    override fun getMyGroupListSuccese(list: List<MyGroupListResp>) {
        // Stored in groupList and given to the adapter, replacing the previous strip.
        groupList= list
        groupAdapter.setData(groupList)
    }

    override fun onMvpError(errorMsg: MvpErrorResp) {
        // Code "401" signs the user out before the message is shown; any other error only shows
        // the message as a toast.
        if(errorMsg.code=="401"){
            LoginUtils.LoginOut(requireActivity())
        }
        Toast.makeText(requireActivity(),errorMsg.message,Toast.LENGTH_SHORT).show()
    }


    fun IsChoseXq():Boolean{
        // A community counts as chosen when the stored id is not empty according to isStringEmpty.
        return !UserPrefsUtils.getUserChoseXqId().isStringEmpty()
    }

    fun ShowChoseXqDialog(){
        // Confirming opens WdfwActivity, and onResume checks the choice again when the user
        // returns.
        DialogUtils.showBoxDialog(requireContext(),"请先选择小区",object : BoxDialog.OnclickListener{
            override fun Ok() {
                requireActivity().startActivity<WdfwActivity>()
            }
        })
    }



}
