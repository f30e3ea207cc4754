/*
 * The three states a Resource is tagged with.
 */
package com.alrovik.data.local.data_source

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
