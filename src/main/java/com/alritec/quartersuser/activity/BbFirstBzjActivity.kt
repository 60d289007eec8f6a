/*
 * Lets the user pick a deposit of 200 or 500 and accept the deposit rules, then asks the presenter
 * to create the deposit. On success it opens the payment screen with the sn that comes back. The
 * screen stays open behind the payment screen. It closes when an event with the FIRST_BZJ_SUCCESE
 * code arrives.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Toast
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.AmountReq
import com.alritec.quartersuser.data.procotol.MessageSnResp
import com.alritec.quartersuser.ext.setMybackground
import com.alritec.quartersuser.mvp.bangbang.BbFirstBzjPresenter
import com.alritec.quartersuser.mvp.bangbang.BbFirstBzjView
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.activity_bb_first_bzj.*

class BbFirstBzjActivity : BaseMvpActivity<BbFirstBzjPresenter>(), BbFirstBzjView {
    // Returns true so this screen takes part in event delivery; onReceiveEvent relies on that to
    // close after payment.
    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    override fun creatPresenter(): BbFirstBzjPresenter {
        return BbFirstBzjPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_first_bzj)
        getMTitleView()?.setTitle("保证金")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseData() {

    }

    override fun initBaseUi() {

    }

    override fun setBaseListener() {
        // Each option sets the amount and swaps the check icon and background. Only the last
        // option tapped looks selected.
        ll_bzj_two.setOnClickListener {
            checkAmount = "200"
            iv_bjz_two.visibility = View.VISIBLE
            ll_bzj_two.setMybackground(this, R.drawable.first_bzj_two_bg)
            iv_bjz_five.visibility = View.INVISIBLE
            ll_bzj_five.setMybackground(this, R.drawable.white_bg_white_shape_5radius)
        }
        ll_bzj_five.setOnClickListener {
            checkAmount = "500"
            iv_bjz_two.visibility = View.INVISIBLE
            ll_bzj_two.setMybackground(this, R.drawable.white_bg_white_shape_5radius)
            iv_bjz_five.visibility = View.VISIBLE
            ll_bzj_five.setMybackground(this, R.drawable.first_bjz_five_bg)
        }
        bt_bjz_commit.setOnClickListener {
            // checkAmount starts empty, so tapping commit before choosing an option stops here
            // with a prompt.
            if (checkAmount.isStringEmpty()) {
                Toast.makeText(this, "请选择保证金额度", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The rules checkbox is checked after the amount, so with neither done only the amount
            // prompt shows.
            if (!cb_firstbzj.isChecked) {
                Toast.makeText(this, "请勾选保证金规则", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val req = AmountReq()
            req.amount = checkAmount
            // The presenter reports success through PostBzjSuccese.
            mPresenter.PostBzj(req)
        }
    }

    override fun onRetry() {

    }

    override fun PostBzjSuccese(data: MessageSnResp) {
        // Passes the sn from the response together with the fixed value 3 to the payment screen.
        IntentStartUtils.StartShopsPaymentActivity(this, data.sn, 3)
    }

    // An empty value means nothing is chosen yet. Otherwise it holds "200" or "500", set by the
    // two option listeners.
    private var checkAmount = ""

    // Events with any other code are ignored.
    override fun onReceiveEvent(event: EventMessage<*>) {
        if (event.code == EventButCode.FIRST_BZJ_SUCCESE) {
            finish()
        }
    }
}
