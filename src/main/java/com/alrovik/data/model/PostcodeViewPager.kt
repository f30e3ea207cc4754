/*
 * One pager page: an int image with a title and subtitle.
 */
package com.alrovik.data.model

class PostcodeViewPager {
    var image: Int = 0
    var title: String? = null
    var subtitle: String? = null
}
