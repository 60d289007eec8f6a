/*
 * Copies the TextView's text, as it stands when init runs, to the system clipboard as plain text
 * labelled "text", then confirms with a short toast.
 */
package com.alritec.quartersuser.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import android.widget.Toast

/**
 * 复制: init() puts the TextView's text on the clipboard.
 */
class CopyButtonLibrary(private val context: Context, private val textView: TextView) {
    fun init() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", textView.text))
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }
}
