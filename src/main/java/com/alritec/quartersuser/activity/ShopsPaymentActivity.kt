/*
 * Runs a checkout screen that reads an order sn and a type from the intent, asks the presenter for
 * payment details and lists the offered methods in a recycler. Tapping a method stores its name,
 * and the pay button sends sn, method and amount to the presenter. The reply's type decides the
 * next step: finish at once, open an Alipay page and move to a wait screen on return, or start a
 * WeChat payment whose result comes back as an event bus message. Both the success and the failure
 * routes pick the next screen from the intent type.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.PaymentZffsAdapter
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.PaymenMethods
import com.alritec.quartersuser.data.procotol.PaymentResp
import com.alritec.quartersuser.data.procotol.PostPayMentResp
import com.alritec.quartersuser.data.procotol.WxPrePayIdResp
import com.alritec.quartersuser.mvp.shops.ShopsPaymentPresenter
import com.alritec.quartersuser.mvp.shops.ShopsPaymentView
import com.alritec.quartersuser.utils.WxUtils
import kotlinx.android.synthetic.main.activity_shops_payment.*
import org.jetbrains.anko.startActivity

class ShopsPaymentActivity : BaseMvpActivity<ShopsPaymentPresenter>(), ShopsPaymentView {

    private lateinit var adapter: PaymentZffsAdapter

    var sn: String = ""
    var intentType: Int = 0

    override fun creatPresenter() = ShopsPaymentPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_shops_payment)
        mTitleView?.setTitle("收银台")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        intentType = intent.getIntExtra("type", 0)
        // If the extra is absent, Kotlin's toString on null yields the text "null", so sn is never
        // empty here.
        sn = intent.getStringExtra("sn").toString()
        recycler_payment.layoutManager = LinearLayoutManager(this)
        adapter = PaymentZffsAdapter(this)
        recycler_payment.adapter = adapter
    }

    override fun initBaseData() {
        mPresenter.getPayMentMessage(sn)
    }

    override fun setBaseListener() {
        bt_payment.setOnClickListener {
            // method starts empty and is only set by the adapter's item click, so the toast shows
            // until a method is picked.
            if (isStringEmpty(method)) {
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.PostPayment(sn, method, paymentResp.amount)
            }
        }
        mTitleView?.bt_back?.setOnClickListener {
            showOnBackUi()
        }

        adapter.setMyItemOnClick(object : PaymentZffsAdapter.PaymenItemOnclick {
            override fun Onclick(item: PaymenMethods, position: Int) {
                method = item.name
            }
        })
    }

    override fun onRetry() {
    }

    override fun getPaymenMsgSuccese(paymentResp: PaymentResp) {
        this.paymentResp = paymentResp
        tv_payment_aaa.text = paymentResp.subject
        tv_payment_Money.text = paymentResp.amount
        // The balance amount is handed to the adapter before the method list is set.
        adapter.setmAmout(paymentResp.balance.amount)
        adapter.setData(paymentResp.methods)
    }

    override fun onBackPressed() {
        showOnBackUi()
    }

    fun showOnBackUi() {
        // Only Ok leads to the failure route; since super.onBackPressed is never called,
        // dismissing the dialog keeps the screen open.
        DialogUtils.showBoxDialog(this, "是否放弃本次支付", object : BoxDialog.OnclickListener {
            override fun Ok() {
                PayFailStart()
            }
        })
    }

    override fun PostPaymentSuccese(data: PostPayMentResp) {
        // An empty type needs no external step, so the success route runs at once; any type not
        // listed here leaves the screen as it is.
        when (data.type) {
            "" -> {
                PaySucceseStart()
                finish()
            }
            "alipayjsurl" -> {
                //돌아오면 onResume에서 대기 페이지로 이동한다.
                mPresenter.jumpAlipays(data.data, this)
                // The flag is set after the Alipay page is opened, so the onResume that follows
                // the return sees it.
                IsStartWaitActivity = true
            }

            "wechatsdk" -> WxUtils.pay(CommonConfig.fromJson(data.data, WxPrePayIdResp::class.java))
        }

    }

    /**
     * Read only in onResume and never reset, since the activity finishes once it has been acted
     * on.
     */
    var IsStartWaitActivity: Boolean = false

    override fun onResume() {
        super.onResume()
        if (IsStartWaitActivity) {
            startActivity<WaitPayMentActivity>(
                "sn" to sn,
                "type" to intentType,
                "ordersn" to paymentResp.order_sn
            )
            finish()
        }
    }

    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    /**
     * The WeChat result arrives as event data: 0 takes the success route, -2 takes the failure
     * route, and any other value shows a toast and stays here.
     */
    override fun onReceiveEvent(event: EventMessage<*>) {
        if (event.code == EventButCode.PAY_WX_RESP) {
            when (event.data) {
                0 -> PaySucceseStart()
                -2 -> PayFailStart()
                else -> Toast.makeText(this, "微信参数错误", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun PaySucceseStart() {
        // Types 1 and 2 open an order screen with order_sn; type 3 also posts FIRST_BZJ_SUCCESE;
        // any other type goes to the general success screen.
        when (intentType) {
            1 -> startActivity<BbPaySucceseActivity>("sn" to paymentResp.order_sn)
            3 -> {
                startActivity<BbSmrzActivity>()
                EventBusUtils.post(EventMessage<Any?>(EventButCode.FIRST_BZJ_SUCCESE, null))
            }
            2 -> startActivity<FwddOrderXqActivity>("sn" to paymentResp.order_sn)
            else -> startActivity<AllPaySucceseActivity>()
        }
        finish()
    }

    fun PayFailStart() {
        // For types other than 1 and 2, or before the payment info has loaded, only this screen is closed.
        if (::paymentResp.isInitialized) when (intentType) {
            1 -> {
                startActivity<BbPfddOrderXqActivity>("sn" to paymentResp.order_sn)
            }
            2 -> startActivity<FwddOrderXqActivity>("sn" to paymentResp.order_sn)
        }
        finish()
    }

    /**
     * Set only by getPaymenMsgSuccese, which the pay button's amount and the order_sn routes rely
     * on.
     */
    lateinit var paymentResp: PaymentResp
    var method: String = ""

    private val mlist = mutableListOf<PaymenMethods>()
}
