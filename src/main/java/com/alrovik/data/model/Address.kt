/*
 * A delivery address as parsed and as MyPreferences stores it; coordinates stay strings, while
 * deliverable, deliveryCharge and isAddressDefault fall back to false, 0 and false when absent.
 */
package com.alrovik.data.model

class Address {
    var id: Int = 0
    var zipcode: String? = null
    var flat_no: String? = null
    var address: String? = null
    var title: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var status: String? = null
    var delivery_status: String? = null
    var deliverable: Boolean = false
    var deliveryCharge: Float = 0F
    var isAddressDefault: Boolean = false
    var customer_id: String? = null
    var resid: String? = null
    var page: String? = null
    var addressAction: String? = null
    var addressBookId: String? = null
}
