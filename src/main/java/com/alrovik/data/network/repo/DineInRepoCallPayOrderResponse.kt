/*
 * Forwards the payment map and business id to apiHelper and returns its JSONObject response.
 */
package com.alrovik.data.network.repo

import org.json.JSONObject
import retrofit2.Response

suspend fun DineInRepo.callPayOrderResponse(
    value: HashMap<String, String>, businessid: String
): Response<JSONObject> {
    return apiHelper.callPayOrder(value, businessid)
}
