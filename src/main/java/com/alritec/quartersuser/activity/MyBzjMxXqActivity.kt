/*
 * Shows the details of one deposit-account record that arrives as a JSON string extra. initBaseUi
 * parses the extra into a MyBzjMxListResp, copies its fields into text views, and chooses the
 * title and type label from its type code. setBaseListener makes the order row open
 * BbQsTsXqActivity for that record's order_sn.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.MyBzjMxListResp

import org.jetbrains.anko.startActivity

class MyBzjMxXqActivity : BaseUiActivity() {
    /**
     * Set only in initBaseUi. The order row's click handler reads it, so it must be parsed before
     * that row is tapped.
     */
    private lateinit var myBzjMxListResp : MyBzjMxListResp
    override fun onActivityStart() {
        setContentView(R.layout.activity_bzj_mxxq)
        mTitleView?.setTitle("账单明细")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {
        // The extra key must match the one the sender used. The parsed object supplies every value
        // shown below.
        myBzjMxListResp = CommonConfig.fromJson(intent.getStringExtra("MyBzjMxListResp").toString(),MyBzjMxListResp::class.java)
        findViewById<TextView>(R.id.tv_mxxq_money).text = myBzjMxListResp.amount
        findViewById<TextView>(R.id.tv_mxzx_sjContent).text = myBzjMxListResp.create_time
        findViewById<TextView>(R.id.tv_mxzx_jydhContent).text = myBzjMxListResp.trade_sn
        findViewById<TextView>(R.id.tv_mxzx_YeContent).text = myBzjMxListResp.balance
        findViewById<TextView>(R.id.tv_mxzx_DdbhContent).text = myBzjMxListResp.order_sn
        // Hidden by default, so only type "3" records show the order link. Any other or unknown
        // type leaves the row hidden.
        findViewById<RelativeLayout>(R.id.rl_mxxq_ckdd).visibility = View.GONE
        // Types outside "1" to "4" match no branch, so both labels keep whatever text the layout
        // gives them.
        when(myBzjMxListResp.type)
        {
            "1"->{
                findViewById<TextView>(R.id.tv_mxxq_title).text = "充值保证金"
                findViewById<TextView>(R.id.tv_mxzx_lxcontent).text = "充值保证金"
            }
            "2"->{
                findViewById<TextView>(R.id.tv_mxxq_title).text = "保证金退款"
                findViewById<TextView>(R.id.tv_mxzx_lxcontent).text = "保证金退款"
            }
            "3"->{
                findViewById<TextView>(R.id.tv_mxxq_title).text = "罚款"
                findViewById<TextView>(R.id.tv_mxzx_lxcontent).text = "罚款"
                findViewById<RelativeLayout>(R.id.rl_mxxq_ckdd).visibility = View.VISIBLE
            }
            "4"->{
                findViewById<TextView>(R.id.tv_mxxq_title).text = "罚款退还"
                findViewById<TextView>(R.id.tv_mxzx_lxcontent).text = "罚款退还"
            }
        }

    }

    override fun initBaseData() {
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
        // Opens the order detail screen under the key "sn", using the order_sn of the parsed
        // record.
        findViewById<RelativeLayout>(R.id.rl_mxxq_ckdd).setOnClickListener {
            startActivity<BbQsTsXqActivity>("sn" to myBzjMxListResp.order_sn)
        }
    }
}
