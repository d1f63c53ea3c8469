// Stand-in for the Google Places SDK autocomplete mode.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
