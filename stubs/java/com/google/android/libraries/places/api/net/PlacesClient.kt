// Stand-in for the Google Places SDK client; the app only asks for it, it calls none of its members.
package com.google.android.libraries.places.api.net

interface PlacesClient
