package com.alritec.quartersuser.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * The pager of a worker's detail tabs; sized to its current page like AutoHeightViewPager.
 */
class MyViewPager(context: Context, attrs: AttributeSet? = null) : AutoHeightViewPager(context, attrs)
