/*
 * Asks repo's API helper for referrals; takes nothing but the repo.
 */
package com.alrovik.data.network.repo

suspend fun callGetReferralsResponse(
    repo: ProfileRepo
) = repo.apiHelper.callGetReferrals()
