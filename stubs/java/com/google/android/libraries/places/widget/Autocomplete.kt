// Stand-in for the Google Places SDK autocomplete: builds the intent of AutocompleteActivity and
// reads the chosen place back from its result.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = Place(
        intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME),
        intent.getStringExtra(EXTRA_ADDRESS),
        LatLng(intent.getDoubleExtra(EXTRA_LAT, 0.0), intent.getDoubleExtra(EXTRA_LNG, 0.0))
    )

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var typeFilter: TypeFilter? = null

        fun setTypeFilter(typeFilter: TypeFilter): IntentBuilder {
            this.typeFilter = typeFilter
            return this
        }

        // Mode, fields and type filter are ignored here, unlike the Places SDK, whose builder puts
        // them into the intent.
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
    }

    internal const val EXTRA_ID = "place_id"
    internal const val EXTRA_NAME = "place_name"
    internal const val EXTRA_ADDRESS = "place_address"
    internal const val EXTRA_LAT = "place_lat"
    internal const val EXTRA_LNG = "place_lng"
}
