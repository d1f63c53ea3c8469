/*
 * Mutable holder of two integer ids and nine strings, all defaulted, allowing a no-argument
 * constructor.
 */
package com.pelvara.rjmp.models

/**
 * As a data class, equality and hashCode use all eleven fields, not just the ids.
 */
data class SearchFamilyModel(var memberId: Int = 0,
                             var memberDetailId: Int = 0,
                             var regNo: String = "",
                             var name: String = "",
                             var gothra: String = "",
                             var photo: String = "",
                             var nativeData: String = "",
                             var mobile: String = "",
                             var occupation: String = "",
                             var area: String = "",
                             var city: String = ""
                             )
