package com.alritec.quartersuser.widgets.chatview

/**
 * Recording steps reported by a voice input view.
 */
interface VoiceOprCallback {
    fun startRecord()
    fun stopRecord()
    fun cancelRecord()
}
