/*
 * Runs the settings screen for a group chat. The conversation arrives as JSON in the intent, and
 * its target type picks the argument of a presenter request. The presenter's reply fills the title
 * and the member grid. That reply is kept in groupChatInfoResp, which most row click handlers
 * read, so those rows do nothing until it arrives. The group type and the current user's member
 * type then decide which optional rows become visible. Exit and disband each go through a
 * confirmation dialog whose listener calls the presenter, and the matching success callback closes
 * the screen.
 */
package com.alritec.quartersuser.activity.chat

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.ChatGroupSqglyActivity
import com.alritec.quartersuser.activity.ChatQggActivity
import com.alritec.quartersuser.activity.LookGroupPeopleActivity
import com.alritec.quartersuser.adapter.GroupChatMorePeopleAdapter
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import com.alritec.quartersuser.data.procotol.chat.Group_users
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.ext.IsGroupType
import com.alritec.quartersuser.im.ChatDataUtils
import com.alritec.quartersuser.mvp.chat.GroupChatMorePresenter
import com.alritec.quartersuser.mvp.chat.GroupChatMoreView
import com.alritec.quartersuser.utils.UserPrefsUtils

import kotlinx.android.synthetic.main.activity_group_chat_more.*
import org.jetbrains.anko.startActivity

