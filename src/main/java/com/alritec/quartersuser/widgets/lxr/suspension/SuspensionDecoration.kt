/*
 * Draws letter headers into a RecyclerView from the baseIndexTag of the rows in mDatas. That list
 * must be the one the adapter shows, in the same order, and setmDatas must be called when it is
 * replaced. getItemOffsets reserves titleHeight above each row that starts a group, and onDraw
 * paints the headers into those gaps beneath the rows. onDrawOver then paints one header for the
 * first visible row on top of everything.
 */
package com.alritec.quartersuser.widgets.lxr.suspension

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alritec.quartersuser.R
import com.alritec.quartersuser.widgets.lxr.IndexBar.bean.BaseIndexPinyinBean

/**
 * Letter headers of a list whose rows IndexBar has tagged: a header above the first row of each
 * letter, and the current letter's header held at the top while its rows scroll, pushed up by the
 * next one.
 */
class SuspensionDecoration(context: Context, private var mDatas: List<BaseIndexPinyinBean>) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val titleHeight = (30 * density).toInt()
    private val backgroundColor = ContextCompat.getColor(context, R.color.wg_index_title_bg)
    private val textColor = ContextCompat.getColor(context, R.color.wg_text_grey)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * context.resources.displayMetrics.scaledDensity }

    fun setmDatas(datas: List<BaseIndexPinyinBean>): SuspensionDecoration = apply { mDatas = datas }

    /**
     * getOrNull turns NO_POSITION (-1), and positions past the end of the list, into null, so such
     * rows start no group.
     */
    private fun tagAt(position: Int) = mDatas.getOrNull(position)?.baseIndexTag

    /**
     * A row starts a group when it has a tag and is either the first row or tagged differently
     * from the row above.
     */
    private fun startsGroup(position: Int) =
        tagAt(position) != null && (position == 0 || tagAt(position) != tagAt(position - 1))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (startsGroup(parent.getChildAdapterPosition(view))) outRect.set(0, titleHeight, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (startsGroup(position)) {
                // The gap sits directly above the row's top margin and is titleHeight tall.
                val top = child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin - titleHeight
                drawTitle(c, parent, top, tagAt(position)!!)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only lists with a LinearLayoutManager get the header held at the top.
        val first = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        val tag = tagAt(first) ?: return
        val child = parent.findViewHolderForLayoutPosition(first)?.itemView ?: return
        var top = parent.paddingTop
        // When the next row opens a new group and the first visible row's bottom has risen above
        // where the header would end, the header follows that bottom upward. With a titleHeight of
        // 90 px, paddingTop 0 and a bottom at 60 px, the header is drawn from -30 px, half pushed
        // off.
        if (startsGroup(first + 1) && child.bottom < top + titleHeight) top = child.bottom - titleHeight
        drawTitle(c, parent, top, tag)
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, top: Int, tag: String) {
        paint.color = backgroundColor
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + titleHeight).toFloat(), paint)
        paint.color = textColor
        // This baseline centres the text vertically inside the header band.
        val baseline = top + titleHeight / 2f - (paint.descent() + paint.ascent()) / 2
        c.drawText(tag, parent.paddingLeft + 16 * density, baseline, paint)
    }
}
