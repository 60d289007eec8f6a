package com.alritec.quartersuser.utils

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.alritec.quartersuser.R
import java.util.Locale

/**
 * Counts down a remaining time in a TextView, once a second down to zero.
 */
class TimeUtils {
    /**
     * duration is the time left in milliseconds, as text (as the order durations come); it is
     * shown as "HH:mm:ss", or "mm:ss" when showHour is false. A new countdown on the same view
     * replaces the running one, and it stops when the view leaves its window.
     */
    fun startCountdown(showHour: Boolean, duration: String, textView: TextView) {
        val running = textView.getTag(R.id.wg_tag_countdown) as CountDownTimer?
        if (running == null) {
            textView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    (v.getTag(R.id.wg_tag_countdown) as CountDownTimer?)?.cancel()
                }
            })
        }
        running?.cancel()
        val timer = object : CountDownTimer(duration.toLongOrNull() ?: 0L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                textView.text = format(showHour, millisUntilFinished)
            }

            override fun onFinish() {
                textView.text = format(showHour, 0)
            }
        }
        textView.setTag(R.id.wg_tag_countdown, timer)
        timer.start()
    }

    private fun format(showHour: Boolean, millis: Long): String {
        val seconds = (millis + 999) / 1000
        return if (showHour) String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        else String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
