package com.alrovik.utils

import android.content.Context
import android.widget.Toast

/** The text, or "" for null. Called both as `toNonNullString(s)` and as `s.toNonNullString()`. */
fun toNonNullString(value: String?): String = value ?: ""

@JvmName("toNonNullStringOf")
fun String?.toNonNullString(): String = toNonNullString(this)

/** A short toast; nothing for a null context or message. Called both as `showToast(msg, ctx)` and as `msg.showToast(ctx)`. */
fun showToast(message: String?, context: Context?) {
    if (context == null || message == null) return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOf")
fun String?.showToast(context: Context?) = showToast(this, context)
