/*
 * Passes noPaginate and businessId to apiHelper.callGetDineinUserMini and returns its result.
 */
package com.alrovik.data.network.repo

internal suspend fun OrderHistoryRepo.callGetDineinUserMiniResponse(
    noPaginate: String, businessId: String
) = apiHelper.callGetDineinUserMini(noPaginate, businessId)
