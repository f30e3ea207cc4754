/*
 * A named slot with time, date and an int plusDay.
 */
package com.alrovik.data.model

class TimeSlot {
    var name: String? = null
    var time: String? = null
    var date: String? = null
    var plusDay: Int = 0
}
