/*
 * Passes the order id to the repository's API helper and returns its Retrofit response of cart
 * items unchanged.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.FetchCartItems
import retrofit2.Response
import java.util.ArrayList

internal suspend fun fetchReOrderCartItems(
    repo: OrderHistoryRepo,
    orderId: String
): Response<ArrayList<FetchCartItems>> = repo.apiHelper.callReOrderGetCartItems(orderId)
