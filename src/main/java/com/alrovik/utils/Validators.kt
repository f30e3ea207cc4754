package com.alrovik.utils

import android.util.Patterns

object Validators {

    /** Also true for blank text and for the text "null" that a toString() of a null value gives. */
    fun isNullOrEmpty(value: String?): Boolean =
        value == null || value.trim().isEmpty() || value.trim().equals("null", ignoreCase = true)

    fun isEmail(value: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(value).matches()
}
