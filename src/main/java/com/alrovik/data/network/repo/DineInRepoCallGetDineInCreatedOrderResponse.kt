/*
 * Adds a suspend DineInRepo call fetching one created order by id through apiHelper.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.CreatedOrder
import retrofit2.Response

suspend fun DineInRepo.callGetDineInCreatedOrderResponse(
    id: String, businessid: String
): Response<CreatedOrder> {
    return apiHelper.callGetDineInCreatedOrder(id, businessid)
}
