/*
 * Lets the user place a new service order (mode 0) or confirm and change an existing one (mode 1),
 * starting from a service detail passed as JSON in the launching intent. onActivityStart parses
 * that detail and reads the mode, and initBaseUi fills the form from it. The click listeners let
 * the user pick quantity, time, address and service item, and recompute the total from the price
 * and quantity texts. The service item list loads through the presenter on first tap. Submit
 * validates time, address and phone, then calls PostXidan or ChangeOrder, and PostSuccese opens
 * payment with the returned sn.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp
import com.alritec.quartersuser.data.procotol.LifeServiceXiadanReq
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.data.procotol.MsgSnOrderSnResp
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.LifeServiceXiadanPresenter
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.LifeServiceXiadanView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.utils.WeelUtils
import kotlinx.android.synthetic.main.activity_lifeservice_xiadan.*

class LifeServiceXiadanActivity : BaseMvpActivity<LifeServiceXiadanPresenter>(), LifeServiceXiadanView {

    // Parsed in onActivityStart, and initBaseUi skips the service fields when it is null. The
    // service item request and the mode 1 submit read it with !!, so both expect it to be set.
    var lifeServiceXqResp: LifeServiceXqResp? = null
    // 0 places a new order and 1 confirms an existing one. The mode picks the title, the source of
    // price and quantity, and the submit call. Any other value leaves the title unset, and submit
    // then does nothing.
    var mode = 0
    // Sent as req.service_id. It starts as the detail's id and is replaced by the chosen item's id
    // when the user picks from the service item wheel.
    var service_id = ""

    // Quantity choices "1" to "100", filled in initBaseData, so wheel position p means quantity p
    // + 1.
    var numList = ArrayList<String>()
    // Stays empty until getWorkListSuccese runs; the service item click uses emptiness to choose
    // between showing the wheel and requesting the list.
    var fwxmList: List<LifePeopleWorkResp> = ArrayList()

    // Titles of fwxmList at the same indexes, so a wheel position picks from both lists.
    val showList = ArrayList<String>()

    override fun onRetry() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_lifeservice_xiadan)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // toString() turns a missing extra into the text "null" before it is parsed.
        lifeServiceXqResp = CommonConfig.fromJson(intent.getStringExtra(ActivityIntentCode.startToLifeServiceXiadan).toString(), LifeServiceXqResp::class.java)
        mode = intent.getIntExtra("mode", 0)
        when (mode) {
            0 -> {
                mTitleView?.setTitle("发起订单")
            }
            1 -> {
                mTitleView?.setTitle("确认订单")
                // Confirm mode disables the service item and quantity rows, so the order's stored
                // values stay fixed.
                rl_xiadan_fwxm.isEnabled = false
                rl_xiadan_num.isEnabled = false
            }
        }
    }

    override fun initBaseData() {
        // do-while adds "1" first and stops after "100", giving exactly 100 entries.
        var i = 1
        do {
            numList.add(i++.toString())
        } while (i <= 100)


    }

    override fun initBaseUi() {
        lifeServiceXqResp?.let {
            when (mode) {
                // A new order starts at quantity 1, so the unit price is also shown as the total.
                0 -> {
                    tv_xiadan_fwxm.text = it.category
                    tv_xiadan_fwjg.text = it.price
                    tv_xiadan_zfyj.text = it.price
                    tv_xiadan_num.text = "1"
                }
                // Confirm mode shows the order's stored amount and quantity in place of the unit
                // price.
                1 -> {
                    tv_xiadan_fwxm.text = it.category
                    tv_xiadan_fwjg.text = it.amount
                    tv_xiadan_zfyj.text = it.amount
                    tv_xiadan_num.text = it.quantity
                }
            }
            // Set in both modes; in mode 1 it goes to ChangeOrder together with sn.
            service_id = it.id
        }
        // Address and phone default to the saved chosen address and the login phone; the address
        // picker and the phone field can still change them.
        tv_xiadan_address.text = UserPrefsUtils.getUserChoseAddressXq()
        et_xiadan_phone.setText(UserPrefsUtils.getLoginData().phone)
    }

    override fun setBaseListener() {
        rl_xiadan_address.setOnClickListener {
            // The result arrives in onActivityResult, which fills the address only when both
            // request and result codes match.
            startActivityForResult(Intent(this, ShopsChoseAddressActivity::class.java), ActivityIntentCode.requestCode_shopsaddress)
        }
        rl_xiadan_num.setOnClickListener {
            WeelUtils.alertBottomWheelOption(this@LifeServiceXiadanActivity, numList, object : WeelUtils.OnWheelViewClick {
                override fun onClick(view: View, postion: Int) {
                    // The quantity is set first because the total below reads it back from the
                    // view.
                    tv_xiadan_num.text = numList[postion]
                    // Total is price times quantity, e.g. price "30.5" and quantity "3" give "91.50".
                    tv_xiadan_zfyj.text = "%.2f".format(tv_xiadan_fwjg.text.toString().toDoubleMy() * tv_xiadan_num.text.toString().toDoubleMy())
                }
            })
        }
        rl_xiadan_time.setOnClickListener {
            // The picked date comes back as a formatted string and is later sent as service_time
            // unchanged.
            WeelUtils.alertTimerPicker(this@LifeServiceXiadanActivity, com.alritec.quartersuser.widgets.pickerview.TimePickerView.Type.MONTH_DAY_HOUR_MIN, "MM月dd日 HH点mm分", object : WeelUtils.TimerPickerCallBack {
                override fun onTimeSelect(date: String?) {
                    tv_xiadan_time.text = date
                }
            })
        }
        rl_xiadan_fwxm.setOnClickListener {
            // The first tap only requests the list, and the wheel appears on a later tap once it
            // is filled. An empty reply keeps this branch requesting.
            if (fwxmList.size > 0) {
                WeelUtils.alertBottomWheelOption(this@LifeServiceXiadanActivity, showList, object : WeelUtils.OnWheelViewClick {
                    override fun onClick(view: View, postion: Int) {
                        tv_xiadan_fwxm.text = showList[postion]
                        // The same position indexes fwxmList because showList was built from it in
                        // order.
                        service_id = fwxmList[postion].id
                        tv_xiadan_fwjg.text = fwxmList[postion].price
                        // Uses the new item price and current quantity, e.g. price "20" and
                        // quantity "2" give "40.00".
                        tv_xiadan_zfyj.text = "%.2f".format(tv_xiadan_fwjg.text.toString().toDoubleMy() * tv_xiadan_num.text.toString().toDoubleMy())
                    }
                })

            } else {
                // Asks for the items of the detail's puid; the reply lands in getWorkListSuccese.
                mPresenter.getGzjnList(lifeServiceXqResp!!.puid, 1, 100)
            }
        }
        bt_xiadan_ok.setOnClickListener {
            var time = tv_xiadan_time.text
            // Checks run in the order time, address, phone, and the first empty one shows its
            // toast and stops submit.
            if (time.trim().toString().isStringEmpty()) {
                Toast.makeText(this, "请选择服务时间", Toast.LENGTH_SHORT).show()
            } else {
                var address = tv_xiadan_address.text
                if (address.trim().toString().isStringEmpty()) {
                    Toast.makeText(this, "请选择服务地址", Toast.LENGTH_SHORT).show()
                } else {
                    var phone = et_xiadan_phone.text
                    if (phone.trim().toString().isStringEmpty()) {
                        Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show()
                    } else {
                        // Every field is a trimmed view text; the computed total is not put into
                        // the request.
                        var req = LifeServiceXiadanReq()
                        req.service_id = service_id
                        req.quantity = tv_xiadan_num.text.trim().toString()
                        req.address = tv_xiadan_address.text.trim().toString()
                        req.contract = et_xiadan_phone.text.trim().toString()
                        req.service_time = tv_xiadan_time.text.trim().toString()
                        when (mode) {
                            0 -> {
                                mPresenter.PostXidan(req)
                            }
                            1 -> {
                                // Changing an order also needs its sn from the detail.
                                req.sn = lifeServiceXqResp!!.sn
                                mPresenter.ChangeOrder(req)
                            }
                        }

                    }
                }
            }
        }
    }

    override fun creatPresenter(): LifeServiceXiadanPresenter {
        return LifeServiceXiadanPresenter()
    }

    // Replaces both lists; showList is cleared first so repeated replies don't append duplicate
    // titles.
    override fun getWorkListSuccese(list: List<LifePeopleWorkResp>) {
        fwxmList = list
        showList.clear()
        val size = fwxmList.size
        if (size > 0) {
            var i = -1
            while (++i < size) {
                showList.add(fwxmList[i].title)
            }
        }
    }

    // Opens payment for the returned sn and finishes, so back does not return to the filled form.
    override fun PostSuccese(data: MsgSnOrderSnResp) {
        IntentStartUtils.StartShopsPaymentActivity(this@LifeServiceXiadanActivity, data.sn, 2)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == ActivityIntentCode.resultCode_shopsaddress) {
            if (requestCode == ActivityIntentCode.requestCode_shopsaddress) {
                if (data != null) {
                    // The picked address comes back as JSON; only its address text is used.
                    var resp = CommonConfig.fromJson(data.getStringExtra(ActivityIntentCode.data_shopsaddress).toString(), ShopsAddressItemResp::class.java)
                    tv_xiadan_address.text = resp.address
                }
            }
        }
    }

}
