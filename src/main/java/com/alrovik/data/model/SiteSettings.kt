/*
 * Plain mutable model for the site-wide settings that ApiHelper.callGetSiteSettings decodes, with
 * null for absent text fields and zero as the default for every number.
 */
package com.alrovik.data.model

class SiteSettings {
    var id: Int = 0
    var user_id: Int = 0
    var site_currency: String? = null
    var signup_verify: String? = null
    var order_verify: String? = null
    var booking_verify: String? = null
    var wallet_available: String? = null
    var minimum_wallet: Float = 0F
    var charity_message: String? = null
    var charity_amount: Float = 0F
    var service_charge: Float = 0F
    var android_version: String? = null
    /** The site's pages the About screen opens. */
    var about_url: String? = null
    var terms_url: String? = null
    var privacy_url: String? = null
    var created: String? = null
    var updated: String? = null

    /**
     * today starts from a fixed number on every new instance rather than being read from the
     * current clock.
     */
    var today: Long = 1676505600
}
