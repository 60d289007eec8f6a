/*
 * Text view that acts as a verification-code button with a 60-second countdown.
 * requestSendVerifyNumber starts a Handler-driven runnable that disables the view and shows the
 * remaining seconds each second. When the count runs out, resetCounter re-enables the view with a
 * retry label. The countdown stops when the view is detached and resumes on reattach if it was
 * mid-count.
 */
package com.alritec.quartersuser.widgets

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.alritec.quartersuser.R

class VerifyText(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
        var mCount : Int =60
        private var mOnVerifyTextOclick: OnVerifyTextOclick? = null
        var mHander = Handler()

        private val countDown = object : Runnable {
                override //倒计时
                fun run() {
                        this@VerifyText.setText("$mCount" + "s ")
                        this@VerifyText.setEnabled(false)
                        // At mCount 1 the text shows 1s, another tick is queued and the count
                        // drops to 0. That next tick sets 0s but then resets, so 0s is overwritten
                        // within the same tick.
                        if (mCount > 0) {
                                mHander.postDelayed(this, 1000)
                        } else {
                                resetCounter()
                                return
                        }
                        mCount--
                }
        }
        init {
                setText("获取验证码")
                setTextSize(14.0f);
        }


        /**
         * 发送验证码
         */
        fun requestSendVerifyNumber() {
                mHander.postDelayed(countDown, 0)
                mOnVerifyTextOclick?.onClick()
        }

        override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                // mCount below 60 means a countdown was running, since resetCounter restores 60.
                if (mCount < 60) {
                        mHander.post(countDown)
                }
        }

        override fun onDetachedFromWindow() {
                mHander.removeCallbacks(countDown)
                super.onDetachedFromWindow()
        }

        fun resetCounter(vararg text: String) {
                this.setEnabled(true)
                if (text.isNotEmpty() && "" != text[0]) {
                        this.setText(text[0])
                } else {
                        this.setText("重获验证码")
                }
                this.setTextColor(this.getResources().getColor(R.color.white))
                mCount = 60
        }

        interface OnVerifyTextOclick {
                fun onClick()
        }


}
