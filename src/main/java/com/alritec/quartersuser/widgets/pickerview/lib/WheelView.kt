/*
 * Draws a vertical picker in which selected is the centred index and dragOffset is how far, in
 * pixels, the wheel has moved past it. Touch moves feed scrollBy, which steps selected each time
 * the offset passes half an item. On release, a fling adds distance, an animator eases the offset
 * back to 0, and onItemSelected reports the index. currentItem and setAdapter set the index
 * directly, clamping it, or wrapping it when the wheel is cyclic.
 */
package com.alritec.quartersuser.widgets.pickerview.lib

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.core.content.ContextCompat
import com.alritec.quartersuser.R
import com.alritec.quartersuser.widgets.pickerview.adapter.ArrayWheelAdapter
import kotlin.math.abs

/**
 * A scroll wheel: the item between the two lines is currentItem. Dragging or flinging turns it,
 * and it settles on the nearest item; when cyclic, the items repeat endlessly.
 */
class WheelView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var adapter: ArrayWheelAdapter? = null
    private var cyclic = false
    private var selected = 0
    private var dragOffset = 0f
    private var lastY = 0f
    private var velocityTracker: VelocityTracker? = null
    private var settle: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var textSize = 16 * resources.displayMetrics.scaledDensity
    /**
     * Each item takes 2.4 text sizes; 16 sp at a scaledDensity of 3 is 48 px text in 115.2 px
     * rows.
     */
    private val itemHeight get() = textSize * 2.4f
    private val count get() = adapter?.getItemsCount() ?: 0

    /** Called with currentItem when the wheel comes to rest (TimePickerView updates the days). */
    internal var onItemSelected: ((Int) -> Unit)? = null

    var currentItem: Int
        get() = selected
        set(value) {
            // With 12 items, 13 becomes 1 when cyclic and 11 otherwise; with no items the index is
            // 0. Any pending drag offset is dropped.
            selected = if (count == 0) 0 else if (cyclic) value.mod(count) else value.coerceIn(0, count - 1)
            dragOffset = 0f
            invalidate()
        }

    fun setAdapter(adapter: ArrayWheelAdapter) {
        this.adapter = adapter
        // Reapplies the setter so that the old index is clamped or wrapped to the new item count.
        currentItem = selected
        requestLayout()
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    /** In sp. */
    fun setTextSize(size: Float) {
        textSize = size * resources.displayMetrics.scaledDensity
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height fits VISIBLE_ITEMS rows plus padding, unless the parent's measure spec caps
        // or fixes it.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((itemHeight * VISIBLE_ITEMS).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        paint.color = ContextCompat.getColor(context, R.color.wg_divider)
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
        val adapter = adapter ?: return
        if (count == 0) return
        // Draws one row beyond each visible edge, offsets -4..4, so rows sliding in during a drag
        // are already painted.
        for (i in -(VISIBLE_ITEMS / 2 + 1)..(VISIBLE_ITEMS / 2 + 1)) {
            var index = selected + i
            if (cyclic) index = index.mod(count) else if (index !in 0 until count) continue
            val y = centerY + i * itemHeight - dragOffset
            val distance = abs(y - centerY) / itemHeight
            // Text is drawn at 1.1 times its size at the centre, shrinking to 1.0 one item away.
            // Alpha fades with distance: two items out it is 255 × (1 − 2/4) = 127.
            paint.textSize = textSize * (1.1f - 0.1f * minOf(distance, 1f))
            paint.color = ContextCompat.getColor(context, if (distance < 0.5f) R.color.wg_text_dark else R.color.wg_text_grey)
            paint.alpha = (255 * (1 - distance / (VISIBLE_ITEMS / 2 + 1))).toInt().coerceIn(0, 255)
            canvas.drawText(adapter.getItem(index), width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false when there are no items lets touches pass to the views behind.
        if (count == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stopping a running settle lets a new drag start from the current offset instead
                // of competing with the animation.
                settle?.cancel()
                lastY = event.y
                velocityTracker = VelocityTracker.obtain()
                // Keeps scrolling parents from taking over vertical drags.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up gives a positive dy, which turns the wheel towards later
                // items.
                scrollBy(lastY - event.y)
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.addMovement(event)
                velocityTracker?.computeCurrentVelocity(1000)
                // The velocity is in pixels per second, and upward flings are negative. -2000 px/s
                // therefore scrolls 200 px towards later items.
                val velocity = velocityTracker?.yVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                // A fling turns on by about a tenth of a second of its speed.
                scrollBy(-velocity * 0.1f)
                // selected is already final at this point; the animator only eases the remaining
                // offset back to 0 over 150 ms.
                settle = ValueAnimator.ofFloat(dragOffset, 0f).setDuration(150).apply {
                    addUpdateListener { dragOffset = it.animatedValue as Float; invalidate() }
                    start()
                }
                // The index is reported at release, before the settle animation ends.
                onItemSelected?.invoke(selected)
            }
        }
        // On DOWN and MOVE the event reaches the tracker here. On UP it was added above, before
        // recycling, and the tracker is null by now.
        velocityTracker?.addMovement(event)
        return true
    }

    /** Moves the wheel by dy pixels (positive: towards later items), stopping at the ends. */
    private fun scrollBy(dy: Float) {
        dragOffset += dy
        // Each pass steps one item and pulls the offset back by an item height. With an itemHeight
        // of 96, an offset of 150 becomes 54 and then -42, after moving two items.
        while (dragOffset > itemHeight / 2 && (cyclic || selected < count - 1)) {
            selected = if (cyclic) (selected + 1).mod(count) else selected + 1
            dragOffset -= itemHeight
        }
        while (dragOffset < -itemHeight / 2 && (cyclic || selected > 0)) {
            selected = if (cyclic) (selected - 1).mod(count) else selected - 1
            dragOffset += itemHeight
        }
        // At the first or last item the offset cannot go past that end; elsewhere it stays within
        // half an item either way.
        if (!cyclic) dragOffset = dragOffset.coerceIn(if (selected == 0) 0f else -itemHeight / 2, if (selected == count - 1) 0f else itemHeight / 2)
        invalidate()
    }

    companion object {
        private const val VISIBLE_ITEMS = 7
    }
}
