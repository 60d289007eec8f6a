/*
 * Collects a contact name, phone, region and detailed address and sends them to the presenter,
 * either as a new address or as an edit of an existing one. An existing address arrives as JSON in
 * the intent. onActivityStart parses it, and initBaseUi then switches to edit mode and prefills
 * the fields when the parse succeeds. setBaseListener wires the region picker and the submit
 * button, and the picker writes into the same text view that submit reads as the address. When the
 * presenter reports success through PostSuccese, the screen closes.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.AreaResp
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.ProvinceResp
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp
import com.alritec.quartersuser.data.procotol.chat.AddUserAddressReq
import com.alritec.quartersuser.mvp.shops.ShopsAddAddressPresenter
import com.alritec.quartersuser.mvp.shops.ShopsAddAddressView
import com.alritec.quartersuser.widgets.PopWindowChoseProvince
import kotlinx.android.synthetic.main.activity_shops_addaddress.*

class ShopsAddAddressActivity : BaseMvpActivity<ShopsAddAddressPresenter>(), ShopsAddAddressView {
    // 0 = add a new address, 1 = edit the passed-in address
    var type = 0
    // Non-null only in edit mode; its id is what the edit request updates.
    private var shopsAddressItemResp:ShopsAddressItemResp?=null
    override fun creatPresenter(): ShopsAddAddressPresenter {
        return ShopsAddAddressPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_shops_addaddress)
        mTitleView?.setTitle("添加地址")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // With no extra, getStringExtra returns null and the template turns it into the text "null",
        // so that is what gets parsed. Add mode relies on this parse yielding null.
        shopsAddressItemResp=CommonConfig.fromJson("${intent.getStringExtra("ShopsAddressItemResp")}",ShopsAddressItemResp::class.java)


    }

    override fun onRetry() {

    }

    // Created in initBaseUi and used in setBaseListener, so initBaseUi must run first or the
    // lateinit access throws.
    lateinit var downWindow: PopWindowChoseProvince
    override fun initBaseUi() {
        downWindow = PopWindowChoseProvince(this, 0)
        // Edit mode prefills name, phone and region from the parsed address, but the
        // detailed-address field stays blank and must be filled again before submitting.
        if (shopsAddressItemResp!=null){
            mTitleView?.setTitle("修改地址")
            type=1
            et_addaddress_name.setText(shopsAddressItemResp?.name)
            et_addaddress_phone.setText(shopsAddressItemResp?.phone)
            tv_addaddress_diqucontent.setText(shopsAddressItemResp?.address)
        }


    }

    override fun setBaseListener() {
        rl_addaddress_diqu.setOnClickListener {
            downWindow.showPopupWindow()
        }
        downWindow.setCallBack(object : PopWindowChoseProvince.IcallBack {
            override fun callBack(
                saveProvinceResp: ProvinceResp?,
                saveCityResp: CityResp?,
                saveAreaResp: AreaResp?
            ) {
                // Parts are joined with no separator, e.g. province A, city B and area C give
                // "ABC"; this overwrites any prefilled region text.
                tv_addaddress_diqucontent.setText("" + saveProvinceResp?.name + saveCityResp?.name + saveAreaResp?.name)
            }
        })
        bt_addaddress_ok.setOnClickListener {
            var name=et_addaddress_name.text.trim().toString()
            var phone=et_addaddress_phone.text.trim().toString()
            var address=tv_addaddress_diqucontent.text.trim().toString()
            var remark=et_addaddress_xxdz.text.trim().toString()

            // Checks run in the order name, phone, region, detailed address; only the first empty
            // one shows its toast, and the click ends without a request.
            if (name.isStringEmpty()){
                Toast.makeText(this@ShopsAddAddressActivity, "请输入姓名", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (phone.isStringEmpty()){
                Toast.makeText(this@ShopsAddAddressActivity, "请输入电话", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (address.isStringEmpty()){
                Toast.makeText(this@ShopsAddAddressActivity, "请选择所在地区", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (remark.isStringEmpty()){
                Toast.makeText(this@ShopsAddAddressActivity, "请输入详细地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            var addUserAddressReq= AddUserAddressReq()
            addUserAddressReq.name=name
            addUserAddressReq.address=address
            addUserAddressReq.phone=phone
            addUserAddressReq.remark=remark
            // The mode number passed to the presenter matches type; the !! holds because type
            // becomes 1 only after shopsAddressItemResp was found non-null.
            if (type==0){
                mPresenter.AddAndChangeAddress(0,addUserAddressReq)
            }else{
                addUserAddressReq.id=shopsAddressItemResp!!.id
                mPresenter.AddAndChangeAddress(1,addUserAddressReq)
            }
        }
    }

    override fun initBaseData() {

    }

    // If this screen was opened from the address list screen, that screen's onResume reload picks
    // up the saved address.
    override fun PostSuccese() {
        finish()
    }



}
