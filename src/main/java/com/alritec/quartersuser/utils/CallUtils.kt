package com.alritec.quartersuser.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * 拨打电话: opens the dialer with the number filled in (ACTION_DIAL needs no permission).
 */
object CallUtils {
    fun CallPhone(activity: Activity, phone: String?) {
        // Callers pass "" or the text "null" when there is no number.
        if (phone.isNullOrBlank() || phone == "null") {
            Toast.makeText(activity, "暂无联系电话", Toast.LENGTH_SHORT).show()
            return
        }
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
