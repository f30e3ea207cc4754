/*
 * Adds a suspend DineInRepo call that fetches the dine-in users list from apiHelper.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.UsersList
import retrofit2.Response

suspend fun DineInRepo.callGetDineinUserMiniResponse(
    nopaginate: String, businessid: String
): Response<ArrayList<UsersList>> {
    return apiHelper.callGetDineinUserMini(nopaginate, businessid)
}
