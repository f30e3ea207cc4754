/*
 * DineInRepo and OrderHistoryRepo both reach apiHelper.callGetDineinSiteSetting with the same two
 * strings.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callDineinSiteSettingsResponse(
    nopaginate: String,
    businessid: String
) = apiHelper.callGetDineinSiteSetting(nopaginate, businessid)

/**
 * Internal, so only this module sees the OrderHistoryRepo form.
 */
internal suspend fun OrderHistoryRepo.callDineinSiteSettingsResponse(
    noPaginate: String, businessId: String
) = apiHelper.callGetDineinSiteSetting(noPaginate, businessId)
