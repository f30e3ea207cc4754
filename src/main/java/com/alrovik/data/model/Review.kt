/*
 * A review: customer name, rating, message, responce and created time.
 */
package com.alrovik.data.model

class Review {
    var id: Int = 0
    var customer_name: String? = null
    var rating: Float = 0F
    var message: String? = null
    var responce: String? = null
    var created: String? = null
}
