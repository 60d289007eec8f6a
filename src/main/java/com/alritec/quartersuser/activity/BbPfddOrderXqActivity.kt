/*
 * Shows the detail of one order, identified by the "sn" extra, and lets the user act on it:
 * cancel, add money, pay, edit, evaluate, complain, or answer a helper's cancel request. The
 * presenter's getOrderXq(sn) runs on first load, on restart, on pull-to-refresh and after several
 * successful actions. Its result arrives in getOrderXqSuccese, which stores the response and the
 * status fields the click handlers read, then rebuilds the order record popup, the status area and
 * every detail view. StatusChangeUI first hides all status-dependent views and buttons and then
 * shows only those for the current pay_status and status, so each refresh starts from the same
 * hidden state. A complaint id above zero triggers a second presenter call, whose result fills the
 * complaint block.
 */
package com.alritec.quartersuser.activity

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShowImageAdapter
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.data.procotol.BbUserTsXqResp
import com.alritec.quartersuser.data.procotol.DdjlData
import com.alritec.quartersuser.data.procotol.MsgSnOrderSnResp
import com.alritec.quartersuser.data.procotol.SnAmountReq
import com.alritec.quartersuser.ext.copy
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.ext.getHTime
import com.alritec.quartersuser.ext.getImageList
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.mvp.bangbang.BbPfddOrderXqPresenter
import com.alritec.quartersuser.mvp.bangbang.BbPfddOrderXqView
import com.alritec.quartersuser.utils.CallUtils
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.utils.PopupWindowUtil
import com.alritec.quartersuser.utils.TimeUtils
import com.alritec.quartersuser.widgets.AddMoneyDialog
import com.alritec.quartersuser.widgets.CheckWcmDialog
import com.alritec.quartersuser.widgets.DdJlPopWindow
import kotlinx.android.synthetic.main.activity_bbpfdd_orderxq.*
import org.jetbrains.anko.startActivity

/**
 * View side of the MVP pair: the presenter made in creatPresenter reports back through the
 * BbPfddOrderXqView callbacks below.
 */
class BbPfddOrderXqActivity : BaseMvpActivity<BbPfddOrderXqPresenter>(), BbPfddOrderXqView {

    override fun creatPresenter(): BbPfddOrderXqPresenter {
        return BbPfddOrderXqPresenter()
    }

