/*
 * Mutable data holder whose defaults give it a no-argument constructor.
 */
package com.pelvara.rjmp.models

data class MatchMakingModel(
    var memberDetailId: Int = 0,
    var name: String = "",
    var gender: String = "",
    var imgPath: String = "",
    var photo: String = "",
    var dob: String = ""
)
