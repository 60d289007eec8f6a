package com.garrilio.baselibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the bottom-tab activity: one fragment a tab, created only when its page is first shown.
 */
class FragmentLazyPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment?>?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments!![position]!!

    override fun getCount(): Int = fragments?.size ?: 0
}
