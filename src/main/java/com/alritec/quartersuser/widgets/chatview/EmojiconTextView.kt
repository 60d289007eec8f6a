package com.alritec.quartersuser.widgets.chatview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Chat text; the caller sets text whose "[tag]" emojis are already image spans (String.getEmojiStr).
 */
class EmojiconTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
