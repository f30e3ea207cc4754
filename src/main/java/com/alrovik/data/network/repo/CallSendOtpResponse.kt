/*
 * Asks repo's API helper to send an OTP; no arguments besides repo.
 */
package com.alrovik.data.network.repo

suspend fun callSendOtpResponse(
    repo: ProfileRepo
) = repo.apiHelper.callSendOtp()
