package com.garrilio.baselibrary.widgets.xtablayout

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The tab strip of the app's paged screens: Material's TabLayout, joined to a ViewPager with
 * setupWithViewPager.
 */
class XTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs)
