/*
 * Passes orderId alone to apiHelper.callOrderDetails and returns its result.
 */
package com.alrovik.data.network.repo

internal suspend fun OrderHistoryRepo.callFetchOrderDetailsResponse(
     orderId:String
) = apiHelper.callOrderDetails(orderId)
