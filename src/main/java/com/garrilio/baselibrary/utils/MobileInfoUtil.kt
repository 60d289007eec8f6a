/*
 * Reads device identifiers and returns an empty string when the platform gives null or the call
 * throws, for instance a SecurityException without phone permission; the stack trace is printed.
 */
package com.garrilio.baselibrary.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

class MobileInfoUtil {

    companion object {
        fun getIMEI(context: Context): String {
            var TmId: String = ""
            try {
                // Through Android 9 it reads TelephonyManager.deviceId; later versions read the
                // value stored under the ANDROID_ID key.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    TmId=tm.deviceId ?: ""
                } else {
                    TmId=Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?:""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return TmId
        }


        fun getIMSI(context: Context ):String{
            var  IMSI:String = ""
            try {
                val telephonyManager = context
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // subscriberId is read on every version, and the catch handles any exception it
                // throws.
                IMSI=telephonyManager.subscriberId ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return IMSI
        }
    }
}
