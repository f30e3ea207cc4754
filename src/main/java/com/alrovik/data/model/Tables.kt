/*
 * A table with its name, capacity and a status id.
 */
package com.alrovik.data.model

class Tables {
    var id: Int = 0
    var table_name: String? = null
    var capacity: Int = 0
    var table_status_id: Int = 0
}
