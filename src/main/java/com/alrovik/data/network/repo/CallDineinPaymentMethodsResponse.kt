package com.alrovik.data.network.repo

/**
 * nopaginate and businessid are forwarded as strings without validation here.
 */
suspend fun DineInRepo.callDineinPaymentMethodsResponse(
    nopaginate: String,
    businessid: String
) = apiHelper.callGetDineinPaymentMethods(nopaginate, businessid)
