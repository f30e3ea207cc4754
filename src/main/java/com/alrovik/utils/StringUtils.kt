package com.alrovik.utils

import android.content.Context
import android.widget.Toast

/** The text, or "" for null. */
fun String?.toNonNullString(): String = this ?: ""

/** A short toast; nothing for a null context or message. */
fun showToast(message: String?, context: Context?) {
    if (context == null || message == null) return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
