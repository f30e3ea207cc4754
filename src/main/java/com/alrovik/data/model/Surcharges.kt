/*
 * A surcharge name and amount, one row in SurchargesAdapter.
 */
package com.alrovik.data.model

class Surcharges {
    var surcharge_name: String? = null
    var surcharge_amount: Float = 0F
}
