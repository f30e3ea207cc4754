/*
 * Calls apiHelper.callGetDineinTableStatus with noPaginate and businessId, in that order, and
 * returns its result.
 */
package com.alrovik.data.network.repo

internal suspend fun OrderHistoryRepo.callDineinTableStatusResponse(
    noPaginate: String, businessId: String
) = apiHelper.callGetDineinTableStatus(noPaginate, businessId)
