/*
 * Gives each list row a letter tag, sorts the rows by it and draws a vertical strip of letters
 * that moves the list when touched. setmSourceDatas tags the rows through initialOf, sorts the
 * shared list in place and picks which letters to draw. setNeedRealIndex therefore has to be
 * called before it. Touch handling maps the finger's y to a letter, highlights it, fills the hint
 * TextView and scrolls the layout manager to the first row carrying that tag.
 */
package com.alritec.quartersuser.widgets.lxr.IndexBar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alritec.quartersuser.R
import com.alritec.quartersuser.widgets.lxr.IndexBar.bean.BaseIndexPinyinBean

/**
 * Letter index beside a list. setmSourceDatas gives each row its letter (the pinyin initial of
 * getTarget(), from the GB2312 order of common Chinese characters; "#" for anything else) and
 * sorts the list by it in place, so the adapter and SuspensionDecoration that share the list see
 * the same order. Touching a letter shows it in the hint TextView and scrolls the layout manager
 * to the letter's first row.
 */
class IndexBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var needRealIndex = false
    private var indexes: List<String> = ALL_INDEXES
    private var sourceDatas: List<BaseIndexPinyinBean> = emptyList()
    private var pressedShowTextView: TextView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var pressed = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    /**
     * Each letter gets an equal share of the height, capped at 1.6 text sizes. With a height of
     * 800 px and 27 letters, a row is 800 / 27 ≈ 29.6 px. With 5 letters and 36 px text, a row is
     * 57.6 px, and indexTop centres the strip with (800 − 288) / 2 = 256 px above it.
     */
    private val rowHeight get() = if (indexes.isEmpty()) 0f else minOf(height.toFloat() / indexes.size, paint.textSize * 1.6f)
    private val indexTop get() = (height - rowHeight * indexes.size) / 2

    fun setmPressedShowTextView(textView: TextView?): IndexBar = apply { pressedShowTextView = textView }

    /** Show only the letters that rows have, instead of A-Z and #. */
    fun setNeedRealIndex(needRealIndex: Boolean): IndexBar = apply { this.needRealIndex = needRealIndex }

    fun setmLayoutManager(layoutManager: LinearLayoutManager): IndexBar = apply { this.layoutManager = layoutManager }

    fun setmSourceDatas(datas: List<BaseIndexPinyinBean>): IndexBar {
        datas.forEach { it.baseIndexTag = initialOf(it.getTarget()) }
        @Suppress("UNCHECKED_CAST")
        (datas as? MutableList<BaseIndexPinyinBean>)?.sortWith(compareBy({ it.baseIndexTag == "#" }, { it.baseIndexTag }, { it.getTarget() }))
        sourceDatas = datas
        // Because the list is already sorted, distinct keeps letter order, and the stable sortedBy
        // only moves "#" to the end.
        indexes = if (needRealIndex) datas.map { it.baseIndexTag!! }.distinct().sortedBy { it == "#" } else ALL_INDEXES
        invalidate()
        return this
    }

    override fun onDraw(canvas: Canvas) {
        // This offset centres the glyphs vertically within a row.
        val baseline = rowHeight / 2 - (paint.descent() + paint.ascent()) / 2
        indexes.forEachIndexed { i, index ->
            paint.color = ContextCompat.getColor(context, if (i == pressed) R.color.wg_text_blue else R.color.wg_text_grey)
            canvas.drawText(index, width / 2f, indexTop + rowHeight * i + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // toInt truncates and coerceIn clamps, so touches above or below the strip select
                // the first or last letter. An empty strip has a rowHeight of 0 and yields -1.
                val i = if (rowHeight > 0) ((event.y - indexTop) / rowHeight).toInt().coerceIn(0, indexes.size - 1) else -1
                // Acting only on a change of letter keeps a finger moving within one row from
                // rescrolling on every move event.
                if (i >= 0 && i != pressed) {
                    pressed = i
                    setBackgroundResource(R.color.wg_index_pressed)
                    pressedShowTextView?.text = indexes[i]
                    pressedShowTextView?.visibility = VISIBLE
                    // A letter that no row has gives -1, which can happen when all of A–Z and #
                    // are shown. The list then stays where it is, while the hint still shows the
                    // letter.
                    val position = sourceDatas.indexOfFirst { it.baseIndexTag == indexes[i] }
                    if (position >= 0) layoutManager?.scrollToPositionWithOffset(position, 0)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressed = -1
                background = null
                pressedShowTextView?.visibility = GONE
                invalidate()
            }
        }
        return true
    }

    companion object {
        private val ALL_INDEXES = ('A'..'Z').map { it.toString() } + "#"
        private const val LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ"
        /** GB2312 codes where the level-1 characters of each initial in LETTERS begin, and their end. */
        private val GB2312_STARTS = intArrayOf(
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
            50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290
        )

        fun initialOf(text: String): String {
            // Blank or empty text gets "#".
            val c = text.trim().firstOrNull() ?: return "#"
            // ASCII letters map to upper case, so "bob" gives "B"; ASCII digits and symbols get
            // "#".
            if (c < '\u0080') return if (c.isLetter()) c.uppercaseChar().toString() else "#"
            val bytes = c.toString().toByteArray(charset("GB2312"))
            // A character that GB2312 cannot hold is encoded by the charset as a single
            // replacement byte, so it gets "#".
            if (bytes.size < 2) return "#"
            // The two bytes form a 16-bit code, with the first byte high.
            val code = (bytes[0].toInt() and 0xff shl 8) or (bytes[1].toInt() and 0xff)
            // The initial is the last letter whose start is not above the code. Codes below the
            // first start, or at or past the final end entry, get "#".
            val i = (0 until LETTERS.length).lastOrNull { code >= GB2312_STARTS[it] } ?: return "#"
            return if (code < GB2312_STARTS[LETTERS.length]) LETTERS[i].toString() else "#"
        }
    }
}
