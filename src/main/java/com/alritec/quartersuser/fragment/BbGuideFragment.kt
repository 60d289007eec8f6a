/*
 * Renders one page of a four-step guide, chosen by the index passed at construction. initView
 * picks the matching content image and position-marker image for that page. It shows the add
 * button only on the last page. The layout is padded so its content clears the navigation bar.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.view.View

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R

import kotlinx.android.synthetic.main.fragment_bb_guide.*

class BbGuideFragment(val index:Int):BaseUiFragment() {

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_bb_guide);
    }

    override fun onRetry() {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        // Top padding is a fixed 30 px and bottom padding equals the navigation bar height, so
        // content at the bottom is not drawn under that bar.
        fl_bbguide_content.setPadding(0,30,0,StatusBarUtils.getNavigationBarHeight(requireContext()))
        // An index outside 1..4 matches no branch, which leaves the images and button as the
        // layout defines them.
        when(index){
            1 ->{
                bt_bbguide_add.visibility = View.GONE
                iv_bb_guide_content.setBackgroundResource(R.mipmap.icon_bbguide_one)
                iv_bb_guide_index.setBackgroundResource(R.mipmap.icon_index_one)
            }
            2 ->{
                bt_bbguide_add.visibility = View.GONE
                iv_bb_guide_content.setBackgroundResource(R.mipmap.icon_bbguide_two)
                iv_bb_guide_index.setBackgroundResource(R.mipmap.icon_index_two)

            }
            3 ->{
                bt_bbguide_add.visibility = View.GONE
                iv_bb_guide_content.setBackgroundResource(R.mipmap.icon_bbguide_three)
                iv_bb_guide_index.setBackgroundResource(R.mipmap.icon_index_three)
            }
            4 ->{
                // Only page 4 shows the add button; pages 1 to 3 use GONE, so the button takes no
                // space there.
                bt_bbguide_add.visibility = View.VISIBLE
                iv_bb_guide_content.setBackgroundResource(R.mipmap.icon_bbguide_four)
                iv_bb_guide_index.setBackgroundResource(R.mipmap.icon_index_four)
            }
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        bt_bbguide_add.setOnClickListener {
        }
    }
}
