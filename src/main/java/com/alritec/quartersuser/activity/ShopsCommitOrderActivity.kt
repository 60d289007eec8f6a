/*
 * Lets the user review one shop's cart, choose merchant delivery or in-store pickup, and submit
 * the order. The UserShopsResp passed in the launching intent supplies the item list, the shop
 * name and the totals. The presenter then loads the saved addresses, and the first one becomes the
 * default; an address chosen on the picker screen replaces it. The user's choices live in flag,
 * addressResp and ziquTime. The submit button checks them and CommitOrder copies them into the
 * request, and a successful submit opens payment with the returned order number.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShopsCommitOrderAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.CommitOrderReq
import com.alritec.quartersuser.data.procotol.CommitOrderResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import com.alritec.quartersuser.mvp.shops.ShopsCommitOrderPresenter
import com.alritec.quartersuser.mvp.shops.ShopsCommitOrderView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.utils.WeelUtils
import com.alritec.quartersuser.widgets.pickerview.TimePickerView
import kotlinx.android.synthetic.main.activity_shops_commitorder.*

class ShopsCommitOrderActivity : BaseMvpActivity<ShopsCommitOrderPresenter>(),ShopsCommitOrderView{

    // Items shown in the list; assigned once from userShopsResp in initBaseUi.
    private var mlist:List<UserShopsItemResp> = ArrayList()
    override fun creatPresenter(): ShopsCommitOrderPresenter {
        return ShopsCommitOrderPresenter()
    }

    override fun onRetry() {
    }

    private lateinit var adapter: ShopsCommitOrderAdapter
    // Cart from the launching screen; it is dereferenced with !! here and in CommitOrder, so the
    // intent must carry it under startToShopsCommitOrder.
    private var userShopsResp:UserShopsResp?=null
    override fun onActivityStart() {
        setContentView(R.layout.activity_shops_commitorder)
        mTitleView?.setTitle("提交订单")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        userShopsResp = intent.getSerializableExtra(ActivityIntentCode.startToShopsCommitOrder) as UserShopsResp?
        mlist=userShopsResp!!.items
        val manager=LinearLayoutManager(this)
        recycler_shops_commitorder.layoutManager=manager
        adapter= ShopsCommitOrderAdapter(this)
        recycler_shops_commitorder.adapter=adapter
        adapter.setData(mlist)

    }

    override fun initBaseData() {
        tv_shops_commitorder_shopname.text=userShopsResp?.shop_name
        var d=0.0
        for (i in 0 until userShopsResp?.items!!.size){
            var d1=  userShopsResp?.items!![i].number.toString().toDoubleMy()*userShopsResp?.items!![i].price.toDoubleMy()
            d += d1.toDoubleOne()
        }
        // The same figure fills both the summary and the bottom bar.
        tv_shops_commitorder_allmoney.text=d.toDoubleOne().toString()
        tv_shops_commitorder_buttom_allmoney.text=d.toDoubleOne().toString()
        // Results come back through getAddressList, which sets the default address.
        mPresenter.getShopsAddressList()
    }

    // Chosen delivery address; null until getAddressList or the picker supplies one, and kept
    // while pickup is selected so switching back restores it.
    private var addressResp:ShopsAddressItemResp?=null
    override fun setBaseListener() {
        rl_shops_commitorder_address.setOnClickListener {
            // The same row acts by mode: in delivery mode it opens the address picker for a
            // result, in pickup mode it reopens the time picker.
            if(flag=="1") {
                startActivityForResult(Intent(this, ShopsChoseAddressActivity::class.java), ActivityIntentCode.requestCode_shopsaddress)
            }else if(flag=="2"){
                showTimePopwindow()
            }
        }
        rb_shops_shangjia.setOnClickListener {
            // Switching back to delivery redraws the row from addressResp and leaves ziquTime as
            // it was.
            flag="1"
            tv_shops_commitorder_title.text=addressResp?.address ?: "请选择地址"
            tv_shops_commitorder_content.text=if(addressResp==null) "" else addressResp?.name+"   "+addressResp?.phone

        }
        rb_shops_ziqu.setOnClickListener {
            // Choosing pickup resets the row text and opens the time picker at once; the time is
            // added to the text only after one is picked.
            flag="2"
            tv_shops_commitorder_title.text="到店自取"
            tv_shops_commitorder_content.text="自取时间:"
            showTimePopwindow()
        }
        bt_usershops_bottom.setOnClickListener {
            // Submit is checked per mode: delivery needs an address and pickup needs a non-empty
            // pickup time.
            if(flag=="1"){
                if(addressResp==null){
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show()
                }else{
                    CommitOrder()
                }

            }else if(flag=="2"){
                if(ziquTime.isStringEmpty()){
                    Toast.makeText(this, "请选择自取时间", Toast.LENGTH_SHORT).show()
                }else{
                    CommitOrder()

                }
            }

        }

    }
    //到店自取时间
    private var ziquTime:String=""
    // Builds the request from the cart items, the trimmed remark and the mode flag as
    // delivery_type, then sets only the field that mode needs: address_id for delivery,
    // selfpick_time for pickup. The click handler checks addressResp first, since it is
    // dereferenced with !! in delivery mode.
    fun CommitOrder(){
        var req:CommitOrderReq=CommitOrderReq()
        req.items=(userShopsResp!!.items)
        req.remark=et_shops_commitorder_remark.text.trim().toString()
        req.delivery_type=flag
        if(flag=="1"){
            req.address_id=addressResp!!.id
        }else if(flag=="2"){
            req.selfpick_time=ziquTime
        }
        mPresenter.CommitOrder(req)

    }
    //配送方式  1商家配送 2自取
    private var flag="1"

    // Opens a date-and-time picker with the given format pattern; the picked value is stored as
    // text in ziquTime, passed unchanged as selfpick_time and shown in the row.
    fun showTimePopwindow(){
        WeelUtils.alertTimerPicker(this, TimePickerView.Type.ALL,"yyyy年MM月dd日 HH点mm分",object : WeelUtils.TimerPickerCallBack {
            override fun onTimeSelect(date: String?) {
                ziquTime=date.toString()
                tv_shops_commitorder_title.text="到店自取"
                tv_shops_commitorder_content.text="自取时间:"+ziquTime
            }
        })
    }

    override fun CommitOrderSuccese(resp: CommitOrderResp) {
        // Passes the order number from the response to the payment screen.
        IntentStartUtils.StartShopsPaymentActivity(this, resp.sn,0)
    }

    // A non-empty list replaces any address already set with its first entry. An empty list leaves
    // addressResp unchanged, and the placeholder shows if it is still null.
    override fun getAddressList(
        list: List<ShopsAddressItemResp>
    ) {
        if(list.size>0){
            addressResp =list[0]
        }
        tv_shops_commitorder_title.text=addressResp?.address ?: "请选择地址"
        tv_shops_commitorder_content.text=if(addressResp==null) "" else addressResp?.name+"   "+addressResp?.phone

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is taken only when both the address result code and the address request code
        // match; the picked address arrives as JSON text under data_shopsaddress and is parsed
        // into ShopsAddressItemResp.
        if(resultCode==ActivityIntentCode.resultCode_shopsaddress){
            if(requestCode==ActivityIntentCode.requestCode_shopsaddress){
                if(data!=null){
                    addressResp=
                       CommonConfig.fromJson(data.getStringExtra(ActivityIntentCode.data_shopsaddress).toString(),ShopsAddressItemResp::class.java)
                    tv_shops_commitorder_title.text=addressResp?.address
                    tv_shops_commitorder_content.text=addressResp?.name+"   "+addressResp?.phone
                }
            }
        }
    }
}
