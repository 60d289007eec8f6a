/*
 * Receives WeChat SDK callbacks by handing each launching intent to the shared WXAPI, which calls
 * onReq or onResp. Each of those finishes the activity. Only a successful SendAuth reply posts its
 * code over the event bus.
 */
package com.alritec.quartersuser.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.utils.WxUtils
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.utils.EventBusUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Where the WeChat app answers a login or binding request: the auth code of an accepted request
 * goes to the waiting screen as EVENT_WX_LOGIN.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxUtils.getWXAPI().handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls see it, then handles it as a fresh
        // callback.
        setIntent(intent)
        WxUtils.getWXAPI().handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Cancelled or denied logins, and replies of other types, post nothing.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusUtils.post(EventMessage(EventButCode.EVENT_WX_LOGIN, resp.code))
        }
        finish()
    }
}
