/*
 * Adds a suspend DineInRepo call that fetches dine-in menu items from apiHelper.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.DineInMenu
import retrofit2.Response

suspend fun DineInRepo.callGetDineInMenuResponse(
    category_id: String?, disabled: String, nopaginate: String, businessid: String
): Response<ArrayList<DineInMenu>> {
    // category_id may be null and is forwarded as is.
    return apiHelper.callGetDineInMenu(category_id, disabled, nopaginate, businessid)
}
