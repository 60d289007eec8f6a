/*
 * Shows one errand order's details and lets the helper act on it, keyed by the "sn" string taken
 * from the launching intent. The order number sn is read in onActivityStart, the keypad, image
 * grid and timeline popup are built in initBaseUi, and initBaseData asks the presenter for the
 * order. getOrderXqSuccese stores the response, fills the views, lets setChangeUi pick the buttons
 * for the current status and lets setDdjl build the timeline. Each action's success callback asks
 * for the order again, so the screen redraws from the new status. Handlers share sn, OrderStatus,
 * mKeypadCode and OrderXqResp, which hold values from the last load.
 */
package com.alritec.quartersuser.activity

import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.garrilio.baselibrary.data.MvpErrorResp
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShowImageAdapter
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.BbOrderDdzxOrderXqResp
import com.alritec.quartersuser.data.procotol.DdjlData
import com.alritec.quartersuser.data.procotol.SnCodeReq
import com.alritec.quartersuser.ext.*
import com.alritec.quartersuser.mvp.bangbang.HomeBbOrderXqPresenter
import com.alritec.quartersuser.mvp.bangbang.HomeBbOrderXqView
import com.alritec.quartersuser.utils.CallUtils
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.utils.TimeUtils
import com.alritec.quartersuser.widgets.DdJlPopWindow
import com.alritec.quartersuser.widgets.inputnumber.KeyBordCallback
import com.alritec.quartersuser.widgets.inputnumber.PasswordKeypad

import kotlinx.android.synthetic.main.activity_ddzx_orderxq.*

import org.jetbrains.anko.startActivity

class HomeBbDdzxXqActivity : BaseMvpActivity<HomeBbOrderXqPresenter>(), HomeBbOrderXqView {
    override fun creatPresenter(): HomeBbOrderXqPresenter {
        return HomeBbOrderXqPresenter()
    }

    /**
     * Returning null gives the base class no title view; the layout has its own back arrow,
     * iv_pfddXq_back.
     */
    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    /**
     * Tells the shared keypad callback which code is being typed: 1 routes to IntputQjm and 2 to
     * inputWcm. The bt_ddzx_qjm and bt_ddzx_wcm buttons set it just before showing the keypad.
     */
    private var mKeypadCode = 1

    override fun onRetry() {

    }

    /**
     * Order number sent with every presenter request; empty until onActivityStart reads the
     * intent.
     */
    var sn = ""
    private lateinit var adapter: ShowImageAdapter
    /**
     * Status from the last successful load. The cancel dialog reads it, so before any load it is
     * empty and no force flag is sent.
     */
    var OrderStatus = ""

    override fun onActivityStart() {
        setShowStatusBar(false)
        // The layout must be set before any synthetic view such as ll_orderxq_bottom_button is
        // touched.
        setContentView(R.layout.activity_ddzx_orderxq)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // Bottom padding is the navigation bar height plus 30 px, so the bottom buttons sit above
        // the system bar.
        ll_orderxq_bottom_button.setPadding(0, 30, 0, StatusBarUtils.getNavigationBarHeight(this) + 30)
        with(intent) {
            sn = getStringExtra("sn").toString()
        }
    }

    override fun initBaseUi() {
        // setBaseListener dereferences mKeypad with !!, so the keypad must already exist by then.
        mKeypad = PasswordKeypad()

        // Both the Qjm and the Wcm code are four digits, entered on the same keypad.
        mKeypad?.setPasswordCount(4)

        //设置图片列表
        val layoutManager = GridLayoutManager(this, 3)
        recycler_orderxq_imgs.layoutManager = layoutManager
        adapter = ShowImageAdapter(this)
        recycler_orderxq_imgs.adapter = adapter

        // Created here because setDdjl, run on every successful load, writes into this lateinit
        // popup.
        ddjlPopWindow = DdJlPopWindow(this)
    }

    override fun initBaseData() {
        // The result comes back through getOrderXqSuccese on success or onMvpError on failure.
        mPresenter.getOrderXq(sn)
    }

