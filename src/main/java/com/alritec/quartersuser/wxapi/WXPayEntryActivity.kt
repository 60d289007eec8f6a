/*
 * Receives WeChat payment callbacks through the shared WXAPI, relays each payment reply's errCode
 * on the event bus, and then closes.
 */
package com.alritec.quartersuser.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.utils.WxUtils
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.utils.EventBusUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Where the WeChat app answers a payment: its result code goes to the cashier as PAY_WX_RESP.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxUtils.getWXAPI().handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls see it, then hands it to the WXAPI
        // again.
        setIntent(intent)
        WxUtils.getWXAPI().handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Every pay reply is forwarded whether it succeeded or not, so the receiver reads the
        // outcome from errCode. A null response fails this check and posts nothing.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBusUtils.post(EventMessage(EventButCode.PAY_WX_RESP, resp.errCode))
        }
        finish()
    }
}
