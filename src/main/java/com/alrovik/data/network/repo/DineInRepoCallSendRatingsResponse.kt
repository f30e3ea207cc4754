/*
 * Sends an order rating with its message through apiHelper as a suspend DineInRepo call.
 */
package com.alrovik.data.network.repo

import org.json.JSONObject
import retrofit2.Response

suspend fun DineInRepo.callSendRatingsResponse(
    order_id: String,
    restaurant_id: String,
    customer_id: String,
    order_type: String,
    rating: Int,
    message: String,
    responce: String
): Response<JSONObject> {
    // Arguments keep their declared order, and rating is the only Int among them.
    return apiHelper.callSendRatings(
        order_id,
        restaurant_id,
        customer_id,
        order_type,
        rating,
        message,
        responce
    )
}
