/*
 * Gallery images and videos, each list with its own visibility flag; either list stays null when
 * absent.
 */
package com.alrovik.data.model

class BusinessGallery {
    var gallery_image_visible: Boolean = false
    var images: List<Image>? = null
    var gallery_video_visible: Boolean = false
    var videos: List<Video>? = null

    class Image {
        var image_url: String? = null
    }

    class Video {
        var link: String? = null
    }
}
