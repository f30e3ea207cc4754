package com.alrovik.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** A copy of the picked content (e.g. an image from the gallery) in the app's cache, to be uploaded as a file. */
fun Context.copyToCache(uri: Uri, name: String): File {
    val file = File(cacheDir, name)
    contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}
