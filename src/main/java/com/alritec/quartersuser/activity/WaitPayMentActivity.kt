/*
 * Waits for the user to confirm a payment for serial sn, then opens a result screen chosen by the
 * type extra. The presenter checks the payment on start and again when the paid button is pressed.
 * Its answer arrives in getPaymentResult, which takes the success route only for status "128",
 * while the other button goes straight to the failure route.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.Toast

import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.PayMentResultResp
import com.alritec.quartersuser.mvp.home.WaitPaymentPresenter
import com.alritec.quartersuser.mvp.home.WaitPaymentView

import org.jetbrains.anko.startActivity

class WaitPayMentActivity: BaseMvpActivity<WaitPaymentPresenter>(),WaitPaymentView {

    /**
     * Taken from the "type" extra, with 0 when it is absent. Type 0 leads to the generic success
     * screen, and a failed payment then opens no screen.
     */
    var intentType=0
    var sn=""
    var ordersn=""

    override fun creatPresenter(): WaitPaymentPresenter {
        return WaitPaymentPresenter()
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_wait_payment)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        intentType = intent.getIntExtra("type",0)
        // Calling toString on a missing extra gives the text "null", not a Kotlin null.
        sn = intent.getStringExtra("sn").toString()
        ordersn=intent.getStringExtra("ordersn").toString()
    }

    override fun initBaseUi() {

    }

    override fun initBaseData() {
        mPresenter?.getFirstPayment(sn)
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        findViewById<Button>(R.id.bt_waitpay_ywczf).setOnClickListener {
            mPresenter?.getPayment(sn)

        }
        findViewById<Button>(R.id.bt_waitpay_wwczf).setOnClickListener {

            PayFailStart()
        }

    }

    override fun getPaymentResult(data: PayMentResultResp) {

        // Any other status keeps the user here with a toast so they can press again.
        if (data.status == "128"){
            PaySucceseStart()
        }else{

            Toast.makeText(this,"您还未支付成功",Toast.LENGTH_SHORT).show()
        }
    }


    fun PaySucceseStart(){


        // Types 1 and 2 pass ordersn on as "sn". Type 3 also posts FIRST_BZJ_SUCCESE on the event
        // bus.
        when (intentType) {
            1 -> {
                startActivity<BbPaySucceseActivity>("sn" to ordersn)

            }

            2 ->{
                startActivity<FwddOrderXqActivity>("sn" to ordersn)
            }

            3 -> {
                //保安实名认证
                startActivity<BbSmrzActivity>()
                EventBusUtils.post(EventMessage(EventButCode.FIRST_BZJ_SUCCESE, null))
            }


            else ->{
                startActivity<AllPaySucceseActivity>()
            }

        }
        // Both routes finish this screen, so going back does not return to the waiting step.
        finish()
    }

    fun PayFailStart(){
        when(intentType){
            1->{
                startActivity<BbPfddOrderXqActivity>("sn" to ordersn)

            }
            2 ->{
                startActivity<FwddOrderXqActivity>("sn" to ordersn)

            }

        }

        finish()
    }


}
