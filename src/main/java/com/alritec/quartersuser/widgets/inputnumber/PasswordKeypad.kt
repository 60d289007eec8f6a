/*
 * Shows a numeric pad at the bottom of the screen as a DialogFragment, with one box per digit and
 * a key grid built in code. The setters fix the digit count, title mode and callback. They must
 * run before the dialog is shown, since onCreateView reads them. Key presses edit the shared input
 * buffer and redraw the boxes. Reaching the full count reports the code, and the caller's verdict
 * through setPasswordState either forwards acceptance or empties the buffer.
 */
package com.alritec.quartersuser.widgets.inputnumber

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alritec.quartersuser.R

/**
 * A numeric pad at the bottom of the screen for a short code (取件码 in mode 1, 完成码 in mode 2).
 * When the last digit is typed it reports the code; the caller checks it and calls
 * setPasswordState. Each showing starts empty.
 */
class PasswordKeypad : DialogFragment() {

    private var passwordCount = 6
    private var mode = 1
    private var callback: KeyBordCallback? = null
    private val input = StringBuilder()
    private var boxes: List<TextView> = emptyList()

    fun setPasswordCount(count: Int) {
        passwordCount = count
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setCallback(callback: KeyBordCallback) {
        this.callback = callback
    }

    /** true: the code was accepted; false: it was wrong, and the pad is cleared for another try. */
    fun setPasswordState(correct: Boolean) {
        // Acceptance only notifies the callback; the pad keeps its digits and stays open.
        if (correct) {
            callback?.onPasswordCorrectly()
        } else {
            input.setLength(0)
            showInput()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cleared here so that a reused fragment starts each showing with no digits.
        input.setLength(0)
        val view = inflater.inflate(R.layout.wg_password_keypad, container, false)
        view.findViewById<TextView>(R.id.wg_keypad_title).text = if (mode == 2) "请输入完成码" else "请输入取件码"
        val boxRow = view.findViewById<LinearLayout>(R.id.wg_keypad_boxes)
        boxes = List(passwordCount) {
            (inflater.inflate(R.layout.wg_keypad_box, boxRow, false) as TextView).also { boxRow.addView(it) }
        }
        val keys = view.findViewById<LinearLayout>(R.id.wg_keypad_keys)
        // The string splits into rows "123", "456", "789" and " 0<". The space becomes a blank key
        // with no click listener, since trim leaves it empty text, and '<' is drawn as a
        // backspace.
        for (row in "123456789 0<".chunked(3)) {
            val line = LinearLayout(requireContext())
            keys.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            for (key in row) {
                val keyView = inflater.inflate(R.layout.wg_keypad_key, line, false) as TextView
                keyView.text = if (key == '<') "⌫" else key.toString().trim()
                if (key != ' ') keyView.setOnClickListener { press(key) }
                line.addView(keyView)
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Back presses and outside taps cancel the dialog and reach this; a plain dismiss() does not.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onCancel()
    }

    /**
     * Digits beyond passwordCount are ignored, so onInputCompleted fires once, when the length
     * reaches the count. Deleting a digit and typing another fires it again. With a count of 4,
     * typing 1, 2, 3, 4 reports "1234".
     */
    private fun press(key: Char) {
        if (key == '<') {
            if (input.isNotEmpty()) input.setLength(input.length - 1)
        } else if (input.length < passwordCount) {
            input.append(key)
            if (input.length == passwordCount) callback?.onInputCompleted(input.toString())
        }
        showInput()
    }

    /**
     * Box i shows the i-th typed digit, or nothing once i is past the input length.
     */
    private fun showInput() = boxes.forEachIndexed { i, box -> box.text = input.getOrNull(i)?.toString() ?: "" }
}
