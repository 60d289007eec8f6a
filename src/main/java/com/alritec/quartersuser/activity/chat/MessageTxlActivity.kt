/*
 * Contact list screen: shows the user's friends in a RecyclerView with a header decoration and a
 * side index bar, plus shortcuts to other chat screens. initBaseData asks the presenter for the
 * friend list, and the answer arrives in getListSuccese, which gives the same list to the adapter,
 * the index bar and the decoration. initBaseUi must have run before that answer, since
 * getListSuccese dereferences mIndexBar and mDecoration with !!.
 */
package com.alritec.quartersuser.activity.chat

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.google.gson.Gson
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.ChatHmdActivity
import com.alritec.quartersuser.adapter.TxlAdapter
import com.alritec.quartersuser.data.procotol.getTxlFriendResp
import com.alritec.quartersuser.mvp.message.MessageTxlPresenter
import com.alritec.quartersuser.mvp.message.MessageTxlView
import androidx.recyclerview.widget.DividerItemDecoration
import com.alritec.quartersuser.widgets.lxr.IndexBar.widget.IndexBar
import com.alritec.quartersuser.widgets.lxr.suspension.SuspensionDecoration
import kotlinx.android.synthetic.main.activity_message_txl.*
import org.jetbrains.anko.startActivity

class MessageTxlActivity:BaseMvpActivity<MessageTxlPresenter>(),MessageTxlView{
    override fun creatPresenter(): MessageTxlPresenter {
        return MessageTxlPresenter()
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun initBaseData() {
        mPresenter.getFriendList()
    }

    override fun initBaseUi() {

        mAdapter = TxlAdapter(this)
        recycler_lxr.layoutManager = LinearLayoutManager(this)
        recycler_lxr.adapter=mAdapter

        // 标题装饰类
        recycler_lxr.addItemDecoration(SuspensionDecoration(this, mlist).also { mDecoration = it })
        // 添加分割线
        recycler_lxr.addItemDecoration(DividerItemDecoration(this, 1))
        // 侧边栏
        mTvSideBarHint = findViewById(R.id.tvSideBarHint) as TextView//HintTextView 显示首字母Hint的TextView
        mIndexBar = findViewById(R.id.indexBar) as IndexBar
        mIndexBar?.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
            ?.setNeedRealIndex(true)//设置需要真实的索引
            ?.setmLayoutManager(recycler_lxr.layoutManager as LinearLayoutManager)//设置RecyclerView的LayoutManager
    }

    override fun onActivityStart() {

        // The layout is set here, so initBaseUi and setBaseListener, which bind views from it,
        // must run after this.
        setContentView(R.layout.activity_message_txl)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }


    override fun onRetry() {

    }

    override fun setBaseListener() {
        iv_homemsg_address.setOnClickListener {
            finish()
        }

        iv_homemsg_addfriend.setOnClickListener {
            startActivity<MessageAddfriendActivity>()
        }

        ll_txl_ql.setOnClickListener {
            startActivity<ChatGroupListActivity>()
        }
        ll_msgtxl_newFriend.setOnClickListener {
            startActivity<ChatNewFriendActivity>()
        }

        ll_txl_hmd.setOnClickListener {
            startActivity<ChatHmdActivity>()
        }

        // mAdapter is created in initBaseUi; if this ran before it, the ?. call would register no
        // listener.
        mAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<getTxlFriendResp> {
            override fun onItemClick(item: getTxlFriendResp, position: Int) {
                // The tapped friend goes as JSON under a literal key rather than an
                // ActivityIntentCode constant, so ChatPeopleInfoActivity must read the same
                // string.
                startActivity<ChatPeopleInfoActivity>("getTxlFriendResp" to Gson().toJson(item))
            }
        })

    }

    private var mAdapter: TxlAdapter?=null
    private var mlist :List<getTxlFriendResp> = ArrayList()
    /**
     * All three receivers get the same list, so rows, index letters and headers stay in step;
     * invalidate() redraws the bar with the new letters.
     */
    override fun getListSuccese(list: List<getTxlFriendResp>) {
        mAdapter?.setData(list)
        // 设置indexbar数据
        mIndexBar!!.setmSourceDatas(list)//设置数据
            .invalidate()
        mDecoration!!.setmDatas(list)

    }

    private var mDecoration:SuspensionDecoration?=null
    private var mIndexBar:IndexBar?=null
    private var mTvSideBarHint: TextView?=null//HintTextView


}
