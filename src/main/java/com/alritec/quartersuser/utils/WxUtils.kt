/*
 * Wraps the WeChat open SDK: a lazily created IWXAPI and a reusable PayReq held in the companion,
 * plus requests for payment, login and sharing. Each action that sends a request first calls
 * IsInstallWx. That calls getWXAPI, which creates and registers the API on first use, so iwxapi
 * and req are set before pay, WxLogin or a share uses them. If WeChat is not installed, a toast is
 * shown and nothing is sent. These methods only send requests and return no result.
 */
package com.alritec.quartersuser.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.garrilio.baselibrary.config.BaseLibraryApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.alritec.quartersuser.data.procotol.WxPrePayIdResp

class WxUtils {
    companion object {

        /**
         * Shared by all callers and created once by getWXAPI.
         */
        private var iwxapi: IWXAPI? = null

        /**
         * Created along with iwxapi. pay overwrites all its fields on each call, so the same
         * instance is reused.
         */
        private var req: PayReq? = null

        //获取WxApi
        fun getWXAPI(): IWXAPI{
            if (WxUtils.iwxapi == null) {
                iwxapi = WXAPIFactory.createWXAPI(BaseLibraryApplication.baseLibraryAppContext,
                    "YOUR_WX_APP_ID", true)
                req = PayReq()
                iwxapi?.registerApp("YOUR_WX_APP_ID")
            }
            return iwxapi!!
        }

        /**
         * 微信支付
         */
        fun pay(t: WxPrePayIdResp) {
            // Payment fields are copied as they are from the server's prepay response, because the
            // sign must match these exact values. packageValue is the fixed value the SDK expects
            // for app payment.
            if (IsInstallWx()){
                req?.appId = "YOUR_WX_APP_ID"
                req?.partnerId = t.partnerid
                req?.prepayId = t.prepayid
                req?.packageValue = "Sign=WXPay"
                req?.nonceStr = t.noncestr
                req?.timeStamp = t.timestamp
                req?.sign = t.sign
                iwxapi?.registerApp("YOUR_WX_APP_ID")
                iwxapi?.sendReq(req)
            }
        }
        /**
         * 微信登陆
         */
        fun WxLogin() {
            if (IsInstallWx()){
                // The scope asks permission to read the user's profile. The state is sent back in
                // the login response so it can be checked.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                iwxapi?.sendReq(req)
            }
        }

        /**
         * 微信分享网址 bitMap用于封面图标
         */
        fun shareWeb(context: Context,webUrl: String, title: String, content: String, bitMap: Bitmap?) {
            if (IsInstallWx()){
                val webpage = WXWebpageObject()
                webpage.webpageUrl = webUrl
                val msg = WXMediaMessage(webpage)
                msg.title = title;
                msg.description = content
                msg.setThumbImage(bitMap)

                val mReq = SendMessageToWX.Req()
                // The transaction string labels the request and comes back in the response, which
                // tells the caller which request is being answered.
                mReq.transaction = "webpage"
                mReq.message = msg
                // WXSceneSession sends to a chat rather than another sharing scene.
                mReq.scene = SendMessageToWX.Req.WXSceneSession
                iwxapi?.sendReq(mReq)
            }
        }

        /**
         * 微信分享文字、文章
         */
        fun ShareText(text: String) {
            if (IsInstallWx()) {
                val textObj = WXTextObject()
                textObj.text = text
                val msg = WXMediaMessage()
                msg.mediaObject = textObj
                // The text is also set as the description, so it shows wherever the message
                // preview uses the description.
                msg.description = text

                val mReq = SendMessageToWX.Req()
                mReq.transaction = "textshare"
                mReq.message = msg
                mReq.scene = SendMessageToWX.Req.WXSceneSession
                iwxapi?.sendReq(mReq)
            }
        }
        /**
         * 微信分享小程序，暂未实现
         */
        fun ShareXiaochengxu(bitmap: Bitmap, shareTitle: String) {
        }

        /**
         * 判断是否安装微信
         * @return 是否安装微信
         */
        fun IsInstallWx(): Boolean {
            // Runs first so iwxapi exists before the installed check below dereferences it.
            getWXAPI()
            if (!iwxapi!!.isWXAppInstalled) {
                Toast.makeText(BaseLibraryApplication.baseLibraryAppContext, "请先安装微信", Toast.LENGTH_LONG).show()
                return false
            } else
                return true
        }

    }
}
