/*
 * Lists stored service notices for one sendType, taken from the "sendType" intent extra.
 * initBaseUi sets up the RecyclerView and adapter. It then loads matching messages from
 * MySqlUtils, reverses them and hands them to HomeFwtzAdapter. The list is loaded once, while the
 * UI is built, and is not refreshed later.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.HomeFwtzAdapter
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.im.MySqlUtils

class HomeFwtzActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_home_fwtz)
        mTitleView?.setTitle("服务通知")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // sendType must be set before initBaseUi queries with it. A missing extra becomes the text
        // "null".
        sendType= intent.getStringExtra("sendType").toString()
    }

    lateinit var  mAdapter: HomeFwtzAdapter
    /**
     * The empty starting list is replaced in initBaseUi.
     */
    var  mlist:MutableList<MyAllChatMessageResp> =ArrayList()
    var  sendType:String =""
    override fun initBaseUi() {
        findViewById<RecyclerView>(R.id.recycler_home_fwtz).layoutManager = LinearLayoutManager(this)
        mAdapter= HomeFwtzAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_home_fwtz).adapter=mAdapter
        // toMutableList makes a new list, so the in-place reverse below leaves the query's result
        // unchanged. For example, a query giving A, B, C is shown as C, B, A.
        mlist=MySqlUtils.QueryFwtzList(sendType).toMutableList()
//        时间倒序
        mlist.reverse()
        mAdapter.setData(mlist)
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
    }

    override fun onRetry() {
    }

}
