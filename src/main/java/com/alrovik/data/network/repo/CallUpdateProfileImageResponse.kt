/*
 * Sends optional multipart image and cover parts through the API helper's callUpdateProfile
 * overload.
 */
package com.alrovik.data.network.repo

import okhttp3.MultipartBody

suspend fun callUpdateProfileImageResponse(
    repo: ProfileRepo,
    id: String, image: MultipartBody.Part?, coverImage: MultipartBody.Part?,
) = repo.apiHelper.callUpdateProfile(id, image, coverImage)
