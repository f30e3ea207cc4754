package com.alrovik.data.network.repo

import org.json.JSONObject
import retrofit2.Response

/**
 * Delegates to apiHelper.callPayOrder with the same map and businessid arguments.
 */
suspend fun DineInRepo.callUpdateOrderItemResponse(
    value: HashMap<String, String>, businessid: String
): Response<JSONObject> {
    return apiHelper.callPayOrder(value, businessid)
}
