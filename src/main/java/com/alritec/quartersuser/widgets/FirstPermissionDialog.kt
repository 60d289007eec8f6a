/*
 * Builds the first-launch agreement dialog. One button stores acceptance and closes; the other
 * swaps this dialog for a TwoPermissionDialog. Two bracketed titles inside the agreement text
 * become tappable links, and each opens the matching agreement page in WebViewActivity. Back and
 * outside touches are disabled, so the user has to choose one of the two buttons.
 */
package com.alritec.quartersuser.widgets

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.WebViewActivity
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.garrilio.baselibrary.config.BaseLibraryConstant

/**
 * First-launch agreement: 同意 stores the flag and closes; 不同意 asks again with
 * TwoPermissionDialog, whose refusal closes the screen.
 */
class FirstPermissionDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_first_permission)
        setCanceledOnTouchOutside(false)
        // With cancelling turned off, the two buttons below are the only ways out that this dialog
        // offers.
        setCancelable(false)
        findViewById<TextView>(R.id.tv_firstpermis_no).setOnClickListener {
            // This dialog is dismissed before the second one is shown, so the two never stack on
            // screen.
            dismiss()
            TwoPermissionDialog(context).show()
        }
        findViewById<TextView>(R.id.tv_firstpermis_yes).setOnClickListener {
            UserPrefsUtils.putIsXy(true)
            dismiss()
        }

        val str = context.getString(R.string.wg_first_permission)
        val spanStr = SpannableString(str)
        // 4: 用户服务协议, 7: 隐私政策 (the detailDate of the agreement pages).
        for ((title, detailDate) in listOf("用户服务协议" to 4, "隐私政策" to 7)) {
            // The string resource must contain each title in 《》 brackets. The span covers the
            // title plus its two brackets, hence the + 2: a four-character title at index 10 spans
            // 10 to 16.
            val start = str.indexOf("《$title》")
            spanStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context.startActivity(
                        Intent(context, WebViewActivity::class.java)
                            .putExtra("webUrl", BaseLibraryConstant.SERVICE_ADDRESS + "public/pages/agreement/details?detailDate=$detailDate")
                            .putExtra("webtitle", title)
                    )
                }

                // The link is coloured blue and the default link underline is removed.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.wg_text_blue)
                    ds.isUnderlineText = false
                }
            }, start, start + title.length + 2, 0)
        }
        val content = findViewById<TextView>(R.id.tv_firstpmiss_content)
        content.text = spanStr
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the spans are
        // drawn but do not respond.
        content.movementMethod = LinkMovementMethod.getInstance()
    }
}
