/*
 * Builds each page's view when the ViewPager asks for it, adds it to the container and returns the
 * view itself as the page key; destroyItem removes that view again. Page views are created fresh
 * each time and never reused.
 */
package com.alrovik.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.alrovik.R
import com.alrovik.data.model.PostcodeViewPager

/** The intro pages of the enter-postcode screen: an image, a title and a subtitle each. */
class EnterPostCodeViewPagerAdapter(private val context: Context, private val pages: ArrayList<PostcodeViewPager>) :
    PagerAdapter() {

    override fun getCount(): Int = pages.size

    /**
     * The key returned by instantiateItem is the view, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attach false and then added by hand, because instantiateItem itself has to
        // put the page into the container.
        val view = LayoutInflater.from(context).inflate(R.layout.item_postcode_page, container, false)
        view.findViewById<ImageView>(R.id.ivImage).setImageResource(pages[position].image)
        view.findViewById<TextView>(R.id.tvTitle).text = pages[position].title
        view.findViewById<TextView>(R.id.tvSubtitle).text = pages[position].subtitle
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key handed back here is the view returned above, which makes the cast valid.
        container.removeView(`object` as View)
    }
}
