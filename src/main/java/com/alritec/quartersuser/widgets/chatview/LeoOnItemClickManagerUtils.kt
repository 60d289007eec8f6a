/*
 * One shared instance, built on the application context, holds a weak reference to the last
 * attached EditText. A destroyed screen's field is therefore not kept alive, and taps after it is
 * gone do nothing. Inserting looks up the tag text in Lemoji.findString and the drawable in
 * EmojiconHandler; deleting matches against the tags in Lemoji.findInteger.
 */
package com.alritec.quartersuser.widgets.chatview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.widget.EditText
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Carries emoji-panel taps (EmojiFragment) to the EditText attached last: an emoji goes in at the
 * cursor as its "[tag]" text shown as an image, and the delete key removes the tag or character
 * before the cursor.
 */
class LeoOnItemClickManagerUtils private constructor(private val context: Context) {

    private var editText: WeakReference<EditText>? = null

    fun attachToEditText(editText: EditText) {
        this.editText = WeakReference(editText)
    }

    fun insertEmoji(codePoint: Int) {
        val edit = editText?.get() ?: return
        val tag = Lemoji.findString[codePoint] ?: return
        val drawable = ContextCompat.getDrawable(context, EmojiconHandler.sEmojisMap.get(codePoint)) ?: return
        val size = (edit.textSize * 1.2f).toInt()
        drawable.setBounds(0, 0, size, size)
        val emoji = SpannableString(tag)
        emoji.setSpan(CenterAlignImageSpan(drawable, context), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Any selection is replaced, using its lower and upper ends. Both ends are clamped to 0
        // because selection indexes are -1 when there is no cursor.
        val start = maxOf(minOf(edit.selectionStart, edit.selectionEnd), 0)
        edit.text.replace(start, maxOf(edit.selectionStart, edit.selectionEnd, 0), emoji)
    }

    fun deleteBeforeCursor() {
        val edit = editText?.get() ?: return
        val end = edit.selectionStart
        if (end <= 0) return
        val before = edit.text.substring(0, end)
        // If the text before the cursor ends with a known tag, the whole tag is removed. Otherwise
        // one code point is removed, which is two chars for a surrogate pair.
        val tag = Lemoji.findInteger.keys.firstOrNull { before.endsWith(it) }
        edit.text.delete(end - (tag?.length ?: Character.charCount(before.codePointBefore(end))), end)
    }

    companion object {
        private var instance: LeoOnItemClickManagerUtils? = null

        fun getInstance(context: Context): LeoOnItemClickManagerUtils =
            instance ?: LeoOnItemClickManagerUtils(context.applicationContext).also { instance = it }
    }
}
