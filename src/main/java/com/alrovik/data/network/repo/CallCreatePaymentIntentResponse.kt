/*
 * Hands restaurant, customer and Stripe ids, service type and amount, all as strings, to
 * apiHelper.callCreatePaymentIntent unchanged.
 */
package com.alrovik.data.network.repo

suspend fun DineInRepo.callCreatePaymentIntentResponse(
    restaurant_id: String,
    customer_id: String,
    stripe_token_id: String,
    stripe_customer_id: String,
    service_type: String,
    amount: String
) = apiHelper.callCreatePaymentIntent(restaurant_id,
    customer_id,
    stripe_token_id,
    stripe_customer_id,
    service_type,
    amount)
