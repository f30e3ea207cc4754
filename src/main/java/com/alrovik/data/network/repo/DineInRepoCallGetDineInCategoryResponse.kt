/*
 * Adds a suspend DineInRepo call that fetches dine-in categories by delegating to apiHelper.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.DineinCategories
import retrofit2.Response

suspend fun DineInRepo.callGetDineInCategoryResponse(
    prefilled: String, disabled: String, nopaginate: String, businessid: String
): Response<ArrayList<DineinCategories>> {
    // All four arguments pass through in their declared order.
    return apiHelper.callGetDineInCategory(prefilled, disabled, nopaginate, businessid)
}
