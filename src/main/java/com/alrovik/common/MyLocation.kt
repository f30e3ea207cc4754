package com.alrovik.common

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

/**
 * One-shot location lookup: the first fix from GPS or network is handed to the callback on the
 * main thread; with no fix within 20 s the newest last-known location (or null) is handed over.
 * The caller checks the location permission first.
 */
class MyLocation {

    abstract class LocationResult {
        abstract fun gotLocation(location: Location?)
    }

    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, result: LocationResult): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { runCatching { locationManager.isProviderEnabled(it) }.getOrDefault(false) }
        if (providers.isEmpty()) {
            return false
        }
        var delivered = false
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                locationManager.removeUpdates(this)
                if (!delivered) {
                    delivered = true
                    result.gotLocation(location)
                }
            }
        }
        for (provider in providers) {
            locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        }
        Handler(Looper.getMainLooper()).postDelayed({
            locationManager.removeUpdates(listener)
            if (!delivered) {
                delivered = true
                result.gotLocation(providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time })
            }
        }, 20000)
        return true
    }
}
