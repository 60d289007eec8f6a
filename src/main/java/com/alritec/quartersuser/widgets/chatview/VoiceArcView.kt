package com.alritec.quartersuser.widgets.chatview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The hold-to-talk panel of the legacy chat screen: the touches it is handed start a recording,
 * and on release it is sent, or cancelled when the finger slid up past the view. The microphone
 * is a device: the panel only reports the steps to its callbacks.
 */
class VoiceArcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var oprCallback: VoiceOprCallback? = null
    private var viewCallback: VoiceViewCallback? = null
    private var recording = false
    private var cancelled = false

    fun setOprCallback(callback: VoiceOprCallback) {
        oprCallback = callback
    }

    fun setViewCallback(callback: VoiceViewCallback) {
        viewCallback = callback
    }

    fun responseTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (!recording) {
                recording = true
                oprCallback?.startRecord()
            }
            MotionEvent.ACTION_MOVE -> cancelled = event.y < 0
            MotionEvent.ACTION_UP -> if (recording) {
                recording = false
                if (cancelled) {
                    oprCallback?.cancelRecord()
                    viewCallback?.cancelAction()
                } else {
                    oprCallback?.stopRecord()
                    viewCallback?.SendVoice()
                }
            }
        }
    }

    fun doReset() {
        recording = false
        cancelled = false
    }
}
