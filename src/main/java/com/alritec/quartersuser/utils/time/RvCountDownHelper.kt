package com.alritec.quartersuser.utils.time

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

/**
 * Once a second, between startCountDown and stopCountDown, re-binds the registered rows that are
 * on screen, so each recomputes its remaining time (BbTimeUtils.setRwYxsj registers a row while
 * time is left and removes it at zero).
 */
class RvCountDownHelper(private val adapter: RecyclerView.Adapter<*>, private val recyclerView: RecyclerView) {

    private val positions = HashSet<Int>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (!recyclerView.isComputingLayout) {
                for (i in 0 until recyclerView.childCount) {
                    val position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i))
                    if (position in positions && position < adapter.itemCount) adapter.notifyItemChanged(position)
                }
            }
            handler.postDelayed(this, 1000)
        }
    }

    fun addPosition2CountDown(position: Int) {
        positions.add(position)
    }

    fun removeCountDownPosition(position: Int) {
        positions.remove(position)
    }

    fun startCountDown() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    fun stopCountDown() {
        handler.removeCallbacks(tick)
    }

    fun destroy() {
        stopCountDown()
        positions.clear()
    }
}
