/*
 * Central list of string keys and literal values used when building request bodies and reading
 * JSON replies, so spellings stay in one place. Each constant is a compile-time const, inlined
 * wherever it is used. Several keys differ only in letter case or a trailing letter. JSON keys are
 * case-sensitive, so these are distinct fields and must not be merged.
 */
package com.pelvara.rjmp.api

object WebFields {
    /**
     * ID ("id") and Id ("Id") are separate keys because of case; the same holds for Name and NAME,
     * STATUS and Status, TYPE and Type.
     */
    const val ID: String = "id"
    const val CODE: String = "Code"
    const val Name: String = "Name"
    const val Id: String = "Id"

    const val TITLE: String = "title"
    /**
     * Keys in the first group use mixed capitalisation ("Code", "title", "StandardResult"), so
     * each constant must match the server spelling exactly, not a naming convention.
     */
    const val STANDARD_RESULT: String = "StandardResult"
    const val DATA: String = "data"

    /**
     * LOGIN_NAME ("LoginName") and LOGINNAME ("loginName") further down are also distinct by case.
     */
    const val LOGIN_NAME = "LoginName"
    const val STATUS = "status"
    const val Status = "Status"
    const val MESSAGE = "message"
    const val VERSION = "version"
    const val MEMBER_ID = "MemberId"
    const val FIRST_NAME = "firstname"
    const val MIDDLE_NAME = "middlename"
    const val LAST_NAME = "lastname"
    const val DOB = "dob"
    const val OCCUPATION = "occupation"
    const val FIRM_NAME = "firmname"
    const val MARRITAL_STATUS = "maritalstatus"
    /**
     * These entries hold values compared against or sent in a field, not field names themselves.
     */
    const val SINGLE = "single"
    const val MARRIED = "married"
    const val IS_MARRIAGE_ELIGIBLE = "IsMarriageEligible"
    const val MEMBER_DATA = "memberData"
    const val PHOTO = "photo"
    const val GENDER = "gender"
    const val MALE = "male"
    const val FEMALE = "female"
    const val EMAIL = "email"
    const val ADDRESS = "Address"
    const val TOTAL = "total"
    const val RESULT_DATA = "resultData"
    /**
     * The value is "Totalrecords" with a lowercase r, unlike TOTAL_RECORDS suggests.
     */
    const val TOTAL_RECORDS = "Totalrecords"
    const val TYPE = "type"
    const val Type = "Type"
    const val MEMBER_SEARCH_RESULT = "MemberSearchResult"
    const val MATCHED_RESULT = "matchedresult"
    const val BUSINESS_DETAIL = "BusinessDetail"
    /**
     * S_URNAME ("Surname") differs from SURNAME ("surname") only by case. C_ITY ("City") and CITY
     * ("city") follow the same pattern.
     */
    const val S_URNAME = "Surname"
    const val AGE = "age"
    const val MATCHED_POINTS = "MatchedPoints"
    const val AGE_DIFF = "agediff"
    const val GOTRA = "gotra"
    const val C_ITY = "City"
    const val RELATION = "relation"

