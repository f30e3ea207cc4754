/*
 * Forwards profile text fields to the helper's callUpdateProfile overload; only phoneVerify may be
 * null.
 */
package com.alrovik.data.network.repo

suspend fun callUpdateProfileResponse(
    repo: ProfileRepo,
    id: String, firstName: String, lastName: String, username: String,
    phoneNumber: String, phoneVerify: String?,
) = repo.apiHelper.callUpdateProfile(id, firstName, lastName, username, phoneNumber, phoneVerify)
