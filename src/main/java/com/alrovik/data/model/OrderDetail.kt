package com.alrovik.data.model

/** One order as GET alrovik/orders/{orderId} answers it; the amounts come as the order was posted. */
class OrderDetail {
    var id: Int = 0
    var order_type: String? = null
    var status: String? = null
    var restaurant: BusinessRestaurant? = null
    var cart_view: ArrayList<OrderHistory.CartView>? = null
    var order_sub_total: String? = null
    var delivery_charge: String? = null
    var service_charge: String? = null
    var surcharge_amount: String? = null
    var offer_amount: String? = null
    var voucher_amount: String? = null
    var reward_offer: String? = null
    var driver_tip: String? = null
    var order_grand_total: String? = null
    var flat_no: String? = null
    var address: String? = null
    var payment_method: String? = null
}
