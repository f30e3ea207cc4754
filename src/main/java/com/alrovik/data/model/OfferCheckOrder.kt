/*
 * The result of checking an order for offers: reward figures, offer amount, percentage and
 * quantity, and the product and applied-offer lists.
 */
package com.alrovik.data.model

class OfferCheckOrder {
    var order_point: Float = 0F
    var rewardPoint: Float = 0F
    var rewardPercentage: Float = 0F
    /**
     * Uses the same Product shape as products, so each eligible offer also carries a checked flag.
     */
    var eligible_offers: ArrayList<Product>? = null
    var order_type: String? = null
    var products: ArrayList<Product>? = null
    var applied_offers: ArrayList<AppliedOffer>? = null
    var restaurant_id: String? = null
    var offer_amount: Float = 0F
    var offer_percentage: Float = 0F
    var offerQuantity: Int = 0

    /**
     * The checked flag starts false; quantity and name come from the response.
     */
    class Product {
        var checked: Boolean = false
        var quantity: Int = 0
        var name: String? = null
    }

    /** Read by position in CartCheckout: component 3 prod_id, 5 trigger, 11 quantity; the other keys are not known. */
    data class AppliedOffer(
        var id: String? = null,
        var offer_id: String? = null,
        var prod_id: Int = 0,
        var offer_type: String? = null,
        var trigger: String? = null,
        var trigger_id: String? = null,
        var trigger_qty: String? = null,
        var offer_qty: String? = null,
        var offer_value: String? = null,
        var status: String? = null,
        var quantity: Int = 0,
    )
}
