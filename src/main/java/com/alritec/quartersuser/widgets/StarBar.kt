/*
 * Draws five stars from one shared star path and fills each one by clipping to the share of the
 * mark that falls on it. Touches are turned into marks using the same star-plus-gap spacing as
 * drawing. Both code and touch input pass through setStarMark, which rounds and clamps the mark,
 * so the stored mark stays between 0 and 5.
 */
package com.alritec.quartersuser.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.alritec.quartersuser.R
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * Five stars showing a mark from 0 to 5 (partly filled for fractions). When clickable, a touch
 * sets the mark (rounded up to whole stars in integer mode) and tells the listener. The star size
 * is the view's height, or 18dp when the height is not fixed.
 */
class StarBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnStarChangeListener {
        fun onStarChange(mark: Float)
    }

    private var starMark = 0f
    private var isClick = false
    private var integerMark = false
    private var listener: OnStarChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val star = Path()
    /**
     * Star size and gap come from the laid-out height, so both are zero before layout. The gap is
     * a quarter of a star: a 40px star leaves 10px between stars.
     */
    private val starSize get() = (height - paddingTop - paddingBottom).toFloat()
    private val gap get() = starSize / 4

    fun setStarMark(mark: Float) {
        // In integer mode 2.3 becomes 3. Any value is then clamped into 0 to 5.
        starMark = (if (integerMark) ceil(mark) else mark).coerceIn(0f, 5f)
        invalidate()
    }

    fun setStarMark(mark: Int) = setStarMark(mark.toFloat())

    fun setStartBarIsClick(click: Boolean) {
        isClick = click
    }

    fun setIntegerMark(integer: Boolean) {
        integerMark = integer
    }

    fun setOnStarChangeListener(listener: OnStarChangeListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        else (18 * resources.displayMetrics.density).toInt()
        // The width asks for six star sizes: five stars plus four quarter-star gaps. The height is
        // the star size plus padding.
        setMeasuredDimension(
            resolveSize(size * 6 + paddingLeft + paddingRight, widthMeasureSpec),
            size + paddingTop + paddingBottom
        )
    }

    override fun onDraw(canvas: Canvas) {
        val size = starSize
        if (size <= 0) return
        star.reset()
        // The ten points alternate between an outer radius (half the size) and an inner radius (a
        // fifth), 36 degrees apart, starting straight up. The 0.05 term shifts the star slightly
        // down within its square.
        for (i in 0 until 10) {
            val radius = if (i % 2 == 0) size / 2 else size / 5
            val angle = Math.PI / 5 * i - Math.PI / 2
            val x = (size / 2 + radius * cos(angle)).toFloat()
            val y = (size / 2 + radius * sin(angle) + size * 0.05).toFloat()
            if (i == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
        for (i in 0 until 5) {
            canvas.save()
            canvas.translate(paddingLeft + i * (size + gap), paddingTop.toFloat())
            paint.color = ContextCompat.getColor(context, R.color.wg_star_empty)
            canvas.drawPath(star, paint)
            // Clipping keeps only the part of this star the mark covers. With mark 2.5, stars 0
            // and 1 are full, star 2 is half filled, and stars 3 and 4 stay empty.
            canvas.clipRect(0f, 0f, size * (starMark - i).coerceIn(0f, 1f), size)
            paint.color = ContextCompat.getColor(context, R.color.wg_star_full)
            canvas.drawPath(star, paint)
            canvas.restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches that are not handled fall through to View's normal handling.
        if (!isClick || starSize <= 0) return super.onTouchEvent(event)
        val x = event.x - paddingLeft
        // The index counts whole star-plus-gap slots, and the remainder over the star width gives
        // the fraction. The fraction is clamped, so a touch in a gap counts as a full star. With
        // size 40, gap 10 and x 65, index is 1 and the mark is 1.375.
        val index = (x / (starSize + gap)).toInt()
        val mark = index + ((x - index * (starSize + gap)) / starSize).coerceIn(0f, 1f)
        val old = starMark
        // Integer mode keeps at least one star, so a tap cannot clear the bar. The listener fires
        // only when the rounded mark actually changed.
        setStarMark(maxOf(mark, if (integerMark) 1f else 0f))
        if (starMark != old) listener?.onStarChange(starMark)
        return true
    }
}
