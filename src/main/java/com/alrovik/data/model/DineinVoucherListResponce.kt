package com.alrovik.data.model

/** The restaurant's vouchers for one order type (GET epos/vouchers). */
class DineinVoucherListResponce {
    var data: ArrayList<RestaurantVoucher>? = null
}
