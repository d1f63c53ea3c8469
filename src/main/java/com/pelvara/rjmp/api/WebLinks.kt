/*
 * Relative endpoint paths passed as the @Url argument of RetrofitInterface calls. Retrofit
 * resolves each one against the base URL configured in RetrofitClient. None starts with a slash,
 * so each is appended beneath the base path rather than replacing it. Letter case varies between
 * paths ("login" and "Login"), and each string is sent exactly as written.
 */
package com.pelvara.rjmp.api

object WebLinks {

    const val REGISTER_MEMBER = "login/registerMember"
    const val GET_VERSION_DETAIL = "Login/getVersion"
    const val GET_OTP ="Login/getOTP"
    const val VERIFY_OTP ="Login/verifyOTP"
    const val LOGOUT ="Login/Logout"
    /**
     * Paths ending in a slash leave room for a further segment appended to the string before the
     * call. Without that slash, the appended text would merge into the last segment.
     */
    const val UPDATE_MEMBER ="member/updateMember/"
    const val SEARCH_MEMBER ="Member/SearchMember"
    const val SEARCH_MEMBER_NEW ="Member/SearchMembernew"
    const val VIEW_FAMILY_MEMBER = "Member/getFamilyMember/"
    const val GET_FAMILY_MEMBER = "Member/getFamily/"
    const val UPDATE_FAMILY_MEMBER = "Member/updateFamilyMember/"
    const val UPDATE_FAMILY_MEMBER_LIST = "Member/updateFamilyMemberList"
    const val DELETE_FAMILY_MEMBER = "Member/deleteFamilyMembernew/"
    const val ADD_FAMILY_MEMBER = "Member/addFamilyMember/"
    const val GET_REGISTERED_MEMBER_DETAIL = "Member/getRegdetail/"
    const val GET_PROFESSIONAL_MEMBER_DETAIL = "Member/getProfessionaldetail/"
    const val UPDATE_REGISTERED_MEMBER_DETAIL = "Member/updateRegdetail/"
    const val UPDATE_PROFESSIONAL_MEMBER_DETAIL = "Member/updateProfessionaldetail/"
    /**
     * The five list paths share the getListType route and differ only in the final segment naming
     * the list.
     */
    const val EDUCATION_LIST ="Member/getListType/educationlist"
    const val SOCIETY_LIST ="Member/getListType/societylist"
    const val GOTRA_LIST ="Member/getListType/gotralist"
    const val CITY_LIST ="Member/getListType/citylist"
    const val NATIVE_LIST ="Member/getListType/nativelist"
    /**
     * GET_MARRIAGE_ELIGHIBLE_LIST below holds this same path, so both constants reach the same
     * endpoint.
     */
    const val GET_MATCH_MAKING_LIST = "Member/getMarrigleEligibleList"
    const val GET_MATCH_MAKING = "Member/MatchMaking/"
    const val GET_MARRIAGE_ELIGIBLE_LIST_BY_MEMBER_ID = "Member/getMarrigleEligibleListbyMemberId/"
    const val ADD_JOB_DETAIL = "JobNews/addJob/"
    const val UPDATE_JOB_DETAIL = "JobNews/updateJob/"
    const val DELETE_JOB_DETAIL = "JobNews/deleteJob/"
    const val GET_MEMBER_JOB_LIST = "JobNews/getMemberJobNewsDetail/"
    const val GET_JOB_LIST = "JobNews/getJobNewslist"
    const val GET_HTML_PAGE = "login/getHtmlPage"
    const val UPDATE_MEMBER_STATUS = "AdminMember/updateMemberStatus"
    const val GET_MARRIAGE_ELIGHIBLE_LIST = "Member/getMarrigleEligibleList"
    const val GET_TIME_OUT_MINS = "login/getTimeOutMins"
    const val GET_MEMBER_DETAILS_BY_MOBILE_NO = "Member/getMemberdetailsByMobileNo/"
    const val GET_MATCH_MAKING_HISTORY = "Member/getMatchMakingHistory"
}
