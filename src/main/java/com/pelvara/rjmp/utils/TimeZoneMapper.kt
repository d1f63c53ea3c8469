package com.pelvara.rjmp.utils

import us.dustinj.timezonemap.TimeZoneMap

/**
 * The IANA time zone at a point, read from the time zone map around it; "unknown" where no zone
 * covers the point.
 */
object TimeZoneMapper {
    fun latLngToTimezoneString(lat: Double, lng: Double): String =
        TimeZoneMap.forRegion(lat - 0.5, lng - 0.5, lat + 0.5, lng + 0.5)
            .getOverlappingTimeZone(lat, lng)?.zoneId ?: "unknown"
}
