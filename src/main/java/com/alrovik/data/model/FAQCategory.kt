package com.alrovik.data.model

/** A help topic with its questions, as GET alrovik/account-help lists them. */
class FAQCategory {
    var id: Int = 0
    var name: String? = null
    var faqs: ArrayList<FAQ> = ArrayList()
}

class FAQ {
    var id: Int = 0
    var question: String? = null
    var answer: String? = null
}
