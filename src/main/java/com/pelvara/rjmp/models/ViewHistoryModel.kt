/*
 * Mutable data holder with three nullable strings.
 */
package com.pelvara.rjmp.models

import java.util.ArrayList

data class ViewHistoryModel(
    var memberDetailId:Int = 0,
    var name: String? = "",
    var photo: String? = "",
    var conclusion: String? = "",
    var matchedPoints: Int = 0

){

    /**
     * Body property, so equals, hashCode, toString and copy ignore it; copy starts empty.
     */
    var matchDetailModels = ArrayList<MatchDetailModel>()
}
