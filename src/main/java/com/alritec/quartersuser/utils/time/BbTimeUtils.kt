/*
 * Works out how much of a countdown remains, shows it in the given TextView, and adds or removes
 * the row position on the given RvCountDownHelper depending on whether time is left.
 */
package com.alritec.quartersuser.utils.time

import android.util.Log
import android.widget.TextView

class BbTimeUtils {
    companion object{
        fun setRwYxsj(order_duration: String, showTextView: TextView, position: Int, countDownHelper: RvCountDownHelper?, mycurMillions: Long) {
            try {
            val mOrder_duration = order_duration.toLong()
            val curMillions = System.currentTimeMillis()
            // Time left is start plus duration minus now; with start 1000, duration 5000 and now
            // 3000, 3000 ms remain, so the text is set and the position is added.
            val mShowMillions: Long = mycurMillions + mOrder_duration - curMillions
            Log.e("ewfwfwf", "mycurMillions" + mycurMillions + "-----curMillions" + curMillions +
                    "------mOrder_duration" + mOrder_duration)
            // At zero or below, the text is fixed at 00:00:00 and the position is removed.
            if (mShowMillions > 0) {
                showTextView.setText(getShowStr(mShowMillions))
                countDownHelper!!.addPosition2CountDown(position)
            } else {
                showTextView.setText("00:00:00")
                countDownHelper!!.removeCountDownPosition(position)
            }
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
        }

        /**
         * Hours are not capped at 24 and fields are not zero-padded, so 3725000 ms becomes 3725 s
         * and "1:2:5".
         */
        private fun getShowStr(mis: Long): String {
            var time: Long = mis / 1000
            val hour = time / 3600
            val minute: Long = time % 3600 / 60
            time = time % 3600 % 60
            return hour.toString() + ":" + minute + ":" + time
        }

    }

}
