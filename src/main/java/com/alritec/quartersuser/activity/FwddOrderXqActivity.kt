/*
 * Shows one service order, identified by the "sn" extra of the launching intent, and offers the
 * actions its trade status allows. onActivityStart reads sn and sets the layout. onResume and
 * RefreshList both ask the presenter for the order. The presenter's getOrderXq callback stores it
 * in orderData, fills the text fields and calls setButtonUi, which shows only the buttons for that
 * status. Handlers and the "more" popup read orderData and sn, so actions that go through
 * orderData do nothing until the first response arrives. Confirmed actions pass sn to the
 * presenter.
 */
package com.alritec.quartersuser.activity

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifeServiceOrderListResp
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.mvp.me.FwddOrderXqPresenter
import com.alritec.quartersuser.mvp.me.FwddOrderXqView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.utils.PopupWindowUtil
import kotlinx.android.synthetic.main.activity_fwdd_orderxq.*

import org.jetbrains.anko.startActivity

/**
 *  服务订单详情
 */
class  FwddOrderXqActivity : BaseMvpActivity<FwddOrderXqPresenter>(), FwddOrderXqView {

    /**
     * Returns null instead of a title view; back navigation on this screen comes from the layout's
     * own back icon, wired in setBaseListener.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {
    }

    override fun creatPresenter(): FwddOrderXqPresenter {
        return FwddOrderXqPresenter()
    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_fwdd_orderxq)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // getStringExtra can return null, and Kotlin's toString on a null String yields the text
        // "null", so a missing extra leaves sn as that text rather than empty.
        sn = intent.getStringExtra("sn").toString()
        // The bottom padding adds the navigation bar height to the 30 px margin, e.g. a 48 px bar
        // gives 78 px, so the action buttons sit above the system navigation bar.
        ll_orderxq_bottom_button.setPadding(0,30,0, StatusBarUtils.getNavigationBarHeight(this)+30)
    }

    override fun initBaseUi() {
    }

    override fun setBaseListener() {
        iv_pfddXq_back.setOnClickListener {
        finish()
        }
        //联系师傅
        bt_order_lxsf.setOnClickListener {
            // orderData is passed as it stands, so it is null if the detail request has not
            // answered yet.
            IntentStartUtils.startChatActivity(this, 3, orderData)
        }
        //取消订单
        bt_order_qxdd.setOnClickListener {
            DialogUtils.showBoxDialog(this, "确认取消订单?", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    // Only statuses "1" and "16" send a request; for any other status, confirming
                    // does nothing. setButtonUi shows this button only in those two statuses.
                    when (orderData?.trade_status) {
                        //待支付 直接取消
                        "1" -> {
                            mPresenter.CancleOrder(sn)
                        }
                        //待接单 取消订单需要退款
                        "16" -> {
                            mPresenter.YfkCancleOrder(sn)
                        }
                    }
                }
            })
        }
        //去支付
        bt_order_qzf.setOnClickListener {
            orderData?.run {
                // Inside run, the unqualified names, sn included, resolve to orderData's fields.
                // With ctype "2", the order is copied into a LifeServiceXqResp and reopened in the
                // order form with mode 1. Any other ctype goes to shop payment with pay_sn.
                if(ctype == "2"){
                    var LifeServiceXqResp =LifeServiceXqResp()
                    LifeServiceXqResp.id   = service_id
                    LifeServiceXqResp.puid = puid
                    LifeServiceXqResp.category = category
                    LifeServiceXqResp.quantity = quantity
                    LifeServiceXqResp.amount = amount
                    LifeServiceXqResp.price  = price
                    LifeServiceXqResp.sn = sn
                    IntentStartUtils.StartLifeServicePeopeoXiadanActivity(this@FwddOrderXqActivity,1,LifeServiceXqResp)

                }else{
                    IntentStartUtils.StartShopsPaymentActivity(this@FwddOrderXqActivity, pay_sn, 0)
                }
            }
        }
        //评价师傅
        bt_order_pjsf.setOnClickListener {
            // Here sn is the activity's field, as it is not inside a run block.
            startActivity<PingjiaActivity>(
                "mode" to 0,
                "sn" to sn)
        }
        //退款详情
        bt_order_tkxq.setOnClickListener {
           startActivity<TuikuanXqActivity>("sn" to sn)
        }
        //更多
        iv_fwddXq_more.setOnClickListener {
            showMorePopupWindow(iv_fwddXq_more)
        }
        //申请退款
        bt_order_sqtk.setOnClickListener {
            startActivity<AllIChoseContetentActivity>(
                "mode" to 2,
                "sn" to sn)
        }
        //取消退款
        bt_order_qxtk.setOnClickListener {
            DialogUtils.showBoxDialog(this, "确认取消退款?", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    mPresenter.CancleTuikuan(sn)
                }
            })
        }

        bt_order_qrwc.setOnClickListener {
            DialogUtils.showBoxDialog(this, "确认完成订单?", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    mPresenter.finishOrder(sn)
                }
            })
        }
    }

    override fun initBaseData() {

    }

    /**
     * Fetching on every resume means that after returning from payment, rating or refund screens
     * the status and buttons reflect the server's latest state.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getOrderXq(sn)
    }

    override fun RefreshList() {
        mPresenter.getOrderXq(sn)
    }

    /**
     * Empty until onActivityStart replaces it with the intent extra; onResume runs after that and
     * reads the new value.
     */
    var sn:String = ""
    var orderData:LifeServiceOrderListResp?=null
    /**
     * Presenter callback; storing data first matters because button handlers and the popup read
     * orderData rather than the views.
     */
    override fun getOrderXq(data: LifeServiceOrderListResp) {
        orderData=data
        setButtonUi(data)
        tv_orderxq_fwxm.text = data.category
        tv_orderxq_yysj.text = data.service_time
        tv_orderxq_fwdz.text =data.address
        tv_orderxq_lxr.text  =data.name
        tv_orderxq_lxdh.text =data.contract
        tv_orderxq_yjjg.text =data.amount+"元"
        tv_orderxq_zfyj.text =data.pay_amount+"元"
        tv_orderxq_ddh.text  =data.sn
        // The create, take and finish times all pass through dealDateFormat before display.
        tv_orderxq_xdsj.text =dealDateFormat(data.create_time)
        tv_orderxq_jdsj.text =dealDateFormat(data.take_time)
        tv_orderxq_wcsj.text =dealDateFormat(data.finish_time)
    }
    //刷新按钮显示状态
    fun setButtonUi(data: LifeServiceOrderListResp){
       // Every button is hidden first so each refresh starts from nothing; otherwise buttons from
       // the previous status would stay visible after the status changes.
       bt_order_lxsf.visibility  = View.GONE
       bt_order_qxdd.visibility  = View.GONE
       bt_order_qzf.visibility   = View.GONE
       bt_order_pjsf.visibility  = View.GONE
       bt_order_tkxq.visibility  = View.GONE
       bt_order_sqtk.visibility  = View.GONE
       bt_order_qxtk.visibility  = View.GONE
       bt_order_qrwc.visibility  = View.GONE
       iv_fwddXq_more.visibility = View.GONE
        // A status not listed below leaves every button hidden and keeps the previous status
        // texts.
        when(data.trade_status){
            //待支付
            "1"   ->{
                tv_order_state.text = "待支付"
                tv_order_content.text = "您的订单还未付款，请尽快支付"
                //按钮文字
                bt_order_qxdd.visibility = View.VISIBLE
                bt_order_qzf.visibility = View.VISIBLE

            }
            //待接单
            "16"   ->{
                tv_order_state.text = "待接单"
                tv_order_content.text = "正在等待师傅接单，请耐心等候"
                bt_order_lxsf.visibility   = View.VISIBLE
                bt_order_qxdd.visibility   = View.VISIBLE

            }
            //已接单,待完成
            "32"   ->{
                tv_order_state.text = "已接单"
                tv_order_content.text = "师傅已接单，师傅将按照订单预约时间上门服务"
                bt_order_lxsf.visibility   = View.VISIBLE
                bt_order_sqtk.visibility   = View.VISIBLE
                bt_order_qrwc.visibility   = View.VISIBLE
                iv_fwddXq_more.visibility  = View.VISIBLE
            }
            //已接单/退款被拒
            "70"   ->{
                tv_order_state.text = "已接单/退款被拒"
                tv_order_content.text = "师傅已接单，师傅将按照订单预约时间上门服务"
                bt_order_lxsf.visibility   = View.VISIBLE
                bt_order_sqtk.visibility   = View.VISIBLE
                bt_order_qrwc.visibility  = View.VISIBLE
                iv_fwddXq_more.visibility  = View.VISIBLE
            }
                //已接单/申请退款
            "80"   ->{
                tv_order_state.text = "已接单/申请退款"
                tv_order_content.text = "您已申请退款，请等待师傅确认"
                bt_order_lxsf.visibility   = View.VISIBLE
                bt_order_qxtk.visibility  = View.VISIBLE
                iv_fwddXq_more.visibility  = View.VISIBLE
            }
            //已完成
            "128"   ->{
                tv_order_state.text = "已完成"
                tv_order_content.text = "订单已完成，请给个好评吧~"
                iv_fwddXq_more.visibility  = View.VISIBLE
                //尚未评价时显示评价按钮
                if(data.evaluate_id == "0"){
                    bt_order_pjsf.visibility  = View.VISIBLE
                }
            }

            //拒接单/退款
            "130"   ->{
                // The reason is the default text; the two refund branches clear it. For example,
                // pay_status "64" with rtype "2" shows "拒接订单" plus the reason, while "64" with
                // rtype "1" shows "退款中" with empty content and the refund detail button. Other
                // combinations leave the status title as it was.
                tv_order_content.text = "原因:"+data.reason
                if (data.pay_status == "64" && data.rtype == "2"){
                    tv_order_state.text = "拒接订单"
                }else if (data.pay_status == "64" && data.rtype == "1"){
                    tv_order_state.text = "退款中"
                    tv_order_content.text=""
                    bt_order_tkxq.visibility  = View.VISIBLE
                }else if(data.pay_status == "130") {
                    tv_order_state.text = "已退款"
                    tv_order_content.text=""
                    bt_order_tkxq.visibility  = View.VISIBLE
                }
            }
            //已关闭
            "160"   ->{
                tv_order_state.text = "已关闭"
            }
        }
    }


