/*
 * Shows a BoxDialog with a title, a window animation and click listeners, and keeps the latest one
 * in the shared boxDialog field. Each show call replaces that field with a new dialog, and
 * releaseOnDetach clears it once that dialog's decor view leaves its window.
 */
package com.garrilio.baselibrary.utils

import android.content.Context
import android.view.View
import com.garrilio.baselibrary.R
import com.garrilio.baselibrary.widgets.BoxDialog

object DialogUtils {
    var boxDialog: BoxDialog? = null
    private var mlistenner: OnTishiOkListenner? = null
    fun showBoxDialog(context: Context, titleMsg: String, onclick: BoxDialog.OnclickListener) {
        boxDialog = BoxDialog(context)
        boxDialog!!.window?.setWindowAnimations(R.style.BoxdialogWindowAnim) //设置窗口弹出动画
        boxDialog?.setTitleMsg(titleMsg)
        boxDialog?.show()
        boxDialog?.let { releaseOnDetach(it) }
        boxDialog?.setOnclick(onclick)
    }

    /**
     * Like showBoxDialog, but the dialog ignores outside touches and the back key, and it also
     * takes a cancel listener.
     */
    fun showCancleBoxDialog(
            context: Context,
            titleMsg: String,
            onclick: BoxDialog.OnclickListener,
            cancleclick: BoxDialog.OnCancleListener
    ) {
        boxDialog = BoxDialog(context)
        boxDialog!!.window?.setWindowAnimations(R.style.BoxdialogWindowAnim) //设置窗口弹出动画
        boxDialog?.setCanceledOnTouchOutside(false)
        boxDialog?.setCancelable(false)
        boxDialog?.setTitleMsg(titleMsg)
        boxDialog?.show()
        boxDialog?.let { releaseOnDetach(it) }
        boxDialog?.setOnclick(onclick)
        boxDialog?.setCancleOnclick(cancleclick)
    }

    private fun releaseOnDetach(dialog: BoxDialog) {
        dialog.window?.decorView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // The identity check stops an older dialog that detaches after a newer one was
                // shown from clearing the newer reference.
                if (boxDialog === dialog) boxDialog = null
            }
        })
    }

    fun setOnTishiOkListenner(listenner: OnTishiOkListenner) {
        mlistenner = listenner
    }

    interface OnTishiOkListenner {
        fun OnOkListenner()
    }
}
