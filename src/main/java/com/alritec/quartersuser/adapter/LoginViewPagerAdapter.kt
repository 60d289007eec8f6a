/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page's view is attached to the
 * container when instantiated and detached when destroyed, and that view itself is the page's key
 * object.
 */
package com.alritec.quartersuser.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import java.util.ArrayList

class LoginViewPagerAdapter(viewList: ArrayList<View>) : PagerAdapter() {

    lateinit var viewList: ArrayList<View>

    init {
        this.viewList = viewList
    }

    /**
     * This holds because instantiateItem returns the page's view as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return viewList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(viewList[position])
        return viewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(viewList[position])
    }

}
