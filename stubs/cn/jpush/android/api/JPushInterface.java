// Stand-in for the JPush Android client (cn.jpush.android), a push service: no server is contacted. init() gives the
// install a registration id (kept in preferences), setAlias() keeps the alias, and the notification
// calls use the system's notification settings.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import androidx.core.app.NotificationManagerCompat;
import java.util.UUID;

public class JPushInterface {
    private static boolean debug;
    /** Stand-in state: the alias last set. */
    public static volatile String alias;

    public static void setDebugMode(boolean enable) { debug = enable; }

    public static void init(Context context) { getRegistrationID(context); }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        if (debug) Log.d("JPush", "setAlias " + sequence + " " + alias);
    }

    /** 1 when the app may post notifications, else 0. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
