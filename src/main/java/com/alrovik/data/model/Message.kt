package com.alrovik.data.model

/** One chat message; admin "1" is the other side's (support's or the restaurant's), "0" the user's own. */
class Message {
    var id: Int = 0
    var admin: String? = null
    var message: String? = null
    var is_attach: String? = null
    var attach: String? = null
    var created: String? = null
}
