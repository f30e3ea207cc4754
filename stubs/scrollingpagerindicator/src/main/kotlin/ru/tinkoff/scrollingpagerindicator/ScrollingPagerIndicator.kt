/*
 * Stand-in for ScrollingPagerIndicator (ru.tinkoff.scrollingpagerindicator), which is not served here.
 * Only what the app calls: attachToRecyclerView and attachToPager. It draws one dot per adapter item and
 * fills the dot of the first fully visible item of the RecyclerView's LinearLayoutManager (or the pager's page).
 */
package ru.tinkoff.scrollingpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val dot = 6f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var recyclerView: RecyclerView? = null
    private var pager: ViewPager? = null

    private val dotCount: Int get() = recyclerView?.adapter?.itemCount ?: pager?.adapter?.count ?: 0

    private val currentPage: Int
        get() = (recyclerView?.layoutManager as? LinearLayoutManager)?.let {
            it.findFirstCompletelyVisibleItemPosition().takeIf { p -> p >= 0 } ?: it.findFirstVisibleItemPosition()
        } ?: pager?.currentItem ?: -1

    fun attachToPager(pager: ViewPager) {
        this.pager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        requestLayout()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = requestLayout()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = requestLayout()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = requestLayout()
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
        })
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension((dotCount * dot * 2).toInt(), (dot * 2).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        // This draws one fixed-size dot for every item in a single row, unlike the library, which
        // shows a scrolling window of at most its visible dot count and shrinks the dots at its
        // edges.
        for (i in 0 until dotCount) {
            // The colours are fixed, and the library's dot colour attributes in attrs are not
            // read.
            paint.color = if (i == currentPage) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(dot + i * dot * 2, dot, dot / 2, paint)
        }
    }
}