    /**
     * Order number taken from the intent in onActivityStart; every presenter request and every
     * screen started from here sends it, so it must be set before the first getOrderXq call.
     */
    var sn = ""
    /**
     * Copied from each loaded response; the cancel handler sends force = "1" only when this equals
     * "73".
     */
    var orderStatus = "" //当前订单的任务状态
    /**
     * Copied from each loaded response; the cancel handler compares it with "128" to pick the
     * longer confirmation text.
     */
    var pay_status = ""
    /**
     * The response's code, shown in wcmDialog when rl_ckddm is tapped; it stays empty until the
     * first response arrives.
     */
    var wcmCode = ""
    private lateinit var addMoneyDialog: AddMoneyDialog
    private lateinit var wcmDialog: CheckWcmDialog
    private lateinit var mPopupWindow: PopupWindow
    private lateinit var adapter: ShowImageAdapter
    lateinit var ddjlPopWindow: DdJlPopWindow
    /**
     * Set only in getOrderXqSuccese; the message and phone handlers check isInitialized first, so
     * taps before the first response do nothing.
     */
    lateinit var bbPfddXqResp: BbPfddXqResp  //帮办订单详情数据

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_bbpfdd_orderxq)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // The bottom padding is 30 px plus the navigation bar height, which keeps the buttons
        // above that bar; with a 126 px bar the bottom padding becomes 156 px.
        ll_orderxq_bottom_button.setPadding(
            0,
            30,
            0,
            StatusBarUtils.getNavigationBarHeight(this) + 30
        )
        // Must run before initBaseData, because the first order request sends this value.
        sn = intent.getStringExtra("sn").toString()
    }

    /**
     * Returning null means the base class adds no title view; the layout supplies its own back and
     * more buttons.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun initBaseUi() {
        addMoneyDialog = AddMoneyDialog(this)
        addMoneyDialog.window?.setWindowAnimations(R.style.BoxdialogWindowAnim);
        wcmDialog = CheckWcmDialog(this)
        // Despite the variable name, this is a three-column grid for the order's images.
        var linearLayoutManager = GridLayoutManager(this, 3)
        recycler_orderxq_imgs.layoutManager = linearLayoutManager
        adapter = ShowImageAdapter(this)
        recycler_orderxq_imgs.adapter = adapter
        // Built once and reused; setDdjl replaces its list on every loaded response.
        ddjlPopWindow = DdJlPopWindow(this)

    }

    override fun initBaseData() {
        // First load of the order; its result reaches getOrderXqSuccese.
        getMPresenter().getOrderXq(sn)
    }

    // back from evaluate, complain, pay or add-money: show the order as it is now
    override fun onRestart() {
        super.onRestart()
        getMPresenter().getOrderXq(sn)
    }

    override fun setBaseListener() {
        // Opens chat with type 6 and the whole loaded response.
        iv_orderxq_msg.setOnClickListener {
            if (!::bbPfddXqResp.isInitialized) return@setOnClickListener
            IntentStartUtils.startChatActivity(this, 6, bbPfddXqResp)
        }

        //帮手电话
        iv_orderxq_phone.setOnClickListener {
            if (!::bbPfddXqResp.isInitialized) return@setOnClickListener
            CallUtils.CallPhone(this, bbPfddXqResp.worker.contract)
        }

        //设置返回
        iv_pfddXq_back.setOnClickListener { finish() }

        //复制订单号
        iv_orderxq_ddbh.setOnClickListener {
            // Copies the text shown in tv_orderxq_ddbh, which getOrderXqSuccese fills with
            // data.sn.
            var tv_orderxq_ddbh: TextView = findViewById(R.id.tv_orderxq_ddbh)
            copy(tv_orderxq_ddbh, this)
        }

        //查看订单更多
        iv_pfddXq_more.setOnClickListener {
            var ivMore: ImageView = findViewById(R.id.iv_pfddXq_more)
            // A new PopupWindow is built on every tap; see showPopupWindow.
            showPopupWindow(ivMore)
        }

        //订单记录
        tv_pforderxq_title.setOnClickListener {
            // Shows the order record list at the bottom of the screen, raised by the navigation
            // bar height so it sits above that bar.
            ddjlPopWindow.showAtLocation(
                refreshLayout_ddzx_xq,
                Gravity.BOTTOM,
                0,
                StatusBarUtils.getNavigationBarHeight(this)
            )
        }

        //下拉刷新
        refreshLayout_ddzx_xq.setOnRefreshListener(OnRefreshListener {
            getMPresenter().getOrderXq(sn)
            // finishRefresh(1000) ends the pull animation after the delay whether or not the
            // request has finished; the view is updated later in getOrderXqSuccese.
            refreshLayout_ddzx_xq.finishRefresh(1000)
        })

        //订单评价
        ll_pforderxq_pingjia.setOnClickListener {
            // When the user returns from the evaluation screen, onRestart reloads the order, so
            // the evaluation block can appear.
            startActivity<BbDdpjActivity>("sn" to sn)
        }

        //取消订单
        bt_pfdditem_qxdd.setOnClickListener {
            var msg = "请确认是否取消订单?"
            // Only the message text depends on pay_status; the request built in Ok is the same
            // either way.
            if (pay_status == "128") {
                msg = "请确认是否取消订单,如确认取消订单已支付佣金将原路返回"
            }
            DialogUtils.showBoxDialog(this, msg, object : BoxDialog.OnclickListener {
                override fun Ok() {
                    var req = BbCancleOrderReq()
                    // "73" is the branch in StatusChangeUI where this button reads 强制取消, so the
                    // request is marked as forced there.
                    if (orderStatus == "73") {
                        req.force = "1"
                    }
                    req.sn = sn
                    getMPresenter().CancleOrder(req)
                }
            })
        }

        //加钱
        bt_pfdditem_jyj.setOnClickListener {
            addMoneyDialog.show()
        }

        addMoneyDialog.bt_addmoney_ok.setOnClickListener {
            // The trimmed input must convert through toIntMy to a value above zero; "0" or "-5"
            // shows the toast and leaves the dialog open.
            val inputMoney = addMoneyDialog.et_addmoney_money.text.trim().toString()

            if (inputMoney.toIntMy() <= 0) {
                Toast.makeText(this, "请输入加价金额", Toast.LENGTH_SHORT).show()
            } else {
                addMoneyDialog.dismiss()
                var req = SnAmountReq()
                req.sn = sn
                req.amount = inputMoney.toIntMy()
                // On success, AddMoneySuccese opens payment for the sn returned by this request.
                getMPresenter().AddMoney(req)
            }
        }

        // Agree to the helper's cancel request; StatusChangeUI shows this button only in status
        // "96".
        bt_ddzx_tyqxdd.setOnClickListener {
            DialogUtils.showBoxDialog(this, "是否确认同意取消?", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    getMPresenter().OkCancleOrder(sn)
                }
            })
        }
        // Reject the helper's cancel request; shown only in status "96", like the agree button.
        bt_ddzx_jjqxdd.setOnClickListener {
            DialogUtils.showBoxDialog(this, "是否确认拒绝取消?", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    getMPresenter().NoCancleOrder(sn)
                }
            })
        }

        //查看订单码
        rl_ckddm.setOnClickListener {
            // The title is set on every tap, so the dialog always shows the code from the latest
            // response.
            wcmDialog.tv_wcm_title.text = wcmCode
            wcmDialog.show()
        }

        ll_pforderxq_zlyd.setOnClickListener {
            // Mode 0 opens the publish screen without passing this order's data.
            startActivity<HomeBbFbxqActivity>("mode" to 0)
        }

        //修改订单
        bt_pfdditem_xgdd.setOnClickListener {
            // Mode 1 passes the current response as JSON so the publish screen can prefill it;
            // this needs bbPfddXqResp to be loaded already.
            startActivity<HomeBbFbxqActivity>("mode" to 1, "bbPfddXqResp" to bbPfddXqResp.toJson())
        }

        //去支付
        bt_pfdditem_qzf.setOnClickListener {
            // Uses the response's pay_sn, not the order sn; this button is shown only when
            // pay_status is "1".
            IntentStartUtils.StartShopsPaymentActivity(this, bbPfddXqResp.pay_sn, 0)
        }
    }


    /**
     * 创建PopupWindow
     */
    private fun showPopupWindow(anchorView: View) {
        // 一个自定义的布局，作为显示的内容
        val contentView = getPopupWindowContentView()

        // The popup is focusable, so it takes focus and can be dismissed by touching outside it.
        mPopupWindow = PopupWindow(
            contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        mPopupWindow.setBackgroundDrawable(ColorDrawable())

        var position = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView)
        // The computed x position is shifted 20 px to the left before showing, with y used
        // unchanged.
        position[0] = position[0] - 20
        mPopupWindow.showAtLocation(anchorView, Gravity.START or Gravity.TOP, position[0], position[1])
    }

    /**
     * 设置PopipWindow弹出内容
     */
    private fun getPopupWindowContentView(): View {
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.layout_popwindow_orderxq_more, null)

        val item1 =
            contentView.findViewById<TextView>(R.id.menu_item1)
        val item2 =
            contentView.findViewById<TextView>(R.id.menu_item2)
        val item3 =
            contentView.findViewById<TextView>(R.id.menu_item3)

        // Of the three menu entries, only item1 starts a screen; item2 is hidden and item3's
        // listener does nothing.
        item2.visibility = View.GONE

        item1.setOnClickListener {
            // Opens BbTsBsActivity for this order with mode 0; after returning, onRestart reloads
            // the order, so complaint details can appear.
            startActivity<BbTsBsActivity>("sn" to sn, "mode" to 0)
        }
        item2.setOnClickListener {  }
        item3.setOnClickListener {  }

        return contentView
    }


    /**
     * Presenter callback asking for a reload; it repeats the same request as the first load.
     */
    override fun RefreshList() {
        getMPresenter().getOrderXq(sn)
    }

    /**
     * Reloads the order so StatusChangeUI shows the state that follows the cancel request.
     */
    override fun CancleOrderSuccese() {
        getMPresenter().getOrderXq(sn)
    }

    override fun AddMoneySuccese(data: MsgSnOrderSnResp) {
        // Opens payment with the sn returned by the add-money request rather than the order's own
        // sn.
        IntentStartUtils.StartShopsPaymentActivity(this, data.sn, 0)
    }

    override fun getUserTsXqSuccese(data: BbUserTsXqResp) {
        // Made visible when complaint data arrives; nothing in this code hides it again.
        rl_tsxq.visibility = View.VISIBLE

        tv_pfddXq_ts_tssj.text = "投诉时间:" + data.create_time.dealDateFormat()
        tv_pfddXq_ts_tsly.text = "投诉理由:" + data.remark
        tv_pfddXq_ts_tssm.text = "投诉说明:" + data.content
    }

    override fun getOrderXqSuccese(data: BbPfddXqResp) {
        // The response and its status fields are stored before any view is updated, so the click
        // handlers always act on the latest load.
        bbPfddXqResp = data
        wcmCode = data.code
        orderStatus = data.status
        pay_status = data.pay_status

        setDdjl(data)
        StatusChangeUI(data)
        //设置图片加载
        var imgStrArray: MutableList<String>? = getImageList(data.imgs)
        if (imgStrArray != null) {
            adapter.setData(imgStrArray)
        }
        tv_pfddXq_flparent.text = data.pcategory
        tv_pfddXq_flitem.text = data.category
        tv_orderxq_content.text = data.content
        tv_orderxq_ddbh.text = data.sn
        tv_orderxq_xdsj.text = data.create_time.dealDateFormat()
        // The expected completion time is task_time converted by getHTime, followed by 小时内.
        tv_orderxq_qwwcsj.text = data.task_time.getHTime() + "小时内"
        tv_orderxq_ddyj.text = "¥" + data.amount
        tv_orderxq_jjyj.text = "¥" + data.rise_amount //加价金额
        var mIvPhoto: ImageView = findViewById(R.id.iv_bborderxq_photo)

        loadUrl(mIvPhoto, data.worker.avatar)

        tv_bborderxq_qsname.text = data.worker.name
        // The score is printed with Double's toString, so a value of 4.0 shows as "4.0".
        tv_orderxq_pf.text = data.worker.score.toDoubleMy().toString()
        tv_orderxq_ordernumber.text = data.worker.orders + "单" //订单数

        tv_orderxq_qu_title.text = data.pickup_addr.address
        // Name and phone are joined with no separator; the same applies to the delivery and
        // reserve lines below.
        tv_orderxq_qu_content.text = data.pickup_addr.name + data.pickup_addr.phone

        tv_orderxq_song_title.text = data.delivery_addr.address
        tv_orderxq_song_content.text = data.delivery_addr.name + data.delivery_addr.phone

        tv_orderxq_yu_title.text = data.reserve_addr.address
        tv_orderxq_yu_content.text = data.reserve_addr.name + data.reserve_addr.phone

        // Only orders with a positive complaint_id trigger the complaint request, whose result
        // goes to getUserTsXqSuccese.
        if (data.complain_id.toIntMy() > 0) {
            getMPresenter().getTsXq(data.sn)
        }

        // An evaluated order hides the evaluate entry and shows the star score and text; otherwise
        // only the evaluation block is hidden, and the entry keeps its current visibility.
        if (data.evaluate_id.toIntMy() > 0) {
            ll_pforderxq_pingjia.visibility = View.GONE
            rl_pjxq.visibility = View.VISIBLE
            starBar_orderxq.setStarMark(data.evaluate.score.toFloat())
            tv_pfddXq_pj_content.text = data.evaluate.content
        } else {
            rl_pjxq.visibility = View.GONE
        }

        // Colours and backgrounds are chosen by the exact parent category text; any other text
        // leaves the styling from the layout or the previous load.
        when (data.pcategory) {
            "帮跑腿" -> {
                tv_pfddXq_flitem.setTextColor(ContextCompat.getColor(this, R.color.project_FF9446))
                tv_pfddXq_flparent.setBackgroundColor(ContextCompat.getColor(this, R.color.project_FF9446))
                tv_pfddXq_flitem.setBackgroundResource(R.drawable.white_bg_ce2cf)
            }
            "帮服务" -> {
                tv_pfddXq_flitem.setTextColor(ContextCompat.getColor(this, R.color.project_2BBEFC))
                tv_pfddXq_flparent.setBackgroundColor(ContextCompat.getColor(this, R.color.project_2BBEFC))
                tv_pfddXq_flitem.setBackgroundResource(R.drawable.white_bg_edfc_shape)
            }
            "帮照顾" -> {
                tv_pfddXq_flitem.setTextColor(ContextCompat.getColor(this, R.color.project_FF0E08A))
                tv_pfddXq_flparent.setBackgroundColor(ContextCompat.getColor(this, R.color.project_FF0E08A))
                tv_pfddXq_flitem.setBackgroundResource(R.drawable.white_bg_edcf_shape)
            }
        }

        //性别，评率
        when (data.require?.gender.toIntMy()) {
            1 -> {
                tv_orderxq_sex.visibility = View.VISIBLE
                tv_orderxq_sex.text = "男"
            }
            2 -> {
                tv_orderxq_sex.visibility = View.VISIBLE
                tv_orderxq_sex.text = "女"
            }
            else -> {
                tv_orderxq_sex.visibility = View.GONE
            }
        }

        // Only the text "0" hides the rating; age below is also hidden when it is empty.
        if (data.require.rating != "0") {
            tv_orderxq_hpl.visibility = View.VISIBLE
            tv_orderxq_hpl.text = data.require.rating + "%"
        } else {
            tv_orderxq_hpl.visibility = View.GONE
        }

        if (data.require.age != "0" && !data.require.age.isStringEmpty()) {
            tv_orderxq_age.visibility = View.VISIBLE
            tv_orderxq_age.text = data.require.age
        } else {
            tv_orderxq_age.visibility = View.GONE
        }

        tv_orderxq_wcsj.text = "完成时间" + data.task_time.getHTime() + "小时"

        // These checks read the address texts set above, so they must stay after those
        // assignments; each block is only ever hidden here, never made visible again.
        if (tv_orderxq_qu_title.text.toString().isStringEmpty() && tv_orderxq_qu_content.text.toString()
                .isStringEmpty()
        ) {
            ll_orderxq_qu.visibility = View.GONE
        }

        if (tv_orderxq_song_title.text.toString().isStringEmpty() && tv_orderxq_song_content.text.toString()
                .isStringEmpty()
        ) {
            ll_orderxq_song.visibility = View.GONE
        }

        if (tv_orderxq_yu_title.text.toString().isStringEmpty() && tv_orderxq_yu_content.text.toString()
                .isStringEmpty()
        ) {
            ll_orderxq_yu.visibility = View.GONE
        }
    }

    /**
     * 设置订单状态ui显示
     */
    fun StatusChangeUI(data: BbPfddXqResp) {

        Log.e("bbstatus", data.status)
        // Every status-dependent view and button is hidden, and the cancel text reset, before the
        // branches below show what applies; without this, views from an earlier status would stay
        // visible after a refresh.
        iv_pfddXq_more.visibility = View.GONE
        ll_pforderxq_pjAndZlyd.visibility = View.GONE
        rl_pforderxq_bsContent.visibility = View.GONE
        rl_ckddm.visibility = View.GONE
        tv_wait_two.visibility = View.GONE
        tv_wait_three.visibility = View.GONE

        bt_pfdditem_qxdd.text = "取消订单"
        bt_pfdditem_qxdd.visibility = View.GONE
        bt_pfdditem_xgdd.visibility = View.GONE
        bt_pfdditem_qzf.visibility = View.GONE

        bt_pfdditem_jyj.visibility = View.GONE
        bt_ddzx_tyqxdd.visibility = View.GONE

        bt_ddzx_jjqxdd.visibility = View.GONE

        // pay_status is checked before status: when it is "1" or "160", the status switch below is
        // skipped entirely.
        if (data.pay_status == "1") {  //等待支付
            // A new TimeUtils countdown is started into tv_wait_two on each refresh, using the
            // payment duration here and the order or task duration in the branches below.
            TimeUtils().startCountdown(true, data.pay_duration, tv_wait_two)
            tv_wait_two.visibility = View.VISIBLE
            tv_wait_three.visibility = View.VISIBLE
            tv_pforderxq_title.text = "等待支付>"
            tv_wait_one.text = "剩余支付时间"
            tv_wait_three.text = ",请尽快支付，超时将自动取消"
            bt_pfdditem_qxdd.visibility = View.VISIBLE
            bt_pfdditem_xgdd.visibility = View.VISIBLE
            bt_pfdditem_qzf.visibility = View.VISIBLE
        } else if (data.pay_status == "160") {  //订单已关闭
            tv_pforderxq_title.text = "已关闭>"
            tv_wait_one.text = "订单已关闭"
        } else {
            // A status value not listed here leaves all optional views hidden, and the title and
            // wait texts unchanged from the previous load.
            when (data.status) {
                "1" -> {    //等待接单
                    TimeUtils().startCountdown(true, data.order_duration, tv_wait_two)
                    tv_wait_two.visibility = View.VISIBLE
                    tv_wait_three.visibility = View.VISIBLE
                    bt_pfdditem_qxdd.visibility = View.VISIBLE
                    bt_pfdditem_jyj.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "等待接单>"
                    tv_wait_one.text = "订单剩余时间"
                }
                "32" -> {    //帮手已接单
                    TimeUtils().startCountdown(true, data.task_duration, tv_wait_two)
                    tv_wait_two.visibility = View.VISIBLE
                    tv_wait_three.visibility = View.VISIBLE
                    rl_pforderxq_bsContent.visibility = View.VISIBLE
                    rl_ckddm.visibility = View.VISIBLE
                    iv_pfddXq_more.visibility = View.VISIBLE
                    bt_pfdditem_qxdd.visibility = View.VISIBLE
                    bt_pfdditem_jyj.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "帮手已接单>"
                    tv_wait_one.text = "订单剩余时间"
                    tv_wait_three.text = ",帮手正在努力中"
                }
                "72" -> {    //已发起取消订单
                    // In this branch and in "73" the cancel button is relabelled 强制取消, but only
                    // "73" adds force to the cancel request.
                    bt_pfdditem_qxdd.text = "强制取消"
                    bt_pfdditem_qxdd.visibility = View.VISIBLE
                    rl_pforderxq_bsContent.visibility = View.VISIBLE
                    rl_ckddm.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "取消中>"
                    tv_wait_one.text = "已发起取消订单,请等待帮手同意或拒绝"
                }
                "97" -> {    //已接单
                    rl_pforderxq_bsContent.visibility = View.VISIBLE
                    rl_ckddm.visibility = View.VISIBLE
                    bt_pfdditem_qxdd.visibility = View.VISIBLE
                    bt_pfdditem_jyj.visibility = View.VISIBLE
                    TimeUtils().startCountdown(true, data.task_duration, tv_wait_two)
                    tv_wait_two.visibility = View.VISIBLE
                    tv_wait_three.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "帮手已接单>"
                    tv_wait_one.text = "订单剩余时间"
                    tv_wait_three.text = "，帮手正在努力中"
                }
                "56" -> {    //已取件
                    TimeUtils().startCountdown(true, data.task_duration, tv_wait_two)
                    tv_wait_two.visibility = View.VISIBLE
                    tv_wait_three.visibility = View.VISIBLE
                    rl_pforderxq_bsContent.visibility = View.VISIBLE
                    rl_ckddm.visibility = View.VISIBLE
                    bt_pfdditem_qxdd.visibility = View.VISIBLE
                    bt_pfdditem_jyj.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "已取件>"
                    tv_wait_one.text = "订单剩余时间"
                    tv_wait_three.text = ",帮手正在努力中"
                }
                "73" -> {    //拒绝取消订单
                    bt_pfdditem_qxdd.text = "强制取消"
                    bt_pfdditem_qxdd.visibility = View.VISIBLE
                    rl_pforderxq_bsContent.visibility = View.VISIBLE
                    rl_ckddm.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "已拒绝>"
                    tv_wait_one.text = "帮手已拒绝取消订单"
                }
                "96" -> {    //帮手发起取消订单
                    // Only this branch shows the agree and reject buttons that answer the helper's
                    // cancel request.
                    bt_ddzx_tyqxdd.visibility = View.VISIBLE
                    bt_ddzx_jjqxdd.visibility = View.VISIBLE
                    rl_pforderxq_bsContent.visibility = View.VISIBLE
                    rl_ckddm.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "取消中>"
                    tv_wait_one.text = "帮手已发起取消订单,请尽快确认或拒绝"
                }
                "120" -> {   //已完成
                    rl_pforderxq_bsContent.visibility = View.VISIBLE
                    iv_pfddXq_more.visibility = View.VISIBLE
                    // Only the finished branch shows the evaluate row; getOrderXqSuccese may still
                    // hide the evaluate entry if an evaluation exists.
                    ll_pforderxq_pjAndZlyd.visibility = View.VISIBLE
                    tv_pforderxq_title.text = "订单已完成>"
                    tv_wait_one.text = "如您对我的服务满意,给个好评吧~"
                }
                "160" -> {    //订单已关闭
                    tv_pforderxq_title.text = "已关闭>"
                    tv_wait_one.text = "订单已关闭"
                }
                "130" -> {    //取消成功
                    tv_pforderxq_title.text = "订单已取消>"
                    tv_wait_one.text = "订单已取消，已支付金额原路退回"
                }
            }
        }
    }

    fun setDdjl(timeData: BbPfddXqResp) {
        // Each time found is inserted at index 0, so the list comes out in reverse order of these
        // checks; with create, pay and take times set, it reads 接单, 付款, 下单. The create time is
        // always added, even when empty.
        var list: MutableList<DdjlData> = ArrayList()
        list.add(0, DdjlData("下单时间", timeData.create_time))

        if (!timeData.pay_time.isStringEmpty()) {
            list.add(0, DdjlData("付款时间", timeData.pay_time))
        }

        if (!timeData.take_time.isStringEmpty()) {
            list.add(0, DdjlData("接单时间", timeData.take_time))
        }
        if (!timeData.cancel_submit_time.isStringEmpty()) {
            list.add(0, DdjlData("取消提交时间", timeData.cancel_submit_time))
        }

        if (!timeData.cancel_refuse_time.isStringEmpty()) {
            list.add(0, DdjlData("取消被拒绝", timeData.cancel_refuse_time))
        }
        if (!timeData.cancel_time.isStringEmpty()) {
            list.add(0, DdjlData("取消时间", timeData.cancel_time))
        }
        if (!timeData.finish_time.isStringEmpty()) {
            list.add(0, DdjlData("完成时间", timeData.finish_time))
        }

        // Replaces the popup's list with the one built here, so it matches the latest response.
        ddjlPopWindow.setDdjlList(list)
    }

    override fun onRetry() {
    }
}
