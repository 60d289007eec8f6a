package com.alritec.quartersuser.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates and one-hour slots for the booking-time picker (BbYytimeWindow).
 */
object DateUtils {
    /** Today and the next four days, e.g. "06月01日"; row 0 is shown as 今天 and row 1 as 明天. */
    fun getFiveData(): List<String> {
        val format = SimpleDateFormat("MM月dd日", Locale.CHINA)
        val day = Calendar.getInstance()
        return List(5) {
            if (it > 0) day.add(Calendar.DAY_OF_MONTH, 1)
            format.format(day.time)
        }
    }

    /** All slots of a day, "00:00-01:00" to "23:00-24:00". */
    fun getBbTimeList(): List<String> = List(24) { String.format(Locale.US, "%02d:00-%02d:00", it, it + 1) }

    /** Today's slots from the current hour on; the first one is shown as 一小时内. */
    fun getTodayRightList(): List<String> = getBbTimeList().drop(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
}
