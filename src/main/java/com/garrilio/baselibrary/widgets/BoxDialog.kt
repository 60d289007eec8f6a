/*
 * A modal box with a title, a cancel button and an OK button. Each button calls its optional
 * listener and then cancels the dialog. The listeners are plain nullable fields, so they can be
 * set at any time before a click, and setOnclick and setCancleOnclick write the same fields as the
 * setters.
 */
package com.garrilio.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilio.baselibrary.R

class BoxDialog(context: Context) : Dialog(context) {

    private var listener: OnclickListener? = null

    private var cancleListener: OnCancleListener? = null

    init {
        setContentView(R.layout.dialog_box)
        // The listener runs before cancel(), while the dialog is still showing. With no listener
        // set, the click only closes the dialog.
        findViewById<TextView>(R.id.bt_dialog_cancle).setOnClickListener { _: View ->
            cancleListener?.cancle()
            cancel()
        }
        findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener { _: View ->
            listener?.Ok()
            cancel()
        }
    }


    interface OnclickListener {

        fun Ok()

    }

    interface OnCancleListener {

        fun cancle()

    }


    fun getListener():OnclickListener?{
     return listener
    }


    fun setListener(listener: OnclickListener?){
      this.listener = listener
    }


    fun getCancleListener():OnCancleListener?{
        return cancleListener
    }


    fun setCancleListener(cancleListener: OnCancleListener?){
        this.cancleListener = cancleListener
    }

    fun setOnclick(listener: OnclickListener) {
        this.listener = listener
    }


    fun setCancleOnclick(listener: OnCancleListener) {
        this.cancleListener = listener
    }


    fun setTitleMsg(msg: String) {
        findViewById<TextView>(R.id.tv_dialog_title).text = msg
    }
}
