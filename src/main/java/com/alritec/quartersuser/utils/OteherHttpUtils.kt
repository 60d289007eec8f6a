/*
 * Three requests on the app's UserApi: a version check that may open the update flow, a blocking
 * lookup of a user's or group's profile, and a pay action that opens the fitting screen for an
 * order. The two screen-facing calls run in GlobalScope on the main thread and catch every
 * exception, so a failure only logs or shows a toast.
 */
package com.alritec.quartersuser.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.alritec.quartersuser.BuildConfig
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BaseKapianOrder
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.data.procotol.chat.DataListReq
import com.alritec.quartersuser.data.procotol.chat.GroupFriendResp
import com.alritec.quartersuser.data.procotol.chat.getGroupFriendReq
import com.garrilio.baselibrary.ext.ExceptionData
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Requests made outside a presenter.
 */
object OteherHttpUtils {

    /**
     * A getter, so each use builds the service again through RetrofitFactory.
     */
    private val api: UserApi get() = RetrofitFactory.instance.creat(UserApi::class.java)

    /** Offers the update when the latest release's version_num is above this build's VERSION_CODE. */
    fun getNewVersion(activity: Activity) {
        // GlobalScope is not tied to the activity, so the activity may be finishing by the time
        // the answer comes, hence the check below.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val data = api.getNewVersion("android", "user")
                // A version_num that is not a number counts as 0 and never offers an update; "12"
                // against a VERSION_CODE of 11 does.
                if ((data.version_num.toIntOrNull() ?: 0) > BuildConfig.VERSION_CODE && !activity.isFinishing) {
                    MyUpdateAppUtils.CheckPerMission(data, activity)
                }
            } catch (e: Exception) {
                LogUtils.print(Log.ERROR, "getNewVersion", e.toString())
            }
        }
    }

    /**
     * Name, nick name and avatar of a user (type "1") or small group ("2"). Blocks, so call it off
     * the main thread; a failed request gives an empty GroupFriendResp.
     */
    fun getFriendResp(id: String, app: String, type: String): GroupFriendResp = try {
        val item = getGroupFriendReq()
        item.id = id
        item.app = app
        item.type = type
        val req = DataListReq()
        req.data = listOf(item)
        // runBlocking holds the calling thread until the answer. Only the first entry is used, and
        // an empty list gives an empty GroupFriendResp.
        runBlocking { api.getGroupFriendResp(req) }.data.firstOrNull() ?: GroupFriendResp()
    } catch (e: Exception) {
        LogUtils.print(Log.ERROR, "getFriendResp", e.toString())
        GroupFriendResp()
    }

    /** 去支付 from a service-order card: loads the order and pays it as FwddOrderXqActivity does. */
    fun FwddQzf(context: Context, order: BaseKapianOrder?) {
        val sn = order?.sn ?: return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                with(api.getOrderXq(sn)) {
                    // An order of ctype "2" is rebuilt as a LifeServiceXqResp for the ordering
                    // screen; any other order goes to the payment screen with its pay_sn.
                    if (ctype == "2") {
                        val bean = LifeServiceXqResp()
                        bean.id = service_id
                        bean.puid = puid
                        bean.category = category
                        bean.quantity = quantity
                        bean.amount = amount
                        bean.price = price
                        bean.sn = this.sn
                        // The cast sits inside the try, so a context that is not an Activity ends
                        // in the toast below.
                        IntentStartUtils.StartLifeServicePeopeoXiadanActivity(context as Activity, 1, bean)
                    } else {
                        IntentStartUtils.StartShopsPaymentActivity(context as Activity, pay_sn, 0)
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(context, e.ExceptionData().message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
