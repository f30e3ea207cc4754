package com.alrovik.data.network.repo

/**
 * Same nopaginate and businessid pair as the payment methods call.
 */
suspend fun DineInRepo.callDineinSiteSettingsResponse(
    nopaginate: String,
    businessid: String
) = apiHelper.callGetDineinSiteSetting(nopaginate, businessid)
