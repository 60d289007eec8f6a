/*
 * RecyclerView that, between start and stop, scrolls itself down on the main thread by a small
 * step on a fixed timer.
 */
package com.alritec.quartersuser.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * @title 可以自动滚动的RecyclerView
 */
class AutoScrollRecyclerView(mContext: Context, attrs: AttributeSet?) : RecyclerView(mContext, attrs) {
    /**
     * 自动滚动任务
     */
    private var mAutoTask: Disposable? = null

    /**
     * 开始自动滚动
     */
    fun start() {
        // Disposing any earlier task first keeps repeated start calls from stacking several
        // timers.
        if (mAutoTask != null) {
            if (!mAutoTask!!.isDisposed)
                mAutoTask!!.dispose()
        }
        // The first tick comes after 1000 ms, then one every 160 ms, each scrolling 20 px, about
        // 125 px per second.
        mAutoTask = Observable
                .interval(1000, 160, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this@AutoScrollRecyclerView.smoothScrollBy(0, 20) }
    }

    /**
     * 停止自动滚动
     */
    fun stop() {
        // Clearing the reference lets a later start begin without an old task.
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask!!.dispose()
            mAutoTask = null
        }
    }
}
