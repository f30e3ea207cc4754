/*
 * Sends a table id and status id to apiHelper.changeTableStatusForPayOrder as given.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callChangeTableStatusForPayOrderResponse(
    tableId: String,
    tableStatusId: String,
    businessid: String
) = apiHelper.changeTableStatusForPayOrder(tableId, tableStatusId, businessid)
