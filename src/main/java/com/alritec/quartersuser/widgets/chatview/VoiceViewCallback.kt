package com.alritec.quartersuser.widgets.chatview

/**
 * What the user chose on a voice input view: cancel, send as text, or send the voice.
 */
interface VoiceViewCallback {
    fun cancelAction()
    fun sendAction(message: String)
    fun SendVoice()
}
