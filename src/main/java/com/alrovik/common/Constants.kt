package com.alrovik.common

/** Broadcast actions MainActivity listens for, and request codes of the screens. */
object Constants {
    const val CART_UPDATE = "cart_update"
    const val CHAT_COUNT_UPDATE = "chat_count_update"
    const val TOAST_UPDATE = "toast_update"

    const val CODE_MESSAGE = 101
    const val CODE_GOOGLE_LOGIN = 102
    const val CODE_REFRESH = 103
    const val PERMISSION_CODE_LOCATION = 104
}
