/*
 * Full-screen choice page with no status bar or title view. Each of its two buttons starts
 * MainActivity and finishes this screen. The bind button also opens WdfwActivity.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.alritec.quartersuser.R
import kotlinx.android.synthetic.main.activity_isbindxq.*
import org.jetbrains.anko.startActivity

class IsBindXqActivity:BaseUiActivity() {
    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_isbindxq)
    }

    override fun onRetry() {
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }
    override fun initBaseData() {
    }

    override fun initBaseUi() {
    }

    override fun setBaseListener() {
        bt_isbind_bind.setOnClickListener{
            startActivity<MainActivity>()
            // Both activities are started in the same click, so WdfwActivity opens on top of
            // MainActivity. Going back from it lands on MainActivity.
            startActivity<WdfwActivity>()
            finish()
        }

        bt_isbind_guangguang.setOnClickListener{
            startActivity<MainActivity>()
            this@IsBindXqActivity.finish()
        }
    }
}
