/*
 * Stand-in for Google Maps (play-services-maps), a renderer on Google Play services that these machines
 * lack. Only what the cart calls: a map fragment that is a plain view listing its markers' titles and
 * positions and the camera's target and zoom; getMapAsync's callback runs once the fragment's view exists.
 * The map, with its markers and camera, stays with the fragment and shows on each new view of it.
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class SupportMapFragment : Fragment() {
    private val callbacks = ArrayList<OnMapReadyCallback>()
    private var map: GoogleMap? = null

    fun getMapAsync(callback: OnMapReadyCallback) {
        map?.let { callback.onMapReady(it) } ?: callbacks.add(callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        map = (map ?: GoogleMap()).also { it.view = view as TextView; it.show() }
        callbacks.forEach { it.onMapReady(map!!) }
        callbacks.clear()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}

class GoogleMap internal constructor() {
    internal var view: TextView? = null
    private val markers = ArrayList<Marker>()
    private var camera: CameraUpdate? = null

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.position, options.title) { show() }.also { markers.add(it); show() }

    fun moveCamera(update: CameraUpdate) {
        camera = update
        show()
    }

    internal fun show() {
        view?.text = (markers.map { "${it.title} (${it.position.latitude}, ${it.position.longitude})" } +
            listOfNotNull(camera?.let { "camera (${it.target.latitude}, ${it.target.longitude}) zoom ${it.zoom}" }))
            .joinToString("\n")
    }
}

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
