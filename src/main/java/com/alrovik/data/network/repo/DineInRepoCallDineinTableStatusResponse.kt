/*
 * Adds a suspend DineInRepo call that fetches dine-in table statuses.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.TablesStatuses
import retrofit2.Response

suspend fun DineInRepo.callDineinTableStatusResponse(
    nopaginate: String, businessid: String
): Response<ArrayList<TablesStatuses>> {
    // Returns apiHelper's Response as is, without checking its status.
    return apiHelper.callGetDineinTableStatus(nopaginate, businessid)
}
