/*
 * Four nullable strings defaulting to empty, and not Serializable, unlike the sibling models.
 */
package com.pelvara.rjmp.models

data class MatchDetailModel(
    var first: String? = "",
    var second: String? = "",
    var third: String? = "",
    var fourth: String? = ""
)
