package com.alrovik.data.network.repo

import com.alrovik.data.model.CreatedOrder
import retrofit2.Response

/**
 * Posts the map to the order's own update endpoint, epos/orders/{order_id}, through the same
 * create-or-update call as callCreateOrderResponse.
 */
suspend fun DineInRepo.callUpdateOrderItemResponse(
    value: HashMap<String, String>, businessid: String
): Response<CreatedOrder> {
    return callCreateOrderResponse("epos/orders/" + value["order_id"], value, businessid)
}
