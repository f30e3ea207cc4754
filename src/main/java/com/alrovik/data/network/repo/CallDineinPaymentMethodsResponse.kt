/*
 * DineInRepo and OrderHistoryRepo both delegate to the same apiHelper.callGetDineinPaymentMethods
 * call.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callDineinPaymentMethodsResponse(
    nopaginate: String,
    businessid: String
) = apiHelper.callGetDineinPaymentMethods(nopaginate, businessid)

/**
 * Marked internal, so only this module reaches it through OrderHistoryRepo.
 */
internal suspend fun OrderHistoryRepo.callDineinPaymentMethodsResponse(
    noPaginate: String, businessId: String
) = apiHelper.callGetDineinPaymentMethods(noPaginate, businessId)
