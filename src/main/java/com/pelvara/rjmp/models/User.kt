/*
 * Plain mutable holder with defaulted fields; not a data class, so instances compare by reference.
 */
package com.pelvara.rjmp.models

class User(
    var id: Int = 0,
    var firstName: String = "",
    var middleName: String = "",
    var lastName: String = "",
    var photo: String = "",
    var memberDetailId: Int = 0,
    var imgPath: String = "",
    var mobile: String = ""
)