    const val IS_CHANGED = "Ischanged"
    const val FAMILY_MEMBER_DETAIL = "FamilyMemberDetail"
    const val MAIN_MEMBER = "MainMember"
    const val NAME = "name"
    const val DESCRIPTION = "description"
    const val DETAIL = "detail"
    const val IMG_PATH = "imgpath"
    const val F_PHOTO = "f_photo"
    const val F_MEMBER_DETAIL_ID = "f_memberdetailId"
    const val M_PHOTO = "m_photo"
    const val M_MEMBER_DETAIL_ID = "m_memberdetailId"
    /**
     * The o-suffixed keys and the r-suffixed keys further down are separate server fields with the
     * suffix built into the name; a 2 after the suffix marks a second field of the same kind.
     */
    const val EMAIL_O = "emailo"
    const val AREA_O = "areao"
    const val FAX_O = "faxo"
    const val URL_O = "urlo"
    const val DETAILS_O = "detailso"
    const val PIN_CODE_O = "pincodeo"
    const val MOBILE = "mobile"
    const val MOBILE_O = "mobileo"
    const val MOBILE_O2 = "mobileo2"
    const val ADDRESS_1 = "address1"
    const val ADDRESS_O = "addresso"
    const val ADDRESS_O2 = "addresso2"
    const val LOCATION_O = "locationo"
    const val CITY_O = "cityo"
    const val PHONE = "phone"
    const val PHONE_O = "phoneo"
    const val PHONE_O2 = "phoneo2"
    const val REF_NAME_IN_AHM = "RefNameInAHM"
    const val REF_NUMBER_IN_AHM = "RefNumberInAHM"
    const val REF_NAME_IN_CITY = "RefNameInCity"
    const val REF_NUMBER_IN_CITY = "RefNumberInCity"
    const val NATIVE = "native"
    const val BIRTH_PLACE = "birthplace"
    const val RESIDING_SINCE = "residingsince"
    const val AREA = "area"
    const val CITY = "city"
    /**
     * The value is "pincoder", spelled as the constant name shows.
     */
    const val PINCODER = "pincoder"
    const val MOBILE_R = "mobiler"
    const val PHONE_R = "phoner"
    const val MOBILE_R2 = "mobiler2"
    const val PHONE_R2 = "phoner2"
    const val ADDRESS_R = "addressr"
    const val ADDRESS_R2 = "addressr2"
    const val EMAIL_R = "emailr"
    const val LOCATION = "location"
    const val SOCIETY = "society"
    /**
     * SOCIETY and SOCITY carry different spellings and are both kept as separate keys.
     */
    const val SOCITY = "socity"
    const val BIRTH_TIME = "birthtime"
    const val TARA = "tara"
    const val NADI = "nadi"
    const val MAITRI = "maitri"
    const val VARNA = "varna"
    const val YONI = "yoni"
    const val VASHYA = "vashya"
    const val URL_R = "urlr"
    const val GAN = "gan"
    const val REPORT = "report"
    const val REG_NO = "regNo"
    /**
     * GOTHRA ("gothra") and GOTRA ("gotra") are different strings, so a reply using one will not
     * be found under the other.
     */
    const val GOTHRA = "gothra"
    const val BLOOD_GROUP = "bloodgroup"
    const val MOBILE_NUMBER = "MobileNo"
    const val BHAKUT = "bhakut"
    const val AHMEDABAD = "AHMEDABAD"
    const val SASURAL_GOTHRA = "sasuralgothra"

    /**
     * Four member-detail and member-id keys differ only in case ("memberdetailid",
     * "MemberDetailID", "memberDetailid", "memberid"). Each must be used exactly where the
     * matching reply or request uses that spelling.
     */
    const val MEMBER_DETAIL_ID = "memberdetailid"
    const val Member_Detail_ID = "MemberDetailID"
    const val Member_Detail_id = "memberDetailid"
    const val Member_id = "memberid"
    const val SURNAME = "surname"
    const val REJECTED = "Rejected"
    const val TIME_OUT_MINS = "TimeOutMins"
    const val LOGINNAME = "loginName"

    const val DEVICE_TOKEN = "DeviceToken"
    const val DEVICE_TYPE = "DeviceType"
    const val PROFILE_ID = "profileId"
    const val ALL_MEMBER = "AllMember"
    const val REAPPLIED = "Reapplied"
    const val ACCEPTED = "Accepted"
    /**
     * This value contains a space, so it must be compared as the whole string.
     */
    const val NOT_REGISTER = "Not Register"
    const val MINIMUM_REQUIRED = "minimum_required"

    const val RECEIVED_POINTS = "received_points"
    const val TOTAL_POINTS = "total_points"
    const val NANIHAL_GOTRA = "NanihalGotra"
    const val BIRTH_PLACE_LATITUDE = "BirthPlaceLatitude"
    const val BIRTH_PLACE_LONGITUDE = "BirthPlaceLongitude"
    const val BIRTH_PLACE_TIME_ZONE = "BirthPlaceTimeZone"
    const val SEARCH_TYPE = "SearchType"
    const val CONCLUSION = "Conclusion"
    const val COMMENT = "Comment"
    /**
     * Paging parameters for list requests.
     */
    const val PAGE_NUMBER = "pageNumber"
    const val PAGE_SIZE = "pageSize"
    const val JOB_NEWS = "JobNews"

}
