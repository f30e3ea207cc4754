/*
 * Forwards a forgot-password request for the username to repo's API helper.
 */
package com.alrovik.data.network.repo

suspend fun callForgetPasswordResponse(repo: ProfileRepo, username: String) =
    repo.apiHelper.callForgotPassword(username)
