package com.garrilio.baselibrary.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages with titles for a tab layout. ClearItem and the items added after it replace every page,
 * so each page reports POSITION_NONE and is rebuilt.
 */
class TabPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun AddItem(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun AddFragment(fragment: Fragment) = AddItem(fragment, "")

    fun ClearItem() {
        fragments.clear()
        titles.clear()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    // The screen adds its pages anew when it is built again, so no page state is kept for it.
    override fun saveState(): Parcelable? = null
}
