/*
 * One gallery entry: a url flagged as video or not.
 */
package com.alrovik.data.model

class RestaurantGallery(var isVideo: Boolean = false, var url: String? = null)
