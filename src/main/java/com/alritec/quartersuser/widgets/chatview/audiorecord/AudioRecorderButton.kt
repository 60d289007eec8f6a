package com.alritec.quartersuser.widgets.chatview.audiorecord

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 按住说话. The microphone is a device, so this is a plain stand-in: holding the button "records"
 * without capturing sound, and releasing it writes a silent WAV file as long as the hold (up to 60
 * s) and reports (seconds, path). Releasing after sliding up off the button cancels; holds under a
 * second are dropped.
 */
class AudioRecorderButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    fun interface AudioFinishRecorderListener {
        fun onFinish(seconds: Int, filePath: String)
    }

    private var listener: AudioFinishRecorderListener? = null
    private val cancelDistance = 50 * resources.displayMetrics.density

    init {
        text = "按住 说话"
    }

    fun setAudioFinishRecorderListener(listener: AudioFinishRecorderListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> text = "松开 结束"
            MotionEvent.ACTION_MOVE -> text = if (event.y < -cancelDistance) "松开手指，取消发送" else "松开 结束"
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                text = "按住 说话"
                val millis = event.eventTime - event.downTime
                if (event.action == MotionEvent.ACTION_UP && event.y >= -cancelDistance) {
                    if (millis < 1000) {
                        Toast.makeText(context, "录音时间过短", Toast.LENGTH_SHORT).show()
                    } else {
                        val seconds = ((millis + 999) / 1000).toInt().coerceAtMost(60)
                        listener?.onFinish(seconds, writeSilence(seconds).path)
                    }
                }
            }
        }
        return true
    }

    /** 8 kHz, 8-bit, mono. */
    private fun writeSilence(seconds: Int): File {
        val dir = File(context.cacheDir, "voice")
        dir.mkdirs()
        val file = File(dir, "voice_${System.currentTimeMillis()}.wav")
        val size = seconds * 8000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(size)
        FileOutputStream(file).use {
            it.write(header.array())
            it.write(ByteArray(size) { 0x80.toByte() })
        }
        return file
    }
}
