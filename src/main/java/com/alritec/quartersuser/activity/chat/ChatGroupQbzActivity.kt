/*
 * Shows the 群备注 layout under that title, and its commit button just finishes the activity, with no
 * data loaded, read or sent here.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import kotlinx.android.synthetic.main.activity_chatgroup_qbz.*

class ChatGroupQbzActivity : BaseUiActivity() {
	
	override fun onActivityStart() {
		setContentView(R.layout.activity_chatgroup_qbz)
		mTitleView ?.setTitle("群备注")
		StatusBarUtils.setStatusBarDarkTheme(this, true)
	}
	
	override fun initBaseUi() {
	
	}
	
	override fun initBaseData() {
	
	}
	
	override fun setBaseListener() {
		bt_qbz_commit.setOnClickListener {
			finish()
		}
	}
	
	override fun onRetry() {
	
	}
}
