/*
 * Carries one family member's details in mutable fields. Every constructor field has a default:
 * empty strings, zero or false. Only name and relation may be null. Implementing Serializable lets
 * the whole object be written out as a byte stream.
 */
package com.pelvara.rjmp.models

import java.io.Serializable

data class FamilyInfoModel(
    var id: Int = 0, var name: String? = "", var relation: String? = "",
    var dob: String = "", var sasuralGothra: String = "", var mobile: String = "",
    var businessType: String = "", var bloodGroup: String = "", var occupation: String = "",
    var birthTime: String="", var birthPlace: String="", var isMarriageEligible: Boolean = false,
    var imgpath: String = "", var photo: String = "",
    var latitude: String = "", var longitude: String = "", var timezone: String = "",
    var nanihalGotra: String=""
) : Serializable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and a copied
     * instance starts at 0.
     */
    var memberId: Int = 0
}
