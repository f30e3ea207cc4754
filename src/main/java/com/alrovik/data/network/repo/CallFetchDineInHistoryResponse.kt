/*
 * Passes userId, customerId and businessId, in order, to apiHelper.callGetDineInHistory and
 * returns its result.
 */
package com.alrovik.data.network.repo

internal suspend fun OrderHistoryRepo.callFetchDineInHistoryResponse(
    userId: String, customerId: String, businessId: String
) = apiHelper.callGetDineInHistory(userId, customerId, businessId)
