/*
 * A wallet entry: purpose, transation_type and amount.
 */
package com.alrovik.data.model

class WalletHistory {
    var purpose: String? = null
    var transation_type: String? = null
    var amount: Float = 0F
}
