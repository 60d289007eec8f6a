// Stand-in for the JPush Android client (cn.jpush.android), a push service: the receiver the app extends for push
// events; the stand-in service sends none, so the callbacks run only when called directly.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { }

    public void onRegister(Context context, String registrationId) { }

    public void onConnected(Context context, boolean isConnected) { }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) { }
}
