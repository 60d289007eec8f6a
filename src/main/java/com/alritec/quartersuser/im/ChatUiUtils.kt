/*
 * Decides whether a touch should hide the soft keyboard: only when the view is an EditText and the
 * touch is at or above its top edge in window coordinates. For example, with the top at 1500, a
 * touch at y 1200 gives true.
 */
package com.alritec.quartersuser.im

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class ChatUiUtils {
    companion object {
        fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
            if (v != null && v is EditText) {
                val leftTop = intArrayOf(0, 0)
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop)
                val left = leftTop[0]
                val top = leftTop[1]
                val bottom = top + v.height
                val right = left + v.width
                // 点击位置在输入框上方时隐藏输入法
                return event.y <= top
            }
            // 如果焦点不是EditText则忽略
            return false
        }
    }
}