    //显示popupWindow
    private fun showMorePopupWindow(anchorView: View) {
        // The content is rebuilt on every tap, so the menu items follow the current orderData.
        val contentView = getPopupWindowContentView()
        // Created as focusable; together with the background drawable set next, this lets a touch
        // outside or the back key dismiss it.
        mPopupWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true)
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        val pos = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView)
        // Moves the computed x position 20 px to the left of where PopupWindowUtil placed it.
        pos[0] = pos[0] - 20
        mPopupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.START, pos[0], pos[1])
    }

    /**
     * Assigned only in showMorePopupWindow; reading it before the first tap on the more icon would
     * throw.
     */
    private lateinit var mPopupWindow: PopupWindow
    //设置窗口内容
    private fun getPopupWindowContentView(): View {
        // 一个自定义的布局，作为显示的内容
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_popwindw_fwdd_orderxq_more, null)
        var menuItem1 = contentView.findViewById<TextView>(R.id.menu_item1)
        var menuItem2 = contentView.findViewById<TextView>(R.id.menu_item2)
        var menuItem3 = contentView.findViewById<TextView>(R.id.menu_item3)
        // Items 1 and 3 start hidden and are revealed by the order's fields; item 2 is never
        // hidden.
        menuItem1.visibility=View.GONE
        menuItem3.visibility=View.GONE
        orderData?.run {
            //有退款记录时显示退款进展
           if(rtype != "0"){
               menuItem3.visibility=View.VISIBLE
           }
            //完成 申诉
            if(trade_status == "128"){
                menuItem1.visibility=View.VISIBLE
            }

        }
        //申诉投诉
        menuItem1.setOnClickListener {
            orderData?.run {
                // When complain is "1", the existing complaint screen opens; otherwise a new
                // appeal starts through AllIChoseContetentActivity with mode 1.
                if(complain == "1"){
                    // Qualified with this@FwddOrderXqActivity because inside run a bare sn would
                    // resolve to orderData's field.
                    startActivity<FwddCktsActivity>("sn" to this@FwddOrderXqActivity.sn)
                }else{
                    //申诉 mode 1
                    startActivity<AllIChoseContetentActivity>(
                            "mode" to 1,
                            "sn" to this@FwddOrderXqActivity.sn)
                }
            }
        }
        //查看平台介入
        menuItem2.setOnClickListener {
        }
        //退款进展详情
        menuItem3.setOnClickListener {
            // Outside any run block, so sn is the activity's field.
            startActivity<FwddTkjlActivity>("sn" to sn)
        }


        return contentView
    }


}
