/*
 * Shows the detail of one notice. It rebuilds the NoticeListResp from the JSON extra sent by
 * WySjjlActivity, then fills in the title, formatted creation time, content and image.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.NoticeListResp
import com.alritec.quartersuser.ext.dealDateFormat
import kotlinx.android.synthetic.main.activity_wy_sjjlxq.*

class WysjjlXqActivity : BaseUiActivity() {

    override fun onActivityStart() {
        setContentView(R.layout.activity_wy_sjjlxq)
        mTitleView?.setTitle("详情")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // The key must match the sender's; the template turns a missing extra into the text "null"
        // before it is parsed.
        noticeListResp = CommonConfig.fromJson("${intent.getStringExtra("NoticeListResp")}",NoticeListResp::class.java)
    }

    // Stays null unless parsing produced an object; initBaseUi leaves the views unfilled in that
    // case.
    var noticeListResp : NoticeListResp?= null

    override fun initBaseUi() {
        noticeListResp?.let {
            tv_sjjlxq_title.text = it.title
            // create_time goes through dealDateFormat rather than being shown as stored.
            tv_sjjlxq_time.text = it.create_time.dealDateFormat()
            tv_sjjlxq_content.text = it.content
            iv_sjjlxq_photo.loadUrl(it.imgs)
        }
    }

    override fun initBaseData() {
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
    }
}
