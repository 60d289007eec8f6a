/*
 * Loads the user's friend list through the presenter and shows it in a vertical list. When the
 * more button is tapped, it collects the entries whose isCheck flag is set and passes them to
 * AddGroupChatNameActivity. mlist keeps the delivered list so the tap handler can scan it. The
 * adapter must exist before getListSuccese is called.
 */
package com.alritec.quartersuser.activity.chat

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.AddGroupChatAdapter
import com.alritec.quartersuser.data.procotol.getTxlFriendResp
import com.alritec.quartersuser.mvp.chat.AddGroupChatPresenter
import com.alritec.quartersuser.mvp.chat.AddGroupChatView
import kotlinx.android.synthetic.main.activity_addgroupchat.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class AddGroupChatActivity : BaseMvpActivity<AddGroupChatPresenter>(), AddGroupChatView {
    /**
     * This is empty until getListSuccese runs, so a tap before the list arrives finds nothing
     * checked.
     */
    private var mlist: List<getTxlFriendResp> = ArrayList()
    /**
     * The list travels as the "checkFriendList" extra, which AddGroupChatNameActivity reads back
     * with getSerializableExtra.
     */
    private var CheckFriendList: MutableList<getTxlFriendResp> = ArrayList()
    private lateinit var Adapter:AddGroupChatAdapter

    override fun creatPresenter(): AddGroupChatPresenter {
        return AddGroupChatPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_addgroupchat)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        val manager = LinearLayoutManager(this)
        recycler_addgroupchat.layoutManager=manager
         Adapter = AddGroupChatAdapter(this)
        recycler_addgroupchat.adapter=Adapter
    }

    override fun initBaseData() {
        mPresenter.getFriendList()
    }

    override fun setBaseListener() {
        iv_addgroupchat_back.setOnClickListener { finish() }
        i_chat_more.setOnClickListener {
            // The list is cleared so repeated taps start fresh instead of piling up the same
            // friends.
            CheckFriendList.clear()
            for (i:Int in 0 until  mlist.size){
                if (mlist[i].isCheck){
                    CheckFriendList.add(mlist[i])
                }
            }
            // For example, one checked friend only shows the toast, while two or more open the
            // naming screen.
            if (CheckFriendList.size <2){
                toast("邀请人数必须大于2")
            }else{
                startActivity<AddGroupChatNameActivity>("checkFriendList" to CheckFriendList)
            }
        }
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {

    }

    /**
     * The list is kept in mlist and also handed to the adapter, so the later scan reads isCheck on
     * these entries.
     */
    override fun getListSuccese(list: List<getTxlFriendResp>) {
        mlist=list
        Adapter.setData(list)
    }


}
