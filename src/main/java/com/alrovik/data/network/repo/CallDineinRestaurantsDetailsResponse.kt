/*
 * Forwards customer, QR code and business ids, plus a table id that may be null, to
 * apiHelper.fetchDineinRestaurantsDetails.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callDineinRestaurantsDetailsResponse(
    customer_id: String,
    qr_code: String,
    table_id: String?,
    businessid: String
) = apiHelper.fetchDineinRestaurantsDetails(customer_id, qr_code, table_id, businessid)
