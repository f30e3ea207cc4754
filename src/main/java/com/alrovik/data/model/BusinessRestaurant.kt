/*
 * A restaurant's full detail as parsed from JSON, with its menu grouped by category in
 * restaurant_menus; MyPreferences stores it both as the current and as the order restaurant.
 */
package com.alrovik.data.model

import com.google.gson.JsonElement

class BusinessRestaurant {
    var id: Int = 0
    var restaurant_name: String? = null
    var image_type: String? = null
    var online_order: String? = null
    var dine_in: Boolean = false
    /**
     * Empty, not null, when the response lacks the key; the same holds for allergies and
     * surcharges.
     */
    var restaurant_menus: ArrayList<MenuItemNew> = ArrayList()
    var allergies: String = ""
    var restaurant_delivery: String? = null
    var restaurant_pickup: String? = null
    var restaurant_status: String? = null
    var restaurant_booktable: String? = null
    var reward_option: String? = null
    var google_login: String? = null
    var average_rating: Float = 0F
    var total_reviews: Int = 0
    var status: Boolean = false
    var minimum_order: Float = 0F
    var service_charge: Float = 0F
    var service_charge_type: Int = 0
    var servicecharge_delivery: Boolean = false
    var servicecharge_picked: Boolean = false
    var driver_tip: Boolean = false
    var sourcelatitude: String? = null
    var sourcelongitude: String? = null
    // only passed on as JSON
    var business: JsonElement? = null
    /**
     * Kept as a raw JsonElement as well, so it parses whatever its JSON shape.
     */
    var payment_methods: JsonElement? = null
    var wallet_payment: String? = null
    var dinein_wallet_payment: String? = null
    var paypal_minimum_order: Float = 0F
    var card_minimum_order: Float = 0F
    var surcharges: ArrayList<Surcharges> = ArrayList()
    /** Day name to its "hh:mm-hh:mm" opening periods. */
    var opening_hours: LinkedHashMap<String, ArrayList<String>>? = null
}