class GroupChatMoreActivity : BaseMvpActivity<GroupChatMorePresenter>(), GroupChatMoreView {
    /**
     * Set in onActivityStart, so that must run before initBaseData and before any click on the
     * members row reads it.
     */
    private lateinit var startChatResp: StartChatResp
    lateinit var mlist: List<Group_users>
    lateinit var peopleAdapter: GroupChatMorePeopleAdapter
    /**
     * Null until getChatGroupInfo stores the presenter's reply; every handler that reads it is
     * wrapped in let and skips while it is null.
     */
    var groupChatInfoResp: GroupChatInfoResp? = null
    override fun creatPresenter(): GroupChatMorePresenter {
        return GroupChatMorePresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_group_chat_more)
        mTitleView?.setTitle("聊天信息")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        val intExtra = intent.getStringExtra("startChatResp")
        // The extra holds the conversation as JSON, the same form passed on to
        // LookGroupPeopleActivity through toJson below.
        startChatResp = CommonConfig.fromJson(intExtra.toString(),StartChatResp::class.java)
    }

    override fun initBaseUi() {
        // Four member cells per row.
        recycler_group_chatmore.layoutManager = GridLayoutManager(this, 4)
        // setBaseListener registers the item click on this adapter, so this method must run first
        // or the lateinit access throws.
        peopleAdapter = GroupChatMorePeopleAdapter(this)
        recycler_group_chatmore.adapter = peopleAdapter
    }

    override fun initBaseData() {

        // GFQ and LTS both request with "2" and XIAOQUN with "1"; a type not listed here makes no
        // request, so groupChatInfoResp stays null.
        when (ChatDataUtils.getIsGroupType(startChatResp.targetType.number)) {
            IsGroupType.GFQ -> {
                mPresenter.getChatGroupInfo(startChatResp.friend_id, "2")
            }
            IsGroupType.LTS -> {
                mPresenter.getChatGroupInfo(startChatResp.friend_id, "2")
            }
            IsGroupType.XIAOQUN -> {
                mPresenter.getChatGroupInfo(startChatResp.friend_id, "1")
            }
        }


    }

    override fun setBaseListener() {
        this.ll_groupChatMore_ts.setOnClickListener {
            startActivity<AllIChoseContetentActivity>(
                "mode" to 5,
                "sn" to ""
            )
        }
        this.ll_groupChatMore_qgl.setOnClickListener {
            // A tap before the group info has arrived does nothing.
            groupChatInfoResp?.let {
                startActivity<ChatGroupQglActivity>("groupChatInfoResp" to it.toJson())
            }
        }
        this.tv_chatmore_ckqcy.setOnClickListener {
            startActivity<LookGroupPeopleActivity>("startChatResp" to startChatResp.toJson())

        }
        this.ll_groupChatMore_qbz.setOnClickListener {
            startActivity<ChatGroupQbzActivity>()

        }
        this.ll_groupChatMore_sqqgl.setOnClickListener {
            groupChatInfoResp?.let {
                startActivity<ChatGroupSqglyActivity>(
                    "groupId" to it.id
                )
            }

        }
        this.ll_groupChatMore_gg.setOnClickListener {
            groupChatInfoResp?.let {
                startActivity<ChatQggActivity>(
                    "groupId" to it.id
                )
            }

        }
        this.tv_groupchatmore_jiesan.setOnClickListener {
            groupChatInfoResp?.let {
                // The dialog's OK runs DelectGroupListener, which asks the presenter to disband;
                // DelectGroupSuccese then closes the screen.
                DialogUtils.showBoxDialog(this@GroupChatMoreActivity,"确认要解散该群?",DelectGroupListener(this@GroupChatMoreActivity, it))
            }
        }
        this.tv_groupchatmore_tuichu.setOnClickListener {
            groupChatInfoResp?.let {
                // The dialog's OK runs LoginoutGrouprListener, which asks the presenter to leave;
                // LoginOutSuccese then closes the screen.
                DialogUtils.showBoxDialog(this@GroupChatMoreActivity,"确认要退出群聊?",LoginoutGrouprListener(this@GroupChatMoreActivity, it))
            }
        }
        peopleAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<Group_users> {
            override fun onItemClick(item: Group_users, position: Int) {
                // Compares with the stored uid of the signed-in user, so tapping one's own cell
                // shows a toast instead of opening the profile screen.
                if (!(item.uid.equals(UserPrefsUtils.getUserUid()))) {
                    startActivity<ChatGroupPeopleInfoActivity>("group_users" to item.toJson())

                } else {
                    Toast.makeText(this@GroupChatMoreActivity, "不能查看自己", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    override fun onRetry() {

    }

    /**
     * Called when the presenter reports the exit succeeded; finish leaves this screen because its
     * data no longer applies to the user.
     */
    override fun LoginOutSuccese() {
        Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun DelectGroupSuccese() {
        Toast.makeText(this, "解散群成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Presenter callback. For example, 12 members make the title "聊天信息(12)"; if group_users is
     * null, the title and grid keep their earlier state.
     */
    override fun getChatGroupInfo(data: GroupChatInfoResp) {
        groupChatInfoResp = data
        this.tv_groupmore_groupName.text = data.name
        data.group_users?.let {
            mTitleView?.setTitle("聊天信息(" + it.size+")")
            peopleAdapter.setData(it)
        }

        // Which settings rows are shown depends on the group type and the member type
        if (data.type.equals("1")) {
            // Example: type "1" with member_type "1" or "2" gives mode 0, which includes the
            // disband row; any other member type gives mode 1 with the exit row. If user_info is
            // null, no optional row is shown.
            data.user_info?.let {
                if (it.member_type.equals("1") || it.member_type.equals("2")) {
                    ShowGroupMoreUiItem(0)
                } else {
                    ShowGroupMoreUiItem(1)

                }
            }
        } else if (data.type.equals("2")) {
            // Modes 2 and 3 have the same effect, showing only the ll_groupChatMore_sqqgl row; any
            // type other than "1" or "2" shows no optional row.
            data.user_info?.let {
                if (it.member_type.equals("1") || it.member_type.equals("2")) {
                    ShowGroupMoreUiItem(2)
                } else {
                    ShowGroupMoreUiItem(3)
                }
            }
        }
    }

    /**
     * Only ever makes rows visible and never hides one, so rows shown by an earlier call stay
     * shown; a mode outside 0 to 3 changes nothing.
     */
    fun ShowGroupMoreUiItem(mode: Int) {
        when (mode) {
            0 -> {
                this.ll_groupChatMore_qgl.visibility = View.VISIBLE
                this.ll_groupChatMore_qcyqr.visibility = View.VISIBLE
                this.ll_groupChatMore_qbz.visibility = View.VISIBLE
                this.ll_groupChatMore_gg.visibility = View.VISIBLE
                this.ll_groupChatMore_zdlt.visibility = View.VISIBLE
                this.ll_groupChatMore_xsqcync.visibility = View.VISIBLE
                this.ll_groupChatMore_ts.visibility = View.VISIBLE
                this.tv_groupchatmore_jiesan.visibility = View.VISIBLE


            }
            1 -> {
                this.ll_groupChatMore_qbz.visibility = View.VISIBLE
                this.ll_groupChatMore_gg.visibility = View.VISIBLE
                this.ll_groupChatMore_zdlt.visibility = View.VISIBLE
                this.ll_groupChatMore_xsqcync.visibility = View.VISIBLE
                this.ll_groupChatMore_ts.visibility = View.VISIBLE
                this.tv_groupchatmore_tuichu.visibility = View.VISIBLE
            }
            2 -> {
                this.ll_groupChatMore_sqqgl.visibility = View.VISIBLE
            }
            3 -> {
                this.ll_groupChatMore_sqqgl.visibility = View.VISIBLE
            }

        }

    }

}
