/*
 * Collects views through chained setters, and build then wires all their listeners once, so build
 * must come after every binding. Three input modes share one bar: the keyboard, one of two panels
 * shown in its place, or the voice button shown in place of the EditText. switchPanel,
 * showVoiceInput and showTextInput move between these modes, and each ends in updateSend. While a
 * panel and the keyboard swap, the content area's weight is briefly replaced by a fixed height, so
 * the window resize does not make it jump.
 */
package com.alritec.quartersuser.widgets.chatview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.alritec.quartersuser.widgets.DefaultTextWatcher
import com.alritec.quartersuser.widgets.chatview.audiorecord.AudioRecorderButton
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * The chat input bar: switches between the soft keyboard, the emoji panel, the "more" panel and
 * voice input (after asking for RECORD_AUDIO), and shows the send button instead of the "more"
 * button while there is text. The content above keeps its height while a panel replaces the
 * keyboard, so it does not jump.
 */
class EmotionKeyboard private constructor(private val activity: Activity) {

    private val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private var emotionView: View? = null
    private var addMoreView: View? = null
    private var contentView: View? = null
    private var editText: EditText? = null
    private var emotionButton: View? = null
    private var addMoreButton: View? = null
    private var voiceButton: View? = null
    private var voiceStart: AudioRecorderButton? = null
    private var sendView: View? = null
    private var rxPermissions: RxPermissions? = null

    /**
     * Each setter returns this for chaining. A view left unbound is skipped by the null-safe
     * calls.
     */
    fun setEmotionView(view: View) = apply { emotionView = view }
    fun setAddMoreView(view: View) = apply { addMoreView = view }
    fun bindToEmotionButton(view: View) = apply { emotionButton = view }
    fun bindToAddMoreButton(view: View) = apply { addMoreButton = view }
    fun bindToRxPerimission(rxPermissions: RxPermissions?) = apply { this.rxPermissions = rxPermissions }
    fun bindToContent(view: View) = apply { contentView = view }
    fun bindToEditText(editText: EditText) = apply { this.editText = editText }
    fun bindToVoiceButton(view: View) = apply { voiceButton = view }
    fun bindToVoiceStart(button: AudioRecorderButton) = apply { voiceStart = button }
    fun bindToSend(view: View) = apply { sendView = view }

    fun build(): EmotionKeyboard {
        // ADJUST_RESIZE makes the window shrink for the keyboard, which is the resize that
        // switchPanel's height freeze works around.
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        emotionView?.visibility = View.GONE
        addMoreView?.visibility = View.GONE
        voiceStart?.visibility = View.GONE
        // Touching the text while a panel is open brings the keyboard back in its place. Returning
        // false lets the EditText still handle the touch and place the cursor.
        editText?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && (emotionView?.isShown == true || addMoreView?.isShown == true)) {
                switchPanel(null)
            }
            false
        }
        editText?.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) = updateSend()
        })
        emotionButton?.setOnClickListener { togglePanel(emotionView) }
        addMoreButton?.setOnClickListener { togglePanel(addMoreView) }
        voiceButton?.setOnClickListener {
            // A tap while voice input is shown returns to text. Otherwise the recording permission
            // is requested first, and if no RxPermissions is bound, voice input opens directly.
            if (voiceStart?.visibility == View.VISIBLE) showTextInput()
            else rxPermissions?.request(Manifest.permission.RECORD_AUDIO)?.subscribe { granted ->
                if (granted) showVoiceInput()
                else Toast.makeText(activity, "请允许录音权限", Toast.LENGTH_SHORT).show()
            } ?: showVoiceInput()
        }
        updateSend()
        return this
    }

    /** Closes the keyboard and both panels. */
    fun closeAndEmj() {
        hideSoftInput()
        emotionView?.visibility = View.GONE
        addMoreView?.visibility = View.GONE
    }

    private fun togglePanel(panel: View?) {
        if (panel == null) return
        // Tapping the button of the panel that is already open closes it and brings the keyboard
        // back.
        if (panel.isShown) return switchPanel(null)
        // Panels go with text input, so voice mode is left first.
        if (voiceStart?.visibility == View.VISIBLE) showTextInput()
        switchPanel(panel)
    }

    /** Shows the panel in place of the keyboard, or the keyboard when panel is null. */
    private fun switchPanel(panel: View?) {
        val params = contentView?.layoutParams as? LinearLayout.LayoutParams
        val weight = params?.weight ?: 0f
        val height = params?.height ?: 0
        // A weighted content area would resize as the keyboard opens or closes. Its current pixel
        // height is therefore fixed and its weight removed: a weight-1 area of 900px stays 900px
        // until the restore below.
        if (params != null && weight > 0) {
            params.height = contentView!!.height
            params.weight = 0f
        }
        emotionView?.visibility = if (panel === emotionView) View.VISIBLE else View.GONE
        addMoreView?.visibility = if (panel === addMoreView) View.VISIBLE else View.GONE
        if (panel == null) showSoftInput() else hideSoftInput()
        if (params != null && weight > 0) {
            // After 200 ms the keyboard or panel has settled, so the original weight and height
            // are put back.
            editText?.postDelayed({
                params.weight = weight
                params.height = height
                contentView?.requestLayout()
            }, 200)
        }
    }

    private fun showVoiceInput() {
        closeAndEmj()
        editText?.visibility = View.GONE
        voiceStart?.visibility = View.VISIBLE
        updateSend()
    }

    private fun showTextInput() {
        voiceStart?.visibility = View.GONE
        editText?.visibility = View.VISIBLE
        updateSend()
        showSoftInput()
    }

    private fun updateSend() {
        // Send appears only for non-blank text in a visible EditText. In voice mode the EditText
        // is hidden, so the more button shows instead.
        val hasText = editText?.visibility == View.VISIBLE && !editText?.text.isNullOrBlank()
        sendView?.visibility = if (hasText) View.VISIBLE else View.GONE
        addMoreButton?.visibility = if (hasText) View.GONE else View.VISIBLE
    }

    private fun showSoftInput() {
        val edit = editText ?: return
        edit.requestFocus()
        // The request is posted so it runs after focus has been taken.
        edit.post { inputManager.showSoftInput(edit, 0) }
    }

    private fun hideSoftInput() {
        // Hiding needs the EditText's window token. With no EditText bound, nothing is hidden.
        inputManager.hideSoftInputFromWindow((editText ?: return).windowToken, 0)
    }

    companion object {
        /**
         * Usage order: with(activity), then the bind and set calls, then build.
         */
        fun with(activity: Activity) = EmotionKeyboard(activity)
    }
}
