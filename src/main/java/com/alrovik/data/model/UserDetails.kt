/*
 * The signed-in user's profile; MyPreferences stores it as Gson JSON and copies a non-null token
 * to a key of its own. Verify and status flags arrive as strings.
 */
package com.alrovik.data.model

class UserDetails {
    var id: Int = 0
    var first_name: String? = null
    var last_name: String? = null
    var username: String? = null
    var phone_number: String? = null
    var first_user: String? = null
    var social_id: String? = null
    var email_verify: String? = null
    var phone_verify: String? = null
    var deleted_status: String? = null
    var total_earn_point: Float = 0F
    var wallet_amount: Float = 0F
    var image: String? = null
    /** Notification settings, "1" on and "0" off. */
    var order_place: String? = null
    /**
     * These six fields and order_place line up, in order, with the seven values
     * callUpdateNotificationSetting sends after the user id.
     */
    var order_accept: String? = null
    var order_reject: String? = null
    var order_delivered: String? = null
    var book_table: String? = null
    var book_status: String? = null
    var important_update: String? = null
    /** The session token the login/signup response gives; sent as "Authorization: Bearer <token>". */
    var token: String? = null
}
