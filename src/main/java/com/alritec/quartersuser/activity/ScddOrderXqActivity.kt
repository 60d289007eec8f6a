/*
 * Shows one order's details and the actions its current state allows. onActivityStart reads the
 * order number from the intent. initBaseData asks the presenter for the order, and the presenter
 * answers through getOrderXq. That callback stores the response in orderData, fills the price,
 * buyer and product fields, then maps order type and delivery type to a layout case for
 * setButtomUi. setButtomUi hides every action button and the code row, then shows only those the
 * trade status permits. Button listeners pass sn or orderData to the presenter or to other
 * screens, and RefreshData repeats the whole load so the screen is rebuilt from fresh data.
 */
package com.alritec.quartersuser.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.MyOrderScddItemAdapter
import com.alritec.quartersuser.data.procotol.MyOrderScddResp
import com.alritec.quartersuser.mvp.me.ScddOrderXqPresenter
import com.alritec.quartersuser.mvp.me.ScddOrderXqView
import com.alritec.quartersuser.utils.IntentStartUtils

import kotlinx.android.synthetic.main.activity_scdd_orderxq.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ScddOrderXqActivity : BaseMvpActivity<ScddOrderXqPresenter>() , ScddOrderXqView {
    /**
     * Empty until onActivityStart fills it. Every presenter call and every outgoing intent on this
     * screen uses this value.
     */
    var sn = ""
    /**
     * Assigned only in getOrderXq and read by the pay and review listeners, so the detail must
     * arrive before those buttons are used. Kotlin throws UninitializedPropertyAccessException if
     * a lateinit is read before assignment.
     */
    lateinit var orderData: MyOrderScddResp
    override fun initBaseUi() {
    }

    /**
     * A new presenter instance, which the rest of the class reaches through mPresenter.
     */
    override fun creatPresenter(): ScddOrderXqPresenter {
        return ScddOrderXqPresenter();
    }

    override fun onActivityStart() {
        // setContentView must run before any synthetic view property is touched, because those
        // properties look views up in the inflated layout.
        setShowStatusBar(false);
        setContentView(R.layout.activity_scdd_orderxq);
        //状态栏文字变黑
        StatusBarUtils.setStatusBarDarkTheme(this,true);
        // getStringExtra returns null when the extra is absent, and Kotlin's toString on a null
        // String? yields the text "null". That text, not an empty string, is then sent to the
        // presenter.
        sn = intent.getStringExtra("sn").toString()
        // Padding values are pixels. The bottom padding is the navigation bar height plus 30, so a
        // 48 px bar gives 78 px and keeps the buttons above the bar.
        ll_orderxq_bottom_button.setPadding(0,30,0,StatusBarUtils.getNavigationBarHeight(this)+30)
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    /**
     * First load. The result comes back asynchronously through getOrderXq, which draws the screen.
     */
    override fun initBaseData() {
        mPresenter.getOrderXq(sn);
    }

    override fun setBaseListener() {
        tv_scddparent_lxsj.setOnClickListener {//联系商家
        }
        // The presenter is called only from the dialog's Ok callback, so dismissing the dialog
        // sends nothing.
        tv_scddparent_qxdd.setOnClickListener {//取消订单
            DialogUtils.showBoxDialog(this,"确认取消订单?",object:BoxDialog.OnclickListener{
                override fun Ok() {
                    mPresenter.CancleOrder(sn)
                }

            })
        }
        // Payment uses orderData.pay_sn rather than sn, so it depends on a completed detail load.
        tv_scddparent_qzf.setOnClickListener {//去支付
            IntentStartUtils.StartShopsPaymentActivity(this,orderData.pay_sn,0)
        }
        tv_scddparent_cd.setOnClickListener {//催单
            // The reminder is sent straight away with no confirmation. Success is reported back
            // through CuidanSuccese.
            mPresenter.Cuidan(sn)
        }
        tv_scddparent_sqtk.setOnClickListener {//去退款
            // Opens the refund-request screen with mode 0 and the order number as extras.
            startActivity<AllIChoseContetentActivity>("mode" to 0,"sn" to this.sn)
        }
        tv_scddparent_qrwc.setOnClickListener {//确认完成
            DialogUtils.showBoxDialog(this,"确认完成订单?",object:BoxDialog.OnclickListener{
                override fun Ok() {
                    mPresenter.QrWc(sn)
                }
            })
        }
        tv_scddparent_pjsp.setOnClickListener {//评价商品
            // Passes the whole order to the review screen as a JSON string under the key
            // "MyOrderScddResp", rather than passing only sn.
            startActivity<ScddPingjiaActivity>("MyOrderScddResp" to orderData.toJson())
        }
        tv_scddparent_tkxq.setOnClickListener {//退款详情
            // Only sn is handed over, so the refund screen has to load its own data.
            startActivity<ScddTuikuanXqActivity>("sn" to this.sn)
        }
    }

    override fun onRetry() {
    }

    /**
     * Called by the presenter after a reminder succeeds. It only shows a toast and does not reload
     * the order.
     */
    override fun CuidanSuccese() {
        toast("催单成功")
    }

    /**
     * Called by the presenter, presumably after an action changes the order. It repeats the
     * initial load, so getOrderXq runs again and rebuilds every field and button.
     */
    override fun RefreshData() {
        mPresenter.getOrderXq(sn);
    }

    override fun getOrderXq(data: MyOrderScddResp) {//获取到订单详情的回调
        orderData = data
        // The number is concatenated with the yuan sign. For example, a fee of 5 and a pay amount
        // of 23.5 display as "5元" and "23.5元".
        tv_orderitem_psf.setText("${data.delivery.fee}"+"元")
        tv_orderitem_allmoney.setText("${data.amount.pay_amount}"+"元")
        tv_orderxq_ddbh.setText(data.sn)
        // buyer is nullable, so a missing buyer passes null to setText, which a TextView shows as
        // empty text.
        tv_orderxq_name.setText(data.buyer?.name)
        tv_orderxq_phone.setText(data.buyer?.phone)
        tv_orderxq_ddm.setText(data.code)
        // A new adapter and layout manager are created on every callback. A refresh therefore
        // replaces the product list instead of appending to it.
        var adapter = MyOrderScddItemAdapter(this)
        recycler_orderall_product.setLayoutManager(LinearLayoutManager(this))
        recycler_orderall_product.setAdapter(adapter)
        adapter.setData(data.items)
        // String equals compares content. Type "1" with delivery "1" maps to case 0, and type "1"
        // with delivery "2" maps to case 1. Type "2" maps to case 2 whatever the delivery type.
        // Any other combination, such as type "1" with delivery "3", skips setButtomUi, so the
        // buttons and type label keep their earlier state.
        if (data.type.equals("1")){//订单类型
            if (data.delivery.type.equals("1")){//配送方式
                setButtomUi(0,data)
                tv_orderitem_type.setText("配送订单")
            }else if(data.delivery.type.equals("2")){
                setButtomUi(1,data)
                tv_orderitem_type.setText("自提订单")
            }
        }else if(data.type.equals("2")){
            setButtomUi(2,data)
            tv_orderitem_type.setText("到店服务")
        }

    }

    /**
     *
     * type: 类型0为配送订单,1为自提订单,2为到店服务
     * data: 传一下对应的订单数据
     */
    fun setButtomUi(type: Int, data: MyOrderScddResp){
        // Trade status is matched as a string, for example "10" rather than 10. A code not listed
        // in the chosen case matches no branch.
        var tradeStatus = data.trade_status//订单状态
        var deliveryStatus = data.delivery.status
        // Matched against "self" and "task" in the "60" branch. Any other title leaves the status
        // label as it was. The status content text is cleared in that branch.
        var deliveryType = data.delivery.title
        // Everything is hidden first so that each call starts from a blank bar. Without this, a
        // refresh after a status change would leave buttons from the previous state visible. Each
        // branch below then only sets views to VISIBLE.
        tv_scddparent_lxsj.visibility = View.GONE
        tv_scddparent_qxdd.visibility = View.GONE
        tv_scddparent_qzf.visibility = View.GONE
        tv_scddparent_cd.visibility = View.GONE
        tv_scddparent_sqtk.visibility = View.GONE
        tv_scddparent_qrwc.visibility = View.GONE
        tv_scddparent_pjsp.visibility = View.GONE
        tv_scddparent_tkxq.visibility = View.GONE
        ll_orderxq_ddm.visibility = View.GONE
        // A type other than 0, 1 or 2, or an unmatched status, leaves all nine views hidden and
        // the two status texts unchanged.
        when(type){
            0 -> {//0为配送订单,
                // Delivery orders. Status 10 offers cancel and pay, and 20 offers contact, cancel
                // and reminder. From 30 onward the pickup-code row is shown, but not in the
                // cancelled, rejected or refund states.
                when(tradeStatus){
                    "10" -> {//10:待付款
                        tv_orderitem_status.setText("待付款")
                        tv_order_statusContent.setText("30分钟未支付订单，订单将自动取消")
                        tv_scddparent_qxdd.visibility = View.VISIBLE
                        tv_scddparent_qzf.visibility = View.VISIBLE
                    }
                    "20" -> {//20:等待商家接单
                        tv_orderitem_status.setText("等待商家接单")
                        tv_order_statusContent.setText("正在等待商家接单")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_qxdd.visibility = View.VISIBLE
                        tv_scddparent_cd.visibility = View.VISIBLE
                    }
                    "30" -> {//30:商家已接单
                        tv_orderitem_status.setText("商家已接单")
                        tv_order_statusContent.setText("商家已接单，正在准备中")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_sqtk.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "60" -> {//60:配送中
                        // The content text is cleared before the label is chosen, so a delivery
                        // title other than "self" or "task" leaves an empty content line under the
                        // old status label.
                        tv_order_statusContent.setText("")
                        when(deliveryType){
                            "self" -> {
                                tv_orderitem_status.setText("商家配送中")
                            }
                            "task" -> {
                                tv_orderitem_status.setText("帮帮配送中")
                            }
                        }
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_sqtk.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "71" -> {//71:已收货
                        tv_orderitem_status.setText("已收货")
                        tv_order_statusContent.setText("已收到商品，1天后将自动完成订单或手动点击完成订单")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_sqtk.visibility = View.VISIBLE
                        // Manual completion is offered only in status 71, and it goes through the
                        // confirmation dialog in setBaseListener.
                        tv_scddparent_qrwc.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "100" -> {//100:订单已完成
                        tv_orderitem_status.setText("已完成")
                        tv_order_statusContent.setText("订单已完成，给个好评吧～")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_pjsp.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "130" -> {//130:订单已取消
                        // Cancelled and rejected orders make no button visible, so the bottom bar
                        // is left empty.
                        tv_orderitem_status.setText("订单已取消")
                        tv_order_statusContent.setText("订单已取消")
                    }
                    "131" -> {//131:商家已拒绝接单
                        tv_orderitem_status.setText("商家已拒绝接单")
                        tv_order_statusContent.setText("商家已拒绝接单，已支付金额将原路退回")
                    }
                    "160" -> {//160:已申请退款
                        // All four refund states, 160, 161, 170 and 200, show the same pair of
                        // buttons, contact merchant and refund details. Only the label text
                        // differs between them.
                        tv_orderitem_status.setText("已申请退款")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "161" -> {//161:退款中
                        tv_orderitem_status.setText("退款中")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "170" -> {//170:退款已被拒
                        tv_orderitem_status.setText("退款已被拒")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "200" -> {//退款完成
                        tv_orderitem_status.setText("已退款")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {//1为自提订单,
                // Self-pickup orders follow the delivery table, with three differences. Status
                // "60" matches but does nothing, status 71 reads as picked up, and status 131
                // clears the content line.
                when(tradeStatus){
                    "10" -> {//10:待付款
                        tv_orderitem_status.setText("待付款")
                        tv_order_statusContent.setText("30分钟未支付订单，订单将自动取消")
                        tv_scddparent_qxdd.visibility = View.VISIBLE
                        tv_scddparent_qzf.visibility = View.VISIBLE
                    }
                    "20" -> {//20:等待商家接单
                        tv_orderitem_status.setText("等待商家接单")
                        tv_order_statusContent.setText("正在等待商家接单")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_qxdd.visibility = View.VISIBLE
                        tv_scddparent_cd.visibility = View.VISIBLE
                    }
                    "30" -> {//30:商家已接单
                        tv_orderitem_status.setText("商家已接单")
                        tv_order_statusContent.setText("商家已接单，正在准备中")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_sqtk.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "60" -> {//60:配送中
                    }
                    "71" -> {//71:已取件
                        // Same buttons as delivery status 71: contact, refund request, confirm
                        // completion, and the code row.
                        tv_orderitem_status.setText("已取件")
                        tv_order_statusContent.setText("已收到商品，1天后将自动完成订单或手动点击完成订单")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_sqtk.visibility = View.VISIBLE
                        tv_scddparent_qrwc.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "100" -> {//100:订单已完成
                        tv_orderitem_status.setText("已完成")
                        tv_order_statusContent.setText("订单已完成，给个好评吧～")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_pjsp.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "130" -> {//130:订单已取消
                        tv_orderitem_status.setText("订单已取消")
                        tv_order_statusContent.setText("订单已取消")
                    }
                    "131" -> {//131:商家已拒绝接单
                        tv_orderitem_status.setText("商家已拒绝接单")
                        // Unlike the delivery case, a rejected pickup order shows no refund
                        // wording under the label.
                        tv_order_statusContent.setText("")
                    }
                    "160" -> {//160:已申请退款
                        tv_orderitem_status.setText("已申请退款")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "161" -> {//161:退款中
                        tv_orderitem_status.setText("退款中")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "170" -> {//170:退款已被拒
                        tv_orderitem_status.setText("退款已被拒")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "200" -> {//退款完成
                        tv_orderitem_status.setText("已退款")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                }
            }
            2 -> {//2为到店服务
                // In-store service orders also leave status "60" as a no-op. Status 71 shows "待确认"
                // with an empty content line, and 130 clears the content line instead of repeating
                // the label.
                when(tradeStatus){
                    "10" -> {//10:待付款
                        tv_orderitem_status.setText("待付款")
                        tv_order_statusContent.setText("30分钟未支付订单，订单将自动取消")
                        tv_scddparent_qxdd.visibility = View.VISIBLE
                        tv_scddparent_qzf.visibility = View.VISIBLE
                    }
                    "20" -> {//20:等待商家接单
                        tv_orderitem_status.setText("等待商家接单")
                        tv_order_statusContent.setText("正在等待商家接单")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_qxdd.visibility = View.VISIBLE
                        tv_scddparent_cd.visibility = View.VISIBLE
                    }
                    "30" -> {//30:商家已接单
                        tv_orderitem_status.setText("商家已接单")
                        tv_order_statusContent.setText("商家已接单，正在准备中")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_sqtk.visibility = View.VISIBLE
                        // The code row is visible from acceptance through completion, but never
                        // before acceptance.
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "60" -> {//60:配送中
                    }
                    "71" -> {//71:待确认
                        tv_orderitem_status.setText("待确认")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_sqtk.visibility = View.VISIBLE
                        tv_scddparent_qrwc.visibility = View.VISIBLE
                        // This case offers the same confirm-completion button as the other two
                        // order types.
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "100" -> {//100:订单已完成
                        tv_orderitem_status.setText("已完成")
                        tv_order_statusContent.setText("订单已完成，给个好评吧～")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        // Review is offered only in status 100, and it depends on orderData being
                        // loaded, because the listener serializes it.
                        tv_scddparent_pjsp.visibility = View.VISIBLE
                        ll_orderxq_ddm.visibility = View.VISIBLE
                    }
                    "130" -> {//130:订单已取消
                        tv_orderitem_status.setText("订单已取消")
                        tv_order_statusContent.setText("")
                    }
                    "131" -> {//131:商家已拒绝接单
                        tv_orderitem_status.setText("商家已拒绝接单")
                        tv_order_statusContent.setText("")
                    }
                    "160" -> {//160:已申请退款
                        tv_orderitem_status.setText("已申请退款")
                        tv_order_statusContent.setText("")
                        // The refund states repeat the delivery and pickup cases exactly, so a
                        // change to refund handling has to be made in all three when blocks.
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "161" -> {//161:退款中
                        tv_orderitem_status.setText("退款中")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "170" -> {//170:退款已被拒
                        tv_orderitem_status.setText("退款已被拒")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                    "200" -> {//退款完成
                        tv_orderitem_status.setText("已退款")
                        tv_order_statusContent.setText("")
                        tv_scddparent_lxsj.visibility = View.VISIBLE
                        tv_scddparent_tkxq.visibility = View.VISIBLE
                    }
                }
            }
        }

    }
}
