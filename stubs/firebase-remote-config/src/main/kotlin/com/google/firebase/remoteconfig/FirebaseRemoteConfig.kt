/*
 * Stand-in for Firebase Remote Config (its server cannot be had here). Only the members the app calls.
 * It keeps the real API's meaning: fetch() stores the server's values, activate() makes them the ones that
 * getBoolean()/getDouble() return, and unknown keys read as false / 0.0. Its "server" is the stand-in backend
 * (stubs/backend): fetch() reads GET <alrovik.baseUrl>stub/remote-config, a flat JSON object of values.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.Executors

class FirebaseRemoteConfig internal constructor() {

    private val executor = Executors.newSingleThreadExecutor()
    private var settings = FirebaseRemoteConfigSettings(43200)
    @Volatile private var fetched: JSONObject? = null
    @Volatile private var fetchedAt = 0L
    @Volatile private var active = JSONObject()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> = fetch(settings.minimumFetchIntervalInSeconds)

    /** Asks the server unless the values fetched last are younger than the given interval. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.call(executor) {
        if (fetched == null || System.currentTimeMillis() - fetchedAt >= minimumFetchIntervalInSeconds * 1000) {
            val base = System.getProperty("alrovik.baseUrl") ?: throw IllegalStateException("no remote config server")
            fetched = JSONObject(URL(base + "stub/remote-config").readText())
            fetchedAt = System.currentTimeMillis()
        }
        null
    }

    /** Makes the fetched values the active ones; true when there were values to activate. */
    fun activate(): Task<Boolean> = Tasks.call(executor) {
        val values = fetched
        if (values != null) active = values
        values != null
    }

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask(executor) { activate() }

    fun getBoolean(key: String): Boolean = active.optBoolean(key, false)

    fun getDouble(key: String): Double = active.optDouble(key, 0.0)

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
