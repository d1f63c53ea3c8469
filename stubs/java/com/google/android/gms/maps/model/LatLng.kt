// Stand-in for the Maps LatLng that the Google Places SDK answers with.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
