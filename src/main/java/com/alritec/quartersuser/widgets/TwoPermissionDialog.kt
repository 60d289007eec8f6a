/*
 * Shows a modal consent dialog with two buttons and a text whose two bracketed titles are tappable
 * links that open WebViewActivity with a page URL and a title. Declining dismisses the dialog and
 * finishes the hosting activity, so the context passed in must be an Activity. Accepting saves a
 * flag through UserPrefsUtils.putIsXy before dismissing. The dialog cannot be cancelled by back or
 * by touching outside, so the two buttons are the only way out.
 */
package com.alritec.quartersuser.widgets

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.WebViewActivity
import com.alritec.quartersuser.utils.UserPrefsUtils

import org.jetbrains.anko.startActivity

class TwoPermissionDialog(context: Context) : Dialog(context) {

    lateinit var tv_twopmiss_content: TextView
    lateinit var tv_twopermis_no: TextView
    lateinit var tv_twopermis_yes: TextView

    init {
        setContentView(R.layout.dialog_two_permission);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_twopmiss_content = findViewById(R.id.tv_twopmiss_content)
        tv_twopermis_no = findViewById(R.id.tv_twopermis_no)
        tv_twopermis_yes = findViewById(R.id.tv_twopermis_yes)


        tv_twopermis_no.setOnClickListener(View.OnClickListener {
            this.dismiss()
            (context as Activity).finish()
        })
        tv_twopermis_yes.setOnClickListener(View.OnClickListener {
            UserPrefsUtils.putIsXy(true)
            this.dismiss()
        })

        val str = "     进入应用前,你需先同意《用户服务协议》和《隐私政策》否则将退出应用";
        val spanStr = SpannableString(str)

        // The span runs from the index of 《用户服务协议》 up to, but not including, the first 和. With the
        // five leading spaces that is 16 to 24, which covers exactly the bracketed title.
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Anko's startActivity passes the pairs as intent extras keyed webUrl and
                // webtitle.
                context.startActivity<WebViewActivity>(
                    "webUrl" to "https://devapi.example/public/pages/agreement/details?detailDate=4",
                    "webtitle" to "用户服务协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                //去掉下划线
                ds.color = (context.resources.getColor(R.color.project_text_blue))
                ds.setUnderlineText(false)
            }


        }, str.indexOf("《用户服务协议》"), str.indexOf("和"), 0);
        // Same pattern for 《隐私政策》: it runs from 25 up to the index of 否, which is 31, so the link
        // ends at the closing bracket.
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity<WebViewActivity>(
                    "webUrl" to "https://devapi.example/public/pages/agreement/details?detailDate=7",
                    "webtitle" to "隐私政策"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = (context.resources.getColor(R.color.project_text_blue))
                ds.setUnderlineText(false)
            }

        }, str.indexOf("《隐私政策》"), str.indexOf("否"), 0);
        tv_twopmiss_content.text = spanStr
        //设置点击事件生效
        tv_twopmiss_content.movementMethod = LinkMovementMethod.getInstance()
    }
}
