/*
 * Holds a single add-on id, zero until set.
 */
package com.alrovik.data.model

class Header {
    var addonId: Int = 0
}
