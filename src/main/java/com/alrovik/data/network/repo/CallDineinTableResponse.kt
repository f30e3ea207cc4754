/*
 * Forwards the nopaginate value and business id to apiHelper.callGetDineinTable.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callDineinTableResponse(
    nopaginate: String,
    businessid: String
) = apiHelper.callGetDineinTable(nopaginate, businessid)
