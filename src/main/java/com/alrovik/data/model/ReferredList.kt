/*
 * A referred person's first and last name with a status.
 */
package com.alrovik.data.model

class ReferredList {
    var first_name: String? = null
    var last_name: String? = null
    var status: String? = null
}
