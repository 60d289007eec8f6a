/*
 * Lets the user choose group members to add as admins or remove from admins. The mode and the
 * group, sent as JSON, come from the intent. initBaseData asks the presenter for the group's
 * people, and getList shows either all members or only the admins depending on mode. Tapping
 * i_chat_more gathers the checked rows from showList and posts a PostGroupGlyReq. The presenter's
 * PostSuccese toasts and closes the screen.
 */
package com.alritec.quartersuser.activity.chat

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ChatAddDelectGlyAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.GroupPeopleResp
import com.alritec.quartersuser.data.procotol.PostGroupGlyReq
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import com.alritec.quartersuser.ext.getPostDouhaoStr
import com.alritec.quartersuser.mvp.chat.ChatAddDeletGlyPresenter
import com.alritec.quartersuser.mvp.chat.ChatAddDeletGlyView

import kotlinx.android.synthetic.main.activity_chat_adddelect_gly.*

class ChatAddDeletGlyActivity : BaseMvpActivity<ChatAddDeletGlyPresenter>(), ChatAddDeletGlyView {
    override fun creatPresenter(): ChatAddDeletGlyPresenter {
        return ChatAddDeletGlyPresenter()
    }
    var mode = 0//1添加 2 删除
    lateinit var groupChatInfoResp: GroupChatInfoResp
    lateinit var mAdapter: ChatAddDelectGlyAdapter
    // Rebuilt on each submit tap. Clearing it first stops repeated taps from sending the same
    // member twice.
    private var CheckList: MutableList<GroupPeopleResp> = mutableListOf()
    // Whichever list getList picked for the mode; it stays empty until the presenter answers, so
    // an early tap only shows the select toast.
    private var showList:List<GroupPeopleResp> = mutableListOf()
    override fun onActivityStart() {
        setContentView(R.layout.activity_chat_adddelect_gly)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // A missing extra falls back to mode 1.
        mode = intent.getIntExtra("mode", 1)
        groupChatInfoResp =
            CommonConfig.fromJson(
                intent.getStringExtra("groupChatInfoResp").toString(),
                GroupChatInfoResp::class.java
            )
    }

    override fun initBaseUi() {
        recycler_adddelect.layoutManager = LinearLayoutManager(this)
        mAdapter = ChatAddDelectGlyAdapter(this)
        recycler_adddelect.adapter = mAdapter

    }

    override fun initBaseData() {
        // The group id and type both come from the intent's GroupChatInfoResp.
        mPresenter.getGroupPeopleList(groupChatInfoResp.id,groupChatInfoResp.type)
    }

    override fun setBaseListener() {
        iv_addgroupchat_back.setOnClickListener {
            finish()
        }
        i_chat_more.setOnClickListener {
            CheckList.clear()
            showList.forEachIndexed { index, groupPeopleResp ->
                if (groupPeopleResp.isCheck){
                    CheckList.add(groupPeopleResp)
                }
            }

            if (CheckList.size == 0) {
                Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show()
            }
            else{
                var post = PostGroupGlyReq()
                post.group_id = groupChatInfoResp.id
                // The chosen members go into admin_id as the single string built by
                // getPostDouhaoStr.
                post.admin_id = CheckList.getPostDouhaoStr()
                // Mode 1 sends member_type "2"; any other mode, including 2, sends "3".
                if (mode==1){
                    post.member_type = "2"
                }else{
                    post.member_type = "3"
                }
                mPresenter.PostGly(post)
            }

        }
    }
    // Called after the post succeeds; finishing returns the user to the previous screen.
    override fun PostSuccese() {
        Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    // A mode other than 1 or 2 leaves showList empty and the adapter untouched.
    override fun getList(peopleList: List<GroupPeopleResp>, glyList: List<GroupPeopleResp>) {
        if (mode == 1){
            showList = peopleList
            mAdapter.setData(showList)
        }else if (mode == 2){
            showList = glyList
            mAdapter.setData(showList)
        }
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {
    }

}
