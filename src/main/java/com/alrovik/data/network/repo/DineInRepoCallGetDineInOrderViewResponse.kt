/*
 * Fetches an order by id through apiHelper's order-view call, giving the same CreatedOrder type as
 * callGetDineInCreatedOrderResponse.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.CreatedOrder
import retrofit2.Response

suspend fun DineInRepo.callGetDineInOrderViewResponse(
    id: String, businessid: String
): Response<CreatedOrder> {
    return apiHelper.callGetDineInOrderView(id, businessid)
}