    override fun setBaseListener() {
        iv_orderxq_shdz_msg.setOnClickListener {
            // OrderXqResp is lateinit. These chat and phone taps do nothing until getOrderXqSuccese
            // has stored a response.
            if (!::OrderXqResp.isInitialized) return@setOnClickListener
            // All three message buttons open the same chat screen with code 7 and the whole stored
            // response.
            IntentStartUtils.startChatActivity(this, 7, OrderXqResp)
        }
        iv_orderxq_yydz_msg.setOnClickListener {
            if (!::OrderXqResp.isInitialized) return@setOnClickListener
            IntentStartUtils.startChatActivity(this, 7, OrderXqResp)
        }
        iv_orderxq_qhdz_msg.setOnClickListener {
            if (!::OrderXqResp.isInitialized) return@setOnClickListener
            IntentStartUtils.startChatActivity(this, 7, OrderXqResp)
        }
        iv_orderxq_qhdz_phone.setOnClickListener {
            if (!::OrderXqResp.isInitialized) return@setOnClickListener
            // Each phone button dials a different address: qhdz uses pickup_addr, shdz uses
            // delivery_addr and yydz uses reserve_addr.
            CallUtils.CallPhone(
                this, OrderXqResp.pickup_addr?.phone.toString()
            )
        }

        iv_orderxq_shdz_phone.setOnClickListener {
            if (!::OrderXqResp.isInitialized) return@setOnClickListener
            CallUtils.CallPhone(
                this, OrderXqResp.delivery_addr?.phone.toString()
            )
        }

        iv_orderxq_yydz_phone.setOnClickListener {
            if (!::OrderXqResp.isInitialized) return@setOnClickListener
            CallUtils.CallPhone(
                this, OrderXqResp.reserve_addr?.phone.toString()
            )
        }

        tv_ddzxxq_title.setOnClickListener {
            // The popup is shown from the bottom, lifted by the navigation bar height so that bar
            // does not cover it.
            ddjlPopWindow.showAtLocation(refreshLayout_ddzx_xq, Gravity.BOTTOM, 0,StatusBarUtils.getNavigationBarHeight(this))
        }

        refreshLayout_ddzx_xq.setOnRefreshListener {
            // Reloads the order; finishRefresh(1000) ends the spinner after a delay whether or not
            // the request has finished.
            mPresenter.getOrderXq(sn)
            refreshLayout_ddzx_xq.finishRefresh(1000)
        }

        //复制单号
        iv_orderxq_ddbh.setOnClickListener {
            // The order number is copied only on API 23 and above; on older devices the tap does
            // nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return@setOnClickListener
            }
            tv_orderxq_ddbh.copy(this)
        }

        iv_pfddXq_back.setOnClickListener {
            finish()
        }

        bt_pfdditem_qiangdan.setOnClickListener {

        }

