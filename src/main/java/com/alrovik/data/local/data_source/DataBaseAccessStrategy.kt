/*
 * Wraps a database LiveData query so observers first get a loading Resource with no data, then
 * every query value as a success Resource, built on the IO dispatcher.
 */
package com.alrovik.data.local.data_source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.Dispatchers

/**
 * Function to start and perform data base queries
 */
fun <T> performGetOperation(databaseQuery: () -> LiveData<T>): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
    val data = databaseQuery().map { Resource.success<T>(it) }
    emit(Resource.loading(null))
    emitSource (data)
}
