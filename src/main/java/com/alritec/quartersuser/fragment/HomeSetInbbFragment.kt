/*
 * Shows one full-screen background image chosen by the constructor's mode. It has no title bar and
 * hides the status bar. Every other lifecycle hook is empty, so nothing changes after the image is
 * set.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.ext.setMybackground
import kotlinx.android.synthetic.main.fragment_setinbb.*

class HomeSetInbbFragment(val mode:Int) : BaseUiFragment() {
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_setinbb)
    }

    override fun createTitleBar(): BaseTitleView? = null

    override fun initView() {

    }

    override fun initData() {

    }

    override fun setListener() {
        // Modes 0, 1 and 2 each pick one mipmap. Any other value leaves the image view as the
        // layout defines it.
        when(mode){
            0->iv_setinbb_bg.setMybackground(requireContext(),R.mipmap.icon_setinbb_cwbbtj)
            1->iv_setinbb_bg.setMybackground(requireContext(),R.mipmap.icon_setinbb_ptys)
            2->iv_setinbb_bg.setMybackground(requireContext(),R.mipmap.icon_setinbb_drcjwt)
        }

    }

    override fun onRetry() {

    }

}
