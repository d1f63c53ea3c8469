/*
 * Mutable record of a name, birth details, coordinates, time zone and photo paths, with a
 * selection flag, and not Serializable.
 */
package com.pelvara.rjmp.models

import java.util.Calendar

data class MatchMakingAddModel(
    var memberDetailId: Int = 0,
    var name: String = "",
    var birthTime: String = "",
    var birthPlace: String = "",
    var imgPath: String = "",
    var photo: String = "",
    var birthPlaceLatitude: String = "",
    var birthPlaceLongitude: String = "",
    var birthPlaceTimeZone: String = "",
    var nanihalGotra: String = "",
    var dob: Calendar = Calendar.getInstance(),
    var isChecked: Boolean = false
)
