package com.alrovik.data.network.repo

/**
 * Forwards both strings as given; the result type is inferred from apiHelper.
 */
internal suspend fun OrderHistoryRepo.callDineinSiteSettingsResponse(
    noPaginate: String, businessId: String
) = apiHelper.callGetDineinSiteSetting(noPaginate, businessId)
