/*
 * Read-only screen that shows one housing entry's estate, address, name and phone. The entry
 * arrives as a JSON string extra, which onActivityStart parses into xqListResp. initBaseUi reads
 * that lateinit field, so the parsing has to happen first.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.XqListResp
import kotlinx.android.synthetic.main.activity_wdfw_gl.*

class WdfwGlActivity :BaseUiActivity() {

    lateinit var  xqListResp:XqListResp

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdfw_gl)
        this.mTitleView?.setTitle("管理房屋")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

        // If the extra is missing, toString() turns the null into the text "null", and that text
        // is what gets parsed.
        xqListResp=CommonConfig.fromJson(intent.getStringExtra("xqListResp").toString(),XqListResp::class.java)

    }

    override fun initBaseUi() {
        tv_fwgl_fwmc.text=xqListResp.estate
        tv_fwgl_fwdz.text=xqListResp.address
        tv_fwgl_name.text=xqListResp.name
        tv_fwgl_phone.text=xqListResp.phone
    }

    override fun initBaseData() {

    }

    override fun setBaseListener() {

    }

    override fun onRetry() {

    }
}
