/*
 * Shows the payment result. It reads the order sn in onActivityStart, and the buttons either close
 * the screen or open that order's detail with the same sn.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import kotlinx.android.synthetic.main.activity_bb_paysuccese.*
import org.jetbrains.anko.startActivity

class BbPaySucceseActivity: BaseUiActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_paysuccese)
        getMTitleView()?.setTitle("支付结果")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // The sn is read here, before the listeners are set. A missing extra becomes the text
        // "null", not null.
        sn = intent.getStringExtra("sn").toString()
    }

    override fun initBaseUi() {

    }

    override fun initBaseData() {

    }

    override fun setBaseListener() {
        bt_pay_back.setOnClickListener{
            finish()
        }
        bt_pay_ckdd.setOnClickListener{
            // Opening the detail leaves this screen on the back stack.
            startActivity<BbPfddOrderXqActivity>("sn" to sn)
        }
    }
     var sn :String =""
    override fun onRetry() {

    }
}
