/*
 * Forwards a profile image removal for id to repo's API helper.
 */
package com.alrovik.data.network.repo

suspend fun callRemoveProfileImageResponse(repo: ProfileRepo, id: String) =
    repo.apiHelper.callRemoveProfileImage(id)
