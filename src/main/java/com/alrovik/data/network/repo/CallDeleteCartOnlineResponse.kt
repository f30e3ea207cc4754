/*
 * Takes no arguments and returns whatever apiHelper.callDeleteCartOnline returns.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callDeleteCartOnlineResponse() =
    apiHelper.callDeleteCartOnline()
