/*
 * Plain data holder for an id plus title, detail, email, mobile and image strings, all defaulting
 * empty and Java-serializable.
 */
package com.pelvara.rjmp.models

import java.io.Serializable

data class FindJobsModel(
        var id: Int = 0,
        var title: String = "",
        var detail: String = "",
        var email: String = "",
        var mobile: String = "",
        var image: String = ""
) : Serializable
