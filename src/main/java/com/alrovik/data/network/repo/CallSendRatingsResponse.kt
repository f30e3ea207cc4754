/*
 * Passes seven arguments in order to apiHelper.callSendRatings and returns its result;
 * userRatingCount is the only Int and the rest are Strings matched by position.
 */
package com.alrovik.data.network.repo

internal suspend fun OrderHistoryRepo.callSendRatingsResponse(
    orderId: String,
    restaurantId: String,
    customerId: String,
    orderMethod: String,
    userRatingCount: Int,
    userReviewTxt: String,
    reviewTags: String
) = apiHelper.callSendRatings(orderId, restaurantId, customerId, orderMethod, userRatingCount, userReviewTxt,reviewTags)
