/*
 * Same shape as the jobs model but without mobile, and also Java-serializable.
 */
package com.pelvara.rjmp.models

import java.io.Serializable

data class LatestNewsModel(
    var id: Int = 0,
    var title: String = "",
    var detail: String = "",
    var email: String = "",
    var image: String = ""
) : Serializable
