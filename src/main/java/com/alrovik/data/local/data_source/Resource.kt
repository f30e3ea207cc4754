package com.alrovik.data.local.data_source

/**
 * A value with its loading state: [Status.LOADING] while a call runs, then [Status.SUCCESS] with the data
 * or [Status.ERROR] with the server's message and the HTTP code.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?, val code: Int? = null) {

    companion object {

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)

        fun <T> error(message: String, data: T? = null, code: Int? = null, status: Int? = code): Resource<T> =
            Resource(Status.ERROR, data, message, status)
    }
}
