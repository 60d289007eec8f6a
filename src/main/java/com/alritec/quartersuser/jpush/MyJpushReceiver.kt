/*
 * Receives JPush SDK callbacks: it logs the registration ID and alias results, and on each
 * connection report it binds the stored login uid as the push alias.
 */
package com.alritec.quartersuser.jpush

import android.content.Context
import android.util.Log

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.alritec.quartersuser.utils.UserPrefsUtils

class MyJpushReceiver: JPushMessageReceiver(){

    override fun onRegister(context: Context?, registrationId: String) {
        Log.e("aeffwf",registrationId)
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Log.e("aeffwf","[onConnected]:"+ isConnected)
        // Runs on every connection callback, even when isConnected is false; the 0 is the sequence
        // number for this alias request.
        JPushInterface.setAlias(context, 0, UserPrefsUtils.getLoginData().uid)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage) {
        Log.e("aeffwf","[onAliasOperatorResult]:"+ jPushMessage)
    }
}
