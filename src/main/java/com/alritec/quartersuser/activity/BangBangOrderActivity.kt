/*
 * Builds a three-tab bottom navigation for orders on BaseTabActivity, which takes its pages from
 * getFragments and its tab buttons from getTabViews. The two lists are matched by index, so the
 * fragment at position i belongs to the tab built from titles[i], iconNormal[i] and iconSelect[i].
 * After the base setup, onCreate moves the pager to the last page.
 */
package com.alritec.quartersuser.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.garrilio.baselibrary.ui.BaseTabBottomItemView
import com.garrilio.baselibrary.ui.activity.BaseTabActivity
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.BbOrderDdzxFragment
import com.alritec.quartersuser.fragment.BbOrderRwzxFragment
import com.alritec.quartersuser.fragment.BbOrderWdFragment

/**
 * 邦邦    订单页面
 */
class BangBangOrderActivity : BaseTabActivity() {

    /**
     * titles, iconSelect and iconNormal are parallel arrays, so adding a tab means extending all
     * three, and both returned lists, at the same index.
     */
    private val titles = arrayOf("已接订单", "派发订单", "我的")
    /**
     * These are color resource ids, not resolved colors, and each tab view receives both.
     */
    private val selectColor = R.color.login_button_blue
    private val normalColor = R.color.black
    private val iconSelect = arrayOf<Int>(
        R.mipmap.icon_bb_rwzx_true,
        R.mipmap.icon_bb_ddzx_true,
        R.mipmap.icon_bb_wd_true
    )
    private val iconNormal = arrayOf<Int>(
        R.mipmap.icon_bb_rwzx_false,
        R.mipmap.icon_bb_ddzx_false,
        R.mipmap.icon_bb_wd_false
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Index 2 is the third fragment, BbOrderWdFragment, so the screen opens on the 我的 tab
        // rather than the first one.
        viewPager.currentItem = 2
    }

    override fun getFragments(): List<Fragment> {
        val mList = ArrayList<Fragment>()
        mList.add(BbOrderDdzxFragment())//已接订单
        mList.add(BbOrderRwzxFragment())//任务中心
        mList.add(BbOrderWdFragment())//我的
        return mList
    }

    override fun getTabViews(): MutableList<BaseTabBottomItemView> {
        val views = ArrayList<BaseTabBottomItemView>()
        views.add(
            BaseTabBottomItemView(
                this,
                titles[0],
                normalColor,
                selectColor,
                iconNormal[0],
                iconSelect[0]
            )
        )//已接订单
        views.add(
            BaseTabBottomItemView(
                this,
                titles[1],
                normalColor,
                selectColor,
                iconNormal[1],
                iconSelect[1]
            )
        )//派发订单
        views.add(
            BaseTabBottomItemView(
                this,
                titles[2],
                normalColor,
                selectColor,
                iconNormal[2],
                iconSelect[2]
            )
        )//我的
        return views
    }

    /**
     * Answers the base class with a constant false, and getCenterView likewise supplies no centre
     * view by returning null.
     */
    override fun canScroll(): Boolean {
        return false
    }

    override fun getCenterView(): View? {
        return null
    }
}
