/*
 * Lets the user pick one of two fixed 保证金 amounts and start paying it. initBaseUi fills the
 * adapter with two locally built BbMyBzjResp rows. The item click listener stores the choice in
 * checkAmount. The commit button checks that a choice exists, then PostBzj sends an AmountReq
 * through UserApi inside launch and opens ShopsPaymentActivity with the sn from the response.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.ui.activity.BaseNoMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BbMybzjAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.AmountReq
import com.alritec.quartersuser.data.procotol.BbMyBzjResp

import kotlinx.android.synthetic.main.activity_mybaozhengjin.*

import org.jetbrains.anko.startActivity

/**
 * @Description 帮帮 我的保证金界面
 */
class MyBaozhengjinActivity : BaseNoMvpActivity() {
    private lateinit var adapter: BbMybzjAdapter
    /**
     * Row order matters: the click listener maps position 0 to "200" and any other position to
     * "500".
     */
    private var mlist = mutableListOf<BbMyBzjResp>()
    override fun onActivityStart() {
        setContentView(R.layout.activity_mybaozhengjin)
        mTitleView?.setTitle("我的保证金")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

    }

    override fun initBaseUi() {
        val manager = LinearLayoutManager(this)
        recycler_bb_bzj.layoutManager = manager
        adapter = BbMybzjAdapter(this)
        recycler_bb_bzj.adapter = adapter

        val models = BbMyBzjResp("200元保证金", "同时可接单数3单,随时可退")
        val models2 = BbMyBzjResp("500元保证金", "同时可接单数5单,随时可退")

        mlist.add(models)
        mlist.add(models2)
        adapter.setData(mlist)

    }

    override fun initBaseData() {
    }

    /**
     * Empty until a row is tapped; while empty, the commit button only shows a toast and sends
     * nothing.
     */
    private var checkAmount = ""
    override fun setBaseListener() {
        adapter.setMyItemOnClick(object : BbMybzjAdapter.BzjItemOnclick {
            override fun Onclick(item: BbMyBzjResp, position: Int) {
                // Tapping the first row gives "200"; tapping the second row gives "500". A later
                // tap replaces the earlier choice.
                checkAmount = if (position == 0) "200" else "500"


            }
        })

        bt_bjz_commit.setOnClickListener {
            if (checkAmount.isStringEmpty()) {
                Toast.makeText(this, "请选择缴纳数额", Toast.LENGTH_SHORT).show()
            } else {
                PostBzj()
            }
        }
    }

    /**
     * Reads checkAmount when it is called, so the amount sent is the last row tapped before
     * commit.
     */
    fun PostBzj() {
        showUiLoading("请稍后..")
        val req = AmountReq()
        req.amount = checkAmount
        // The sn from the deposit request is passed under the "sn" key that the payment screen reads.
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The call suspends inside launch, so the payment screen opens only after the response
            // with its sn has arrived.
            val resp = api.PostBzj(req)
            startActivity<ShopsPaymentActivity>("sn" to resp.sn)
        }
    }

    override fun onRetry() {
    }
}
