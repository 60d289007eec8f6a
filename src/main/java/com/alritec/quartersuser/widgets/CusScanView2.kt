package com.alritec.quartersuser.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.alritec.quartersuser.R

/**
 * QR-code scanner view. The camera and its decoder are a device, so this is a plain stand-in: it
 * shows an empty viewfinder, and the text of a scanned code comes in through deliverResult (a test
 * or a decoder feeds it), which hands it to the OnResultListener while the activity runs.
 */
class CusScanView2(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnResultListener {
        fun OnResult(content: String)
    }

    private var activity: Activity? = null
    private var listener: OnResultListener? = null

    init {
        setBackgroundResource(R.drawable.wg_scan_frame)
    }

    /** Ties scanning to the activity: results stop once it finishes. */
    fun synchLifeStart(activity: Activity) {
        this.activity = activity
    }

    fun setOnReultListener(listener: OnResultListener) {
        this.listener = listener
    }

    /** The text of a scanned code. */
    fun deliverResult(content: String) {
        if (activity?.isFinishing != true) listener?.OnResult(content)
    }
}
