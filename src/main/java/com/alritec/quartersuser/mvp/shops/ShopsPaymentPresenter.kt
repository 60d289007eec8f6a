/*
 * Runs the shop payment screen: it submits a payment for an order sn with a method and amount,
 * fetches payment details for an sn, and opens a payment URL in another app. Both network calls
 * build a UserApi from RetrofitFactory inside launch and pass the response to mView. The URL
 * opener is separate and can be called with a URL taken from either response.
 */
package com.alritec.quartersuser.mvp.shops

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

import java.io.UnsupportedEncodingException

class ShopsPaymentPresenter : BasePresenter<ShopsPaymentView>() {
    fun PostPayment(
        sn: String,
        method: String,
        amount: String
    ) {
        // Nothing in this class hides this indicator again, so dismissing it is left to the view
        // callback or the base class.
        mView.showMvpLoading("支付中 请稍后")
        launch({
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The request is built from the three raw strings, so amount goes to the server
            // unparsed.
            val postPaymenReq = PostParamUtils.getPostPaymenReq(sn, method, amount)
            val data = api.PostPayMent(postPaymenReq)
            Log.e("Ewfwf", data.toJson());
            // Reached only if the call above returns, so a failed request never calls the success
            // callback.
            mView.PostPaymentSuccese(data)
        })
    }

    /**
     * 支付宝 h5调起
     */
    fun jumpAlipays(payUrl: String, activity: Activity) {
        try {
            // ACTION_VIEW lets the system choose whichever installed app handles the URL's scheme.
            val intent = Intent(Intent.ACTION_VIEW)
            var uri: Uri? = null
            try {
                uri = Uri.parse(
                    payUrl
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // NEW_TASK starts the handling app in its own task instead of this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = uri
            activity?.startActivity(intent)
        } catch (e: Exception) {
            // Any failure here, such as an ActivityNotFoundException when no app handles the URI,
            // is only printed, so the user gets no feedback.
            e.printStackTrace()
        }


    }
    /**
     * 获取支付信息
     */
    fun getPayMentMessage(sn:String){
        launch({
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val paymentMsgMap = PostParamUtils.getPaymentMsgMap(sn)
            val data = api.getPaymentMessage(paymentMsgMap)
            mView.getPaymenMsgSuccese(data)
        })
    }
}
