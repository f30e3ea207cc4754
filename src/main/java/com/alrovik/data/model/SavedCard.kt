/*
 * A stored card: its stripe token id, brand and last4.
 */
package com.alrovik.data.model

class SavedCard {
    var id: Int = 0
    var stripe_token_id: String? = null
    var card_brand: String? = null
    var last4: String? = null
}
