/*
 * Gives the base title view a 44 dp bar height, a green background and the phone_title_view
 * layout. It also hands the base class the back, title, right and container views found in that
 * layout.
 */
package com.garrilio.baselibrary.widgets

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.garrilio.baselibrary.R
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.utils.UiUtil

class PhoneTitleView : BaseTitleView{
    constructor(context: Context) : super(context)


    override fun titleHight(): Int {
        return UiUtil.dip2px(44)
    }

    override fun initTitleView() {
        setBackgroundResource(R.color.project_green)
        View.inflate(getContext(), R.layout.phone_title_view, this)
    }

    /**
     * The casts need tv_title and iv_right to be TextViews and rl_layout to be a RelativeLayout in
     * the inflated layout. If they are not, a ClassCastException is thrown.
     */
    override fun FindViews() {
        val bt_back:View = findViewById<View>(R.id.tv_phone_back)
        this.bt_back = bt_back
        val tv_title:View = findViewById<View>(R.id.tv_title)
        this.tv_title = tv_title as TextView
        val bt_right:View = findViewById<View>(R.id.iv_right)
        this.bt_right = bt_right as TextView
        val rl_layout:View = findViewById<View>(R.id.rl_layout)
        this.rl_layout = rl_layout as RelativeLayout

    }
}