        bt_ddzx_cancle.setOnClickListener {
            // The request is built only when the dialog's Ok is pressed, so dismissing it sends
            // nothing.
            DialogUtils.showBoxDialog(this, "是否发起取消订单？需经过用户同意", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    var req = BbCancleOrderReq()
                    // force is set to "1" only when the last loaded status is "97"; in every other
                    // status the request carries just sn.
                    if (OrderStatus == "97") {
                        req.force = "1"
                    }
                    req.sn = sn
                    mPresenter.CancleOrder(req)
                }
            })
        }

        bt_ddzx_qjm.setOnClickListener {
            // mKeypadCode and the keypad mode are set before show, so onInputCompleted sends the
            // code to the right request.
            mKeypadCode = 1
            mKeypad?.setMode(1);
            mKeypad!!.show(supportFragmentManager, "PasswordKeypad");
        }

        bt_ddzx_wcm.setOnClickListener {
            mKeypadCode = 2
            mKeypad?.setMode(2);
            mKeypad!!.show(supportFragmentManager, "PasswordKeypad");
        }

        bt_ddzx_tyqxdd.setOnClickListener {
            // Agree and refuse send only sn; on success the order is reloaded and setChangeUi
            // hides these buttons if the status has changed.
            mPresenter.AgreeCancleOrder(sn)
        }
        bt_ddzx_jjqxdd.setOnClickListener {
            mPresenter.RefuseCancleOrder(sn)
        }

        // This replaces the empty listener set earlier, since a view keeps only its latest click
        // listener.
        bt_pfdditem_qiangdan.setOnClickListener {
            mPresenter.BbJiedan(sn)
        }


        //设置键盘回调
        mKeypad!!.setCallback(object : KeyBordCallback {
            // Builds a SnCodeReq from sn and the typed digits. mKeypadCode chooses the request,
            // and any value other than 1 or 2 sends nothing.
            override fun onInputCompleted(password: CharSequence?) {
                var req = SnCodeReq()
                req.sn = sn
                req.code = password.toString()
                when (mKeypadCode) {
                    1 -> mPresenter.IntputQjm(req);
                    2 -> mPresenter.inputWcm(req);
                }
            }

            override fun onPasswordCorrectly() {
                // Closes the keypad once the typed code is accepted.
                mKeypad!!.dismiss()
            }

            override fun onForgetPassword() {
            }

            override fun onCancel() {
            }
        })

    }

    override fun BbJiedanSuccese() {
        // Every success callback below reloads the order, so the status row and buttons follow the
        // server's new status.
        mPresenter.getOrderXq(sn)
    }

    override fun CancleOrderSuccese() {
        mPresenter.getOrderXq(sn)
    }

    /**
     * Marks the entered code as accepted on the keypad, then reloads the order.
     */
    override fun intputWcmSuccese() {
        // The code is marked accepted before the reload, so the keypad shows success even if the
        // reload fails.
        mKeypad!!.setPasswordState(true)
        mPresenter.getOrderXq(sn)
    }

    override fun intputQjmSuccese() {
        mKeypad!!.setPasswordState(true)
        mPresenter.getOrderXq(sn)
    }

    override fun RefuseCancleOrderSuccese() {
        mPresenter.getOrderXq(sn)
    }

    override fun AgreeCancleOrderSuccese() {
        mPresenter.getOrderXq(sn)
    }

    override fun onMvpError(errorMsg: MvpErrorResp) {
        // Codes 60010, 60020, 60040 and 60050 each open a different activity, 60030 does nothing,
        // and any other code shows the server message as a toast.
        when (errorMsg.code) {
            "60010" -> {
                this.startActivity<BbSmrzActivity>()
            }
            "60020" -> {
                this.startActivity<MyBaoZhzengjinTwoActivity>()
            }
            "60030" -> {
            }
            "60040" -> {
                this.startActivity<MyBaozhengjinActivity>()
            }
            "60050" -> {
                this.startActivity<MyBaozhengjinRefudeActivity>()
            }
            else -> {
                Toast.makeText(this, errorMsg.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Nullable but dereferenced with !! in the handlers, so it has to be created in initBaseUi
     * before they run.
     */
    private var mKeypad: PasswordKeypad? = null


    /**
     * Replaced on each successful load; the chat and phone handlers check isInitialized before
     * reading it.
     */
    lateinit var OrderXqResp: BbOrderDdzxOrderXqResp

    override fun getOrderXqSuccese(data: BbOrderDdzxOrderXqResp) {
        Log.e("getOrderXqSuccese", data.status)
        // The response and its status are stored first, so handlers and the cancel dialog act on
        // the newest order.
        OrderXqResp = data
        OrderStatus = data.status
        // The timeline popup is rebuilt before the status area, from the same response.
        setDdjl(data)
        setChangeUi(data)
        // If getImageList returns null the adapter is left alone and keeps the images from the
        // previous load.
        data.imgs.getImageList()?.let {
            adapter.setData(it)
        }

        tv_pfddXq_flparent.text = data.pcategory
        tv_pfddXq_flitem.text = data.category
        tv_orderxq_qu_title.text = data.pickup_addr?.address
        if (!data.pickup_addr?.name.isStringEmpty()) {
            // The pickup contact is masked: MySubString(0, 1) of the name, then "**",
            // MySubString(0, 3) of the phone, "****", and the phone's last four characters. If the
            // name is empty the old text stays.
            tv_orderxq_qu_content.text = data.pickup_addr?.name?.MySubString(0, 1) + "**" + data.pickup_addr?.phone?.MySubString(
                0, 3
            ) + "****" + data.pickup_addr?.phone?.let { phone -> phone.MySubString(phone.length - 4, phone.length) }
        }
        tv_orderxq_song_title.text = data.delivery_addr?.address
        // Delivery and reserve contacts are shown as name and phone joined with no masking.
        tv_orderxq_song_content.text = data.delivery_addr?.name + data.delivery_addr?.phone
        tv_orderxq_yu_title.text = data.reserve_addr?.address
        tv_orderxq_yu_content.text = data.reserve_addr?.name + data.reserve_addr?.phone
        tv_orderxq_content.text = data.content

        tv_orderxq_ddbh.text = data.sn
        tv_orderxq_xdsj.text = data.create_time.dealDateFormat()
        // Both time fields use getHTime of task_time; here it is followed by a suffix, and at the
        // completion-time line below by a prefix.
        tv_orderxq_qwwcsj.text = data.task_time.getHTime() + "小时内"

        tv_orderxq_ddyj.text = "¥" + data.amount
        tv_orderxq_jjyj.text = "¥" + data.rise_amount
        // The rating block is shown only when evaluate_id, read through toIntMy, is above 0.
        // Otherwise it is hidden and the evaluate fields are not read.
        if (data.evaluate_id.toIntMy() > 0) {
            rl_pjxq.visibility = View.VISIBLE
            starBar_orderxq.setStarMark(data.evaluate.score.toFloat())
            tv_pfddXq_pj_content.text = data.evaluate.content
        } else {
            rl_pjxq.visibility = View.GONE
        }
        // Each of the three category names gets its own color pair and item background. Any other
        // pcategory leaves the colors from the layout or from the last load.
        when (data.pcategory) {
            "帮服务" -> {
                tv_pfddXq_flitem.setTextColor(ContextCompat.getColor(this, R.color.project_2BBEFC))
                tv_pfddXq_flparent.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.project_2BBEFC
                    )
                )
                tv_pfddXq_flitem.setBackgroundResource(R.drawable.white_bg_edfc_shape)
            }
            "帮照顾" -> {
                tv_pfddXq_flitem.setTextColor(ContextCompat.getColor(this, R.color.project_FF0E08A))
                tv_pfddXq_flparent.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.project_FF0E08A
                    )
                )
                tv_pfddXq_flitem.setBackgroundResource(R.drawable.white_bg_edcf_shape)
            }
            "帮跑腿" -> {
                tv_pfddXq_flitem.setTextColor(ContextCompat.getColor(this, R.color.project_FF9446))
                tv_pfddXq_flparent.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.project_FF9446
                    )
                )
                tv_pfddXq_flitem.setBackgroundResource(R.drawable.white_bg_ce2cf)
            }
        }


        // Gender 1 or 2 shows its label; any other value from toIntMy hides the field.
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
        // The rating requirement is hidden when it is "0" or missing.
        if (data.require?.rating != "0" && data.require?.rating != null) {
            tv_orderxq_hpl.visibility = View.VISIBLE
            tv_orderxq_hpl.text = data.require?.rating + "%"
        } else {
            tv_orderxq_hpl.visibility = View.GONE
        }

        // Age is hidden when it is "0" or when isStringEmpty is true for it.
        if (data.require?.age != "0" && !data.require?.age.isStringEmpty()) {
            tv_orderxq_age.visibility = View.VISIBLE
            tv_orderxq_age.text = data.require?.age
        } else {
            tv_orderxq_age.visibility = View.GONE
        }
        tv_orderxq_wcsj.text = "完成时间" + data.task_time.getHTime() + "小时"

        // An address block is hidden only when both its title and content are empty. Nothing here
        // sets it visible again, so a hidden block stays hidden on later reloads.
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
     * First hides every optional status view, then turns on only what the current status needs.
     * Handled statuses are "1", "32", "56", "72", "96", "97", "120", "130" and "160". Any other
     * status leaves all optional views hidden and the title text unchanged.
     */
    fun setChangeUi(data: BbOrderDdzxOrderXqResp){
        setButtomGone();
        when (data.status) {
            "1" -> {
//                    待接单 等待接单>
//                    时间
//                    等待帮手接单
                TimeUtils().startCountdown(true, data.order_duration, tv_ddzxxq_two)
                tv_ddzxxq_two.visibility = View.VISIBLE
                tv_ddzxxq_three.visibility = View.VISIBLE
                tv_ddzxxq_title.text = "等待接单 >"
                tv_ddzxxq_one.text = "订单剩余时间"
                tv_ddzxxq_three.text = "等待帮手接单"

                //显示抢单
                bt_pfdditem_qiangdan.visibility = View.VISIBLE

            }
            "56" -> {
//                    已取件 请尽快完成>
//                    时间
//                    请尽快完成
                ll_ddzx_one.visibility = View.VISIBLE

                TimeUtils().startCountdown(true, data.task_duration, tv_ddzxxq_two)
                tv_ddzxxq_two.visibility = View.VISIBLE
                tv_ddzxxq_three.visibility = View.VISIBLE
                tv_ddzxxq_title.text = "已取件 >"
                tv_ddzxxq_one.text = "订单剩余时间"
                tv_ddzxxq_three.text = "请尽快完成"


                // Status "56" offers cancel and the Wcm keypad, but not the Qjm keypad that "32"
                // and "97" also show.
                bt_ddzx_cancle.visibility = View.VISIBLE
                bt_ddzx_wcm.visibility = View.VISIBLE
            }
            "72" -> {
//                    用户已发起取消，请尽快确认或拒绝
                ll_ddzx_two.visibility = View.VISIBLE
                // Only status "72" shows the agree and refuse buttons, inside ll_ddzx_two instead
                // of ll_ddzx_one.
                bt_ddzx_tyqxdd.visibility = View.VISIBLE
                bt_ddzx_jjqxdd.visibility = View.VISIBLE
                tv_ddzxxq_title.text = "取消中 >"
                tv_ddzxxq_one.text = "用户已发起取消，请尽快确认或拒绝"


            }
            "96" -> {
//                    取消中 >
                ll_ddzx_one.visibility = View.VISIBLE
                // Statuses "96" and "97" relabel the cancel button; setButtomGone puts the default
                // label back on the next pass.
                bt_ddzx_cancle.text = "强制取消"
                bt_ddzx_cancle.visibility = View.VISIBLE
                tv_ddzxxq_title.text = "取消中 >"
                tv_ddzxxq_one.text = "已发起取消订单,请等待用户同意或拒绝"

            }
            "97" -> {
//                    用户已拒绝取消，请继续完成订单
                ll_ddzx_one.visibility = View.VISIBLE

                tv_ddzxxq_title.text = "拒绝取消 >"
                tv_ddzxxq_one.text = "用户已拒绝取消，请继续完成订单"
                bt_ddzx_cancle.text = "强制取消"
                bt_ddzx_cancle.visibility = View.VISIBLE
                // Status "97" shows the same three buttons as "32", with the relabeled cancel
                // button that sends force "1".
                bt_ddzx_qjm.visibility = View.VISIBLE
                bt_ddzx_wcm.visibility = View.VISIBLE

            }
            "120" -> {
//                    已完成
//                    已完成 >
//                    订单已完成，请等待用户评价
                tv_ddzxxq_title.text = "已完成 >"
                // Statuses "120", "130" and "160" only set text, so no action buttons remain.
                tv_ddzxxq_one.text = "订单已完成，请等待用户评价"

            }
            "130" -> {
//                    已取消
//                    订单已取消,佣金已退回至用户账户
                tv_ddzxxq_title.text = "订单已取消 >"
                tv_ddzxxq_one.text = "订单已取消,佣金已退回至用户账户"

            }
            "32" -> {
//                    已接单 请尽快完成>
//                    时间
//                    请尽快完成
                ll_ddzx_one.visibility = View.VISIBLE

                TimeUtils().startCountdown(true, data.task_duration, tv_ddzxxq_two)
                tv_ddzxxq_two.visibility = View.VISIBLE
                tv_ddzxxq_three.visibility = View.VISIBLE
                tv_ddzxxq_title.text = "已接单 >"
                tv_ddzxxq_one.text = "订单剩余时间"
                tv_ddzxxq_three.text = "请尽快完成"

                bt_ddzx_cancle.visibility = View.VISIBLE
                bt_ddzx_qjm.visibility = View.VISIBLE
                bt_ddzx_wcm.visibility = View.VISIBLE

            }
            "160" -> {
//                已关闭 >
//                订单已关闭
                tv_ddzxxq_title.text = "已关闭 >"
                tv_ddzxxq_one.text = "订单已关闭"

            }
        }
    }

    /**
     * Resets the status area to hidden with the default cancel label; it has to run before each
     * setChangeUi branch. ll_ddzx_three, bt_ddzx_tsyyy and bt_ddzx_wyy are hidden here, and no
     * status branch shows them.
     */
    fun setButtomGone() {
        tv_ddzxxq_two.visibility = View.GONE
        tv_ddzxxq_three.visibility = View.GONE

        bt_ddzx_cancle.text = "取消订单"

        bt_pfdditem_qiangdan.visibility = View.GONE

        ll_ddzx_one.visibility = View.GONE
        ll_ddzx_two.visibility = View.GONE
        ll_ddzx_three.visibility = View.GONE

        bt_ddzx_cancle.visibility = View.GONE
        bt_ddzx_qjm.visibility = View.GONE
        bt_ddzx_wcm.visibility = View.GONE

        bt_ddzx_tyqxdd.visibility = View.GONE
        bt_ddzx_jjqxdd.visibility = View.GONE

        bt_ddzx_tsyyy.visibility = View.GONE
        bt_ddzx_wyy.visibility = View.GONE

    }

    /**
     * Builds the timeline for the popup. The creation time is always added, and each non-empty
     * optional time is inserted at index 0, so newer steps come first. For example, with pay and
     * take times set, the list is take, pay, create. With a finish time it starts with finish.
     */
    fun setDdjl(timeData: BbOrderDdzxOrderXqResp) {
        var ddjlDataList = mutableListOf<DdjlData>()
        ddjlDataList.add(0, DdjlData("下单时间", timeData.create_time))
        if (!timeData.pay_time.isStringEmpty()) ddjlDataList.add(0, DdjlData("付款时间", timeData.pay_time))

        if (!timeData.take_time.isStringEmpty()) {
            ddjlDataList.add(0, DdjlData("接单时间", timeData.take_time))
        }
        if (!timeData.cancel_submit_time.isStringEmpty()) {
            ddjlDataList.add(0, DdjlData("取消提交时间", timeData.cancel_submit_time))
        }
        if (!timeData.cancel_refuse_time.isStringEmpty()) {
            ddjlDataList.add(0, DdjlData("取消被拒绝", timeData.cancel_refuse_time))
        }
        if (!timeData.cancel_time.isStringEmpty()) {
            ddjlDataList.add(0, DdjlData("取消时间", timeData.cancel_time))
        }
        if (!timeData.finish_time.isStringEmpty()) {
            ddjlDataList.add(0, DdjlData("完成时间", timeData.finish_time))
        }
        ddjlPopWindow.setDdjlList(ddjlDataList)
    }

    /**
     * Created in initBaseUi; the title tap shows it and setDdjl refills it on each load.
     */
    lateinit var ddjlPopWindow: DdJlPopWindow
}
