package com.alrovik.data.network.repo

import com.alrovik.data.model.CreatedOrder
import retrofit2.Response

/**
 * Posts the map to the order's own update endpoint, epos/orders/{order_id}, with the businessid
 * header.
 */
suspend fun DineInRepo.callUpdateOrderItemResponse(
    value: HashMap<String, String>, businessid: String
): Response<CreatedOrder> {
    return apiHelper.callCreateUpdateOrder("epos/orders/" + value["order_id"], value, businessid)
}
