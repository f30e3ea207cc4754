/*
 * Passes the same five Strings, previousStatus included, in declared order to
 * apiHelper.callFetchUpcomingOrder and returns its result.
 */
package com.alrovik.data.network.repo

internal suspend fun OrderHistoryRepo.callFetchUpComingOrdersResponse(
    customerId: String,
    restaurantId: String,
    previousStatus: String,
    perPageCounts: String,
    count:String
) = apiHelper.callFetchUpcomingOrder(customerId,restaurantId,previousStatus,perPageCounts,count)
