/*
 * A status entry: an id with its name.
 */
package com.alrovik.data.model

class TablesStatuses {
    var id: Int = 0
    var name: String? = null
}
