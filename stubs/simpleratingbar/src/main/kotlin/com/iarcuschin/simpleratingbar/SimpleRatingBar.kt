/*
 * Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar), which is not served here.
 * Only what the app calls: the rating (0 to 5 stars). A tap on an enabled bar sets the rating to the
 * star under the finger; a disabled bar only shows it.
 */
package com.iarcuschin.simpleratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class SimpleRatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val star = 24f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, STARS.toFloat())
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension((star * STARS).toInt(), star.toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_UP) {
            rating = ceil(event.x / star).coerceAtLeast(1f)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until STARS) {
            // A fractional rating fills the whole next star here (2.3 fills three stars), whereas
            // the library fills only part of that star.
            paint.color = if (i < rating) Color.rgb(255, 179, 0) else Color.LTGRAY
            canvas.drawPath(starPath(star * i + star / 2, star / 2, star * 0.45f), paint)
        }
    }

    private fun starPath(cx: Float, cy: Float, r: Float) = Path().apply {
        for (k in 0 until 10) {
            val radius = if (k % 2 == 0) r else r * 0.45f
            val angle = Math.PI / 5 * k - Math.PI / 2
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (k == 0) moveTo(x, y) else lineTo(x, y)
        }
        close()
    }

    private companion object {
        /**
         * The star count is fixed at five here; the library reads it from its number-of-stars
         * attribute.
         */
        const val STARS = 5
    }
}
