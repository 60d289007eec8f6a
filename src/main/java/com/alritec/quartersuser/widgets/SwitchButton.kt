package com.alritec.quartersuser.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * On/off switch.
 */
class SwitchButton(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs)
