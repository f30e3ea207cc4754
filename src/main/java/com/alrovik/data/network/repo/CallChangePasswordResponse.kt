/*
 * Forwards a password change to repo's API helper; currentPassword may be null.
 */
package com.alrovik.data.network.repo

suspend fun callChangePasswordResponse(
    repo: ProfileRepo,
    userId: String, password: String, currentPassword: String?
) = repo.apiHelper.callChangePassword(userId, password, currentPassword)
