/* Stand-in for Google Maps' marker model (play-services-maps); see ../Maps.kt. */
package com.google.android.gms.maps.model

/**
 * Unlike Google Maps' LatLng, latitude isn't clamped nor longitude wrapped here.
 */
class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class MarkerOptions {
    var position = LatLng(0.0, 0.0)
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }

    fun title(title: String?) = apply { this.title = title }
}

class Marker internal constructor(position: LatLng, val title: String?, private val moved: () -> Unit) {
    var position = position
        set(value) {
            field = value
            moved()
        }
}
