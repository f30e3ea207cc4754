/*
 * Passes a dine-in voucher code and its ids unchanged to apiHelper.applyDineinPromoCode, returning
 * its result.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.applyDineinPromoCodeResponse(
    voucherCode: String,
    restaurant_id: String,
    order_type: String,
    businessid: String
) = apiHelper.applyDineinPromoCode(voucherCode, restaurant_id, order_type, businessid)
