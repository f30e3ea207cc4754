package com.alrovik.data.network.repo

/**
 * Passes both strings through unchanged; the return type follows apiHelper's
 * callGetDineinPaymentMethods.
 */
internal suspend fun OrderHistoryRepo.callDineinPaymentMethodsResponse(
    noPaginate: String, businessId: String
) = apiHelper.callGetDineinPaymentMethods(noPaginate, businessId)
