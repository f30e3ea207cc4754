package com.alrovik.data.model

/** A preset chat question; one without an answer of its own leads to the questions under it (parent_id). */
class ChatMainQuestion {
    var id: Int = 0
    var parent_id: String? = null
    var question: String? = null
    var answer: String? = null
}
