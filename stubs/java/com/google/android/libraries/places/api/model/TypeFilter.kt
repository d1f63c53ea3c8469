// Stand-in for the Google Places SDK type filter; every place in the stand-in's data is a city.
package com.google.android.libraries.places.api.model

enum class TypeFilter { CITIES }
