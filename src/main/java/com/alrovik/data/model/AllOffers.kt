/*
 * Groups offers into six lists, one per kind: three keyed by day and three bounded by offer_from
 * and offer_to. A list stays null when the response leaves it out.
 */
package com.alrovik.data.model

class AllOffers {
    var day_offers: ArrayList<DayOffer>? = null
    var day_product_offers: ArrayList<DayProductOffer>? = null
    var day_price_offers: ArrayList<DayPriceOffer>? = null
    var offers: ArrayList<Offer>? = null
    var product_offers: ArrayList<ProductOffer>? = null
    var price_offers: ArrayList<PriceOffer>? = null

    /**
     * Open so every offer kind inherits the three order-type flags; Gson fills inherited fields
     * too, and each flag stays false unless the JSON sets it.
     */
    open class OrderTypes {
        var delivery_type: Boolean = false
        var pickup_type: Boolean = false
        var dinein_type: Boolean = false
    }

    /**
     * DayOffer and DayPriceOffer name their day in day, while DayProductOffer uses day_product.
     */
    class DayOffer : OrderTypes() {
        var day: String? = null
        var status: Boolean = false
        var day_offer_type: String? = null
        var offer_amount: String? = null
        var purchase_price: Float = 0F
    }

    class DayProductOffer : OrderTypes() {
        var day_product: String? = null
        var status: Boolean = false
        var offer_qty: Int = 0
        var offer_id: Int = 0
        var product_qty: Int = 0
        var menu_id: Int = 0
    }

    class DayPriceOffer : OrderTypes() {
        var day: String? = null
        var status: Boolean = false
        var offer_qty: Int = 0
        var offer_id: Int = 0
        var purchase_price: Float = 0F
    }

    /**
     * Offer alone has no status, id or quantity fields; it carries first_user and the free and
     * normal rates instead.
     */
    class Offer : OrderTypes() {
        var offer_from: String? = null
        var offer_to: String? = null
        var first_user: String? = null
        var free_percentage: Float = 0F
        var free_price: Float = 0F
        var normal: String? = null
        var normal_percentage: Float = 0F
        var normal_price: Float = 0F
    }

    /**
     * ProductOffer and DayProductOffer both tie an offer to a menu_id with product and offer
     * quantities.
     */
    class ProductOffer : OrderTypes() {
        var offer_from: String? = null
        var offer_to: String? = null
        var status: Boolean = false
        var offer_qty: Int = 0
        var offer_id: Int = 0
        var product_qty: Int = 0
        var menu_id: Int = 0
    }

    class PriceOffer : OrderTypes() {
        var offer_from: String? = null
        var offer_to: String? = null
        var status: Boolean = false
        var offer_qty: Int = 0
        var offer_id: Int = 0
        var purchase_price: Float = 0F
    }
}
