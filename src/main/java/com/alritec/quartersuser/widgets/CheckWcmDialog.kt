/*
 * A dialog that shows the dialog_check_wcm layout on a transparent window background. Its close
 * icon dismisses it.
 */
package com.alritec.quartersuser.widgets

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alritec.quartersuser.R

/**
 * 查看完成码dialog
 */
class CheckWcmDialog(context: Context) : Dialog(context) {

    private lateinit var iv_wcm_close : ImageView
    /**
     * Public, so a caller can set the title text after building the dialog.
     */
    lateinit var tv_wcm_title : TextView

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_check_wcm)

        iv_wcm_close = findViewById(R.id.iv_wcm_close)
        tv_wcm_title = findViewById(R.id.tv_wcm_title)

        iv_wcm_close.setOnClickListener {
            dismiss()
        }
    }
}
