/*
 * Holds a member's two ids, name and two image strings; both ids default to zero.
 */
package com.pelvara.rjmp.models

data class EligibleWithSpouseModel(var memberId: Int = 0, var memberDetailId : Int=0,
                                   var name: String, var imgPath: String, var photo: String) {
}
