/*
 * Forwards an endpoint url and string map to apiHelper.callCreateUpdateOrder.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callCreateOrderResponse(
    url: String,
    value: HashMap<String, String>,
    businessid: String
) = apiHelper.callCreateUpdateOrder(url, value, businessid)
