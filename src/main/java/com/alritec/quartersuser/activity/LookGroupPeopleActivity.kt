/*
 * Shows the members of a group chat in a grid. The chat arrives as JSON in the "startChatResp"
 * intent extra and is parsed in onActivityStart, which must run before initBaseData because that
 * method reads startChatResp. initBaseData maps the chat's target type to a group-kind argument
 * and asks the presenter for the group info. getChatGroupInfo then fills the adapter and puts the
 * member count in the title.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.GroupChatMorePeopleAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import com.alritec.quartersuser.data.procotol.chat.Group_users
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.ext.IsGroupType
import com.alritec.quartersuser.im.ChatDataUtils
import com.alritec.quartersuser.mvp.chat.LookGroupPeoplePresenter
import com.alritec.quartersuser.mvp.chat.LookGroupPeopleView
import kotlinx.android.synthetic.main.activity_look_group_people.*

class LookGroupPeopleActivity : BaseMvpActivity<LookGroupPeoplePresenter>(), LookGroupPeopleView {
    override fun creatPresenter(): LookGroupPeoplePresenter = LookGroupPeoplePresenter()
    override fun onRetry() {
    }

    override fun setBaseListener() {
    }

    private lateinit var startChatResp: StartChatResp

    lateinit var mlist:List<Group_users>
    lateinit var peopleAdapter:GroupChatMorePeopleAdapter

    override fun onActivityStart() {
        setContentView(R.layout.activity_look_group_people)
        mTitleView?.setTitle("群成员")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // A missing extra becomes the text "null" through toString(), and a null parse result
        // throws at the non-null assertion.
        startChatResp= CommonConfig.fromJson(intent.getStringExtra("startChatResp").toString(),StartChatResp::class.java)!!
    }

    override fun initBaseUi() {
        // Four members are shown per row.
        recycler_group_people.layoutManager = GridLayoutManager(this,4)
        peopleAdapter = GroupChatMorePeopleAdapter(this)
        recycler_group_people.adapter = peopleAdapter
    }

    
    override fun initBaseData() {
        // XIAOQUN sends "1", while LTS and GFQ send "2". Any other type sends no request, so the
        // grid stays empty and the title stays "群成员".
        when(ChatDataUtils.getIsGroupType(startChatResp.targetType.number)){
            IsGroupType.XIAOQUN->{
                mPresenter.getChatGroupInfo(startChatResp.friend_id,"1")
            }
            IsGroupType.LTS ,IsGroupType.GFQ->{
                mPresenter.getChatGroupInfo(startChatResp.friend_id,"2")
            }
            else->{
            }
        }
    }

    override fun getChatGroupInfo(data: GroupChatInfoResp) {
        // A null group_users changes nothing. With 12 members, the title becomes "聊天信息(12)".
        data.group_users?.apply {
            mTitleView?.setTitle("聊天信息(${size})")
            peopleAdapter.setData(this)
        }
    }
}
