/*
 * Passes five String arguments by position to apiHelper.callFetchPreviousOrder and returns its
 * result, so the type checker cannot catch two swapped values.
 */
package com.alrovik.data.network.repo

internal suspend fun OrderHistoryRepo.callFetchPreviousOrdersResponse(
    customerId: String,
    restaurantId: String,
    previousStatus: String,
    perPageCounts: String,
    count:String
) = apiHelper.callFetchPreviousOrder(customerId,restaurantId,previousStatus,perPageCounts,count)
