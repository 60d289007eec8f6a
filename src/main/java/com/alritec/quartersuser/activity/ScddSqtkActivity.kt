/*
 * Lets the user request a refund for the order whose sn arrives in the launching intent. Reasons
 * are fetched from UserApi, offered through a bottom wheel picker, and the chosen reason and typed
 * text are posted back. getTklylist fills mlist and the parallel showList, so checkIndex points at
 * the same reason in both. While the list is empty, the picker row and the submit button
 * re-request it instead of acting.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.ui.activity.BaseNoMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.ScddPostTkReq
import com.alritec.quartersuser.data.procotol.ScddTklyResp
import com.alritec.quartersuser.utils.WeelUtils

/**
 * 申请退款
 */
class ScddSqtkActivity : BaseNoMvpActivity() {

    //列表信息
    private var mlist: List<ScddTklyResp> = arrayListOf()
    //展示的表
    var showList: ArrayList<String> = arrayListOf()
    //选择的哪一个
    var checkIndex: Int = 0
    //id
    private var sn: String = ""
    override fun onActivityStart() {
        setContentView(R.layout.activity_scdd_sqtk)
        getMTitleView()?.setTitle("申请退款")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        sn = intent.getStringExtra(ActivityIntentCode.startToScddTk).toString()
    }

    override fun initBaseUi() {
    }

    override fun initBaseData() {
        // Reasons are requested at start so the picker has entries, and the result arrives later
        // inside launch.
        getTklylist()
    }

    override fun setBaseListener() {
        findViewById<RelativeLayout>(R.id.rl_chose_ly).setOnClickListener {
            // An empty showList means the fetch has not finished or returned nothing, so the tap
            // retries the fetch instead of opening an empty wheel.
            if (showList.size > 0) {
                WeelUtils.alertBottomWheelOption(
                    this,
                    showList,
                    object : WeelUtils.OnWheelViewClick {
                        override fun onClick(view: View, postion: Int) {
                            findViewById<TextView>(R.id.tv_scdd_sqtk_ly).text =
                                showList[postion].toString()
                            // The wheel position also indexes mlist, because showList was built
                            // from mlist in the same order.
                            checkIndex = postion
                        }

                    })
            } else {
                getTklylist()
            }
        }
        findViewById<Button>(R.id.bt_scdd_tk_ok).setOnClickListener {
            PostTk()
        }
    }

    //提交
    fun PostTk() {
        // With checkIndex at its default 0, an empty mlist fails here (0 >= 0), so nothing is sent
        // and the list is reloaded.
        if (checkIndex >= mlist.size) {
            getTklylist()
            return
        }
        showUiLoading("退款中请稍后")
        val p = ScddPostTkReq()
        p.sn = sn
        // remark carries the reason title, and the free text goes into the field named string.
        p.remark = mlist[checkIndex].title
        p.string = findViewById<EditText>(R.id.et_scdd_tk_content).text.toString().trim()
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val d = api.PostTk(p)
            // The toast and finish follow the PostTk call in the same block, so they run after
            // that call returns.
            Toast.makeText(this@ScddSqtkActivity,"退款成功",Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    //获得退款理由
    fun getTklylist() {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            mlist = api.getScddtkly().data
            // Clearing first keeps repeated fetches from duplicating entries in showList.
            showList.clear()
            for (i in 0 until mlist.size) {
                showList.add(mlist[i].title)
            }

        }
    }


    override fun onRetry() {
    }
}
