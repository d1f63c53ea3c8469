// Stand-in for the app's REST back end (not the real server): the endpoints the app calls
// (api/WebLinks). Every answer is computed from the Store.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId

class Endpoints(private val s: Store) {
    private val random = SecureRandom()

    val routes = listOf(
        Route("Login/getVersion", ::version),
        Route("Login/getOTP", ::getOtp),
        Route("Login/verifyOTP", ::verifyOtp),
        Route("Login/Logout", ::logout),
        Route("Member/getMemberdetailsByMobileNo/{mobile}", ::memberByMobile),
        Route("login/registerMember", ::registerMember),
        Route("member/updateMember/{id}", ::updateMember),
        Route("AdminMember/updateMemberStatus", ::updateMemberStatus),
        Route("Member/getRegdetail/{id}", ::getRegdetail),
        Route("Member/updateRegdetail/{id}", ::updateRegdetail),
        Route("Member/getProfessionaldetail/{id}", ::getProfessional),
        Route("Member/updateProfessionaldetail/{id}", ::updateProfessional),
        Route("Member/getFamily/{id}", ::getFamily),
        Route("Member/deleteFamilyMembernew/{rowId}", ::deleteFamilyMember),
        Route("Member/addFamilyMember/{id}", ::addFamilyMember),
        Route("Member/updateFamilyMember/{rowId}", ::updateFamilyMember),
        Route("Member/getFamilyMember/{rowId}", ::getFamilyMember),
        Route("Member/getListType/{name}", ::listType),
        Route("Member/SearchMembernew", ::search),
        Route("Member/getMarrigleEligibleList", ::eligibleList),
        Route("Member/getMarrigleEligibleListbyMemberId/{id}", ::unmarriedRows),
        Route("Member/updateFamilyMemberList", ::markEligible),
        Route("Member/MatchMaking", ::matchMaking),
        Route("Member/getMatchMakingHistory", ::matchHistory),
        Route("JobNews/getJobNewslist", ::jobNewsList),
        Route("JobNews/getMemberJobNewsDetail/{rowId}", ::memberJobs),
        Route("JobNews/addJob", ::addJob),
        Route("JobNews/updateJob/{jobId}", ::updateJob),
        Route("JobNews/deleteJob/{jobId}", ::deleteJob),
        Route("login/getHtmlPage", ::htmlPage))

    private fun member(id: Int) = s.members[id] ?: refuse("Member $id was not found.")
    private fun row(id: Int) = s.rows[id] ?: refuse("Family member $id was not found.")

    /** pageNumber (1-based) / pageSize (default 20) slice of a list. */
    private fun <T> page(list: List<T>, r: Req): List<T> {
        val size = (r.int("pageSize") ?: 20).coerceIn(1, 1000)
        val number = (r.int("pageNumber") ?: 1).coerceAtLeast(1)
        return list.drop((number - 1) * size).take(size)
    }
    private fun paged(key: String, items: List<JsonObject>, r: Req) =
        obj(key to JsonArray().apply { page(items, r).forEach { add(it) } }, "Totalrecords" to items.size)
    private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

    // ---------------- authentication and session ----------------

    private fun version(r: Req) = Reply("Current version", json(System.getProperty("standin.version", "3.1")))

    private fun loginMember(mobile: String): Member {
        if (mobile.isEmpty()) refuse("Please enter your mobile number.")
        val m = s.memberByMobile(mobile) ?: refuse("This mobile number is not registered.")
        when {
            m.accepted -> return m
            m.status.equals("Rejected", true) ->
                refuse("Your registration was rejected. Please check your details and apply again.")
            else -> refuse("Your registration is awaiting approval by the administrator.")
        }
    }

    private fun getOtp(r: Req): Reply {
        val mobile = r.text("MobileNo")
        val m = loginMember(mobile)
        m.otp = (1000 + random.nextInt(9000)).toString()
        m.deviceToken = r.text("DeviceToken")
        m.deviceType = r.text("DeviceType")
        println("OTP for $mobile: ${m.otp}")
        return Reply("A verification code has been sent to $mobile.", obj("MobileNo" to mobile))
    }

    private fun verifyOtp(r: Req): Reply {
        val m = loginMember(r.text("MobileNo"))
        if (m.otp.isEmpty() || r.text("Code") != m.otp) refuse("Invalid verification code.")
        m.otp = ""
        m.loggedIn = true
        return Reply("Login successful.", obj("MemberId" to m.id, "firstname" to m["firstname"],
            "middlename" to m["middlename"], "lastname" to m["lastname"],
            "photo" to s.photoUrl(r.baseUrl, m.imgpath), "MemberDetailID" to m.selfRowId,
            "imgpath" to m.imgpath, "mobile" to m.mobile))
    }

    private fun logout(r: Req): Reply {
        s.memberByMobile(r.text("MobileNo"))?.apply { deviceToken = ""; deviceType = ""; otp = ""; loggedIn = false }
        return Reply("You have been logged out.")
    }

    // ---------------- registration ----------------

    private fun memberByMobile(r: Req): Reply {
        val m = s.memberByMobile(r.arg(0))
            ?: return Reply("This mobile number is not registered.", obj("Status" to "Not Register"))
        return Reply("Member details", s.memberJson(m, r.baseUrl))
    }

    /** Copies the member text fields present in the request (registerMember, updateMember); "address1" is "addressr". */
    private fun applyMemberFields(m: Member, r: Req, keys: List<String>) {
        for (k in keys) r.str(k)?.let { m[k] = it }
        if (r.has("address1") && "addressr" in keys) m["addressr"] = r.text("address1")
    }

    private fun checkMobileFree(mobile: String, self: Member?) {
        val owner = s.memberByMobile(mobile)
        if (owner != null && owner !== self) refuse("The mobile number $mobile is already registered.")
    }

    private fun storePhoto(r: Req, name: String) { r.files["photo"]?.let { s.files[name] = it } }

    /** Keeps the head's "Self" family row in step with the head: name, mobile, dob. */
    private fun syncSelf(m: Member) {
        val self = s.selfRow(m) ?: s.newRow(m.id).also { it.relation = "Self"; m.selfRowId = it.id }
        if (self.dob != m.dob) s.dropHistory(self.id)
        self.name = m.fullName
        self.mobile = m.mobile
        self.dob = m.dob
    }

    private fun registerMember(r: Req): Reply {
        val mobile = r.text("mobiler")
        if (r.text("firstname").isEmpty()) refuse("Please enter the first name.")
        if (mobile.isEmpty()) refuse("Please enter the mobile number.")
        checkMobileFree(mobile, null)
        val dob = parseDate(r.text("dob"))
        val m = s.newMember()
        applyMemberFields(m, r, PERSONAL_KEYS + BUSINESS_KEYS + REFERENCE_KEYS)
        m.dob = dob
        storePhoto(r, m.imgpath)
        syncSelf(m)
        return Reply("Your registration has been submitted and is awaiting approval.",
            obj("memberid" to m.id, "imgpath" to m.imgpath, "RegNo" to m.regNo, "Status" to m.status,
                "MemberDetailID" to m.selfRowId))
    }

    private fun updateMember(r: Req): Reply {
        val m = member(r.argInt(0))
        if (r.has("mobiler")) checkMobileFree(r.text("mobiler"), m)
        val dob = if (r.has("dob")) parseDate(r.text("dob")) else m.dob
        applyMemberFields(m, r, PERSONAL_KEYS + BUSINESS_KEYS + REFERENCE_KEYS)
        m.dob = dob
        storePhoto(r, m.imgpath)
        syncSelf(m)
        return Reply("Your registration details have been updated.", obj("memberid" to m.id, "Status" to m.status))
    }

    /** updateMemberStatus: also the administrator's switch to "Accepted" / "Rejected". */
    private fun updateMemberStatus(r: Req): Reply {
        val m = r.int("memberid")?.takeIf { it != 0 }?.let { member(it) }
            ?: s.memberByMobile(r.text("MobileNo")) ?: refuse("Member was not found.")
        val status = STATUSES.firstOrNull { it.equals(r.text("Status"), true) }
            ?: refuse("Unknown status \"${r.text("Status")}\"; use one of ${STATUSES.joinToString()}.")
        m.status = status
        m.comment = r.text("Comment")
        if (!m.accepted) { m.otp = ""; m.loggedIn = false }
        return Reply("The member status is now $status.", obj("memberid" to m.id, "Status" to m.status, "Comment" to m.comment))
    }

    // ---------------- member profile ----------------

    private fun getRegdetail(r: Req) = Reply("Member details", s.memberJson(member(r.argInt(0)), r.baseUrl))

    private fun updateRegdetail(r: Req): Reply {
        val m = member(r.argInt(0))
        if (r.has("mobiler")) {
            if (r.text("mobiler").isEmpty()) refuse("Please enter the mobile number.")
            checkMobileFree(r.text("mobiler"), m)
        }
        applyMemberFields(m, r, listOf("firstname", "middlename", "lastname", "emailr", "phoner", "phoner2",
            "mobiler", "mobiler2", "addressr", "addressr2", "area", "city", "pincoder", "native"))
        storePhoto(r, m.imgpath)
        syncSelf(m)
        return Reply("Your personal details have been updated.")
    }

    private fun getProfessional(r: Req): Reply {
        val m = member(r.argInt(0))
        return Reply("Professional details", JsonObject().apply {
            addProperty("memberid", m.id)
            BUSINESS_KEYS.forEach { addProperty(it, m[it]) }
        })
    }

    private fun updateProfessional(r: Req): Reply {
        val m = member(r.argInt(0))
        applyMemberFields(m, r, BUSINESS_KEYS)
        return Reply("Your professional details have been updated.")
    }

    // ---------------- family members ----------------

    private fun getFamily(r: Req): Reply {
        val m = member(r.argInt(0))
        return Reply("Family members", array(s.family(m.id).map { s.rowJson(it, r.baseUrl) }))
    }

    private fun deleteFamilyMember(r: Req): Reply {
        val row = row(r.argInt(0))
        if (row.isSelf) refuse("The member's own entry (Self) cannot be deleted.")
        s.rows.remove(row.id)
        s.files.remove(s.photoName(row))
        s.dropHistory(row.id)
        return Reply("${row.name} has been removed from the family.")
    }

    /** Copies the family-row parts present (addFamilyMember, updateFamilyMember). Returns true if the kundali inputs changed. */
    private fun applyRowFields(row: FamilyRow, r: Req): Boolean {
        val before = listOf(row.relation, row.dob, row.eligible, row.birthtime, row.timeZone, row.birthplace)
        r.str("name")?.let { row.name = it.trim() }
        r.str("relation")?.let { row.relation = it.trim() }
        if (r.has("dob")) row.dob = parseDate(r.text("dob"))
        r.str("mobile")?.let { row.mobile = it.trim() }
        r.str("BusinessDetail")?.let { row.businessDetail = it.trim() }
        r.str("bloodgroup")?.let { row.bloodgroup = it.trim().ifEmpty { "-" } }
        r.str("occupation")?.let { row.occupation = it.trim() }
        r.bool("IsMarriageEligible")?.let { row.eligible = it }
        r.str("sasuralgothra")?.let { row.sasuralgothra = it.trim() }
        r.str("birthtime")?.let { row.birthtime = it.trim() }
        r.str("birthplace")?.let {
            row.birthplace = it.trim()
            if (row.birthplace.isEmpty()) { row.latitude = ""; row.longitude = ""; row.timeZone = "" }
        }
        r.str("BirthPlaceLatitude")?.let { row.latitude = it.trim() }
        r.str("BirthPlaceLongitude")?.let { row.longitude = it.trim() }
        r.str("BirthPlaceTimeZone")?.let { row.timeZone = it.trim() }
        r.str("NanihalGotra")?.let { row.nanihalGotra = it.trim() }
        if (row.eligible) row.sasuralgothra = ""
        return before != listOf(row.relation, row.dob, row.eligible, row.birthtime, row.timeZone, row.birthplace)
    }

    private fun addFamilyMember(r: Req): Reply {
        val m = member(r.argInt(0))
        if (r.text("name").isEmpty()) refuse("Please enter the name.")
        if (r.text("relation").equals("Self", true) && s.selfRow(m) != null) refuse("This family already has a Self entry.")
        parseDate(r.text("dob")) // refuse a bad date before creating anything
        val row = s.newRow(m.id)
        applyRowFields(row, r)
        storePhoto(r, s.photoName(row))
        return Reply("${row.name} has been added to the family.", obj("memberdetailid" to row.id, "memberid" to m.id))
    }

    private fun updateFamilyMember(r: Req): Reply {
        val row = row(r.argInt(0))
        if (r.has("name") && r.text("name").isEmpty()) refuse("Please enter the name.")
        if (r.has("relation") && !row.isSelf && r.text("relation").equals("Self", true)) refuse("This family already has a Self entry.")
        if (r.has("dob")) parseDate(r.text("dob"))
        if (row.isSelf && r.has("relation") && !r.text("relation").equals("Self", true)) refuse("The relation of the member's own entry stays Self.")
        val changed = applyRowFields(row, r)
        if (r.text("Ischanged") == "1" || changed) s.dropHistory(row.id)
        storePhoto(r, s.photoName(row))
        return Reply("${row.name}'s details have been updated.", obj("memberdetailid" to row.id))
    }

    private fun getFamilyMember(r: Req) = Reply("Family member", s.rowJson(row(r.argInt(0)), r.baseUrl))

    // ---------------- reference lists ----------------

    private fun listType(r: Req): Reply {
        val key = s.lists.keySet().firstOrNull { !it.startsWith("_") && it.equals(r.arg(0), true) } ?: refuse("Unknown list \"${r.arg(0)}\".")
        return Reply("List", obj("Name" to s.lists[key]))
    }

    // ---------------- member search ----------------

    private fun age(dob: LocalDate?) = dob?.let { Period.between(it, LocalDate.now()).years }

    /** "25" -> 25..25, "20-30" -> 20..30; null when the text is not an age. */
    private fun ageRange(text: String): IntRange? {
        val n = Regex("""\d+""").findAll(text).map { it.value.toInt() }.toList()
        return when (n.size) { 1 -> n[0]..n[0]; 2 -> minOf(n[0], n[1])..maxOf(n[0], n[1]); else -> null }
    }

    private fun search(r: Req): Reply {
        fun filter(key: String) = r.text(key).takeIf { it.isNotEmpty() }
        fun has(hay: String, needle: String) = hay.contains(needle, ignoreCase = true)
        val gender = filter("gender")?.let { if (it.startsWith("f", true)) "F" else "M" }
        val regNo = filter("regNo")?.uppercase()?.let { if (it.startsWith("RJ")) it else "RJ$it" }
        val ages = filter("age")?.let { ageRange(it) ?: refuse("Please enter the age as a number.") }
        val married = filter("maritalstatus")?.let { it.equals("married", true) }
        val mainOnly = filter("SearchType").equals("MainMember", true)
        val eligibleOnly = r.bool("IsMarriageEligible") == true

        val hits = s.rows.values.filter { row ->
            val m = s.members[row.memberId] ?: return@filter false
            m.accepted &&
                (!mainOnly || row.isSelf) &&
                (gender == null || row.gender == gender) &&
                (regNo == null || m.regNo == regNo) &&
                (ages == null || age(row.dob)?.let { it in ages } == true) &&
                (filter("native")?.let { m["native"].equals(it, true) } ?: true) &&
                (filter("City")?.let { m["city"].equals(it, true) } ?: true) &&
                (married == null || s.married(row) == married) &&
                (filter("name")?.let { has(row.name, it) } ?: true) &&
                (!eligibleOnly || row.eligible) &&
                (filter("mobile")?.let { has(row.mobile, it) || (row.isSelf && has(m["mobiler2"], it)) } ?: true) &&
                (filter("BusinessDetail")?.let { b -> has(row.businessDetail, b) ||
                    (row.isSelf && listOf("firmname", "occupation", "detailso").any { has(m[it], b) }) } ?: true) &&
                (filter("Surname")?.let { has(m["lastname"], it) } ?: true) &&
                (filter("Address")?.let { a -> listOf("addressr", "addressr2", "area", "city", "pincoder").any { has(m[it], a) } } ?: true)
        }.sortedWith(compareBy({ it.memberId }, { !it.isSelf }, { it.id }))

        val items = hits.map { row ->
            val m = s.members.getValue(row.memberId)
            obj("memberid" to m.id, "memberdetailid" to row.id, "regNo" to m.regNo, "name" to row.name,
                "relation" to row.relation, "gothra" to m["gothra"], "native" to m["native"], "mobile" to row.mobile,
                "occupation" to row.occupation.ifEmpty { if (row.isSelf) m["occupation"] else "" },
                "area" to m["area"], "city" to m["city"], "photo" to s.photoUrl(r.baseUrl, s.photoName(row)))
        }
        return Reply("Search result", paged("MemberSearchResult", items, r))
    }

    // ---------------- match-making ----------------

    private fun eligibleList(r: Req): Reply {
        val memberId = r.int("memberid") ?: refuse("memberid is required.")
        val wanted = r.text("gender")
        if (wanted.isEmpty()) { // no gender: the requester's own eligible family members
            val m = member(memberId)
            val items = s.family(m.id).filter { it.eligible }.map { row ->
                obj("memberdetailid" to row.id, "memberid" to m.id, "name" to row.name, "gender" to row.gender,
                    "imgpath" to s.rowImgpath(row), "dob" to row.dob.dmy(),
                    "photo" to s.photoUrl(r.baseUrl, s.photoName(row)))
            }
            return Reply("Eligible family members", paged("FamilyMemberDetail", items, r))
        }
        // With a gender: eligible candidates of the wanted gender from other accepted families, born
        // within agediff years (either side) of the given date of birth.
        val gender = if (wanted.startsWith("f", true)) "F" else "M"
        val years = r.text("agediff").toDoubleOrNull()?.toLong()
        val dob = parseDate(r.text("dob"))
        val window = if (dob != null && years != null) dob.minusYears(years)..dob.plusYears(years) else null
        val items = s.rows.values.filter { row ->
            row.eligible && row.gender == gender && row.memberId != memberId &&
                s.members[row.memberId]?.accepted == true &&
                (window == null || (row.dob != null && row.dob!! in window))
        }.map { row ->
            obj("memberid" to row.memberId, "memberdetailid" to row.id, "name" to row.name,
                "gender" to row.gender, "dob" to row.dob.dmy(), "imgpath" to s.rowImgpath(row),
                "photo" to s.photoUrl(r.baseUrl, s.photoName(row)))
        }
        return Reply("Eligible candidates", paged("FamilyMemberDetail", items, r))
    }

    private fun unmarriedRows(r: Req): Reply {
        val m = member(r.argInt(0))
        val items = s.family(m.id).filter { it.sasuralgothra.isBlank() }.map { s.rowJson(it, r.baseUrl) }
        return Reply("Family members who can be marked eligible", array(items))
    }

    private fun markEligible(r: Req): Reply {
        val m = member(r.int("memberid") ?: refuse("memberid is required."))
        val items = r.array("memberData")?.map { it.asJsonObject } ?: refuse("memberData is required.")
        if (items.isEmpty()) refuse("Please select at least one family member.")
        val updates = items.map { item ->
            val one = Req(emptyList(), item, emptyMap(), emptyMap(), r.baseUrl)
            val row = row(one.int("memberdetailid") ?: refuse("memberdetailid is required."))
            if (row.memberId != m.id) refuse("${row.name} does not belong to this family.")
            if (one.has("dob")) parseDate(one.text("dob"))
            row to one
        }
        for ((row, one) in updates) {
            val before = listOf(row.dob, row.birthtime, row.timeZone, row.birthplace)
            parseDate(one.text("dob"))?.let { row.dob = it }
            row.eligible = one.bool("IsMarriageEligible") ?: true
            row.birthtime = one.text("birthtime", row.birthtime)
            row.birthplace = one.text("birthplace", row.birthplace)
            row.latitude = one.text("BirthPlaceLatitude", row.latitude)
            row.longitude = one.text("BirthPlaceLongitude", row.longitude)
            row.timeZone = one.text("BirthPlaceTimeZone", row.timeZone)
            row.nanihalGotra = one.text("NanihalGotra", row.nanihalGotra)
            if (row.eligible) row.sasuralgothra = ""
            if (before != listOf(row.dob, row.birthtime, row.timeZone, row.birthplace)) s.dropHistory(row.id)
        }
        return Reply("Marriage eligibility has been updated for ${updates.joinToString { it.first.name }}.")
    }

    /** What birth data a row lacks for the computation, as a sentence ("" if nothing). */
    private fun missingBirthData(row: FamilyRow): String {
        val missing = listOfNotNull(if (row.dob == null) "date of birth" else null,
            if (row.birthtime.isBlank()) "birth time" else null)
        if (missing.isEmpty()) return ""
        return "The ${missing.joinToString(" and ")} of ${row.name} ${if (missing.size > 1) "are" else "is"} missing."
    }

    /** The Moon at a family row's birth (time "H:mm"; an unknown time zone falls back to Asia/Kolkata). */
    private fun moonOf(row: FamilyRow): Koota.Moon {
        val t = Regex("""(\d{1,2})\s*[:.]\s*(\d{1,2})\s*([AaPp][Mm])?""").find(row.birthtime)
        var hour = t?.groupValues?.get(1)?.toInt() ?: 99
        val minute = t?.groupValues?.get(2)?.toInt() ?: 99
        when (t?.groupValues?.get(3)?.lowercase()) {
            "pm" -> if (hour < 12) hour += 12
            "am" -> if (hour == 12) hour = 0
        }
        if (hour > 23 || minute > 59) refuse("The birth time of ${row.name} (\"${row.birthtime}\") is not a valid time.")
        val zone = runCatching { ZoneId.of(row.timeZone.trim()) }.getOrElse { ZoneId.of("Asia/Kolkata") }
        return Koota.moon(row.dob!!, LocalTime.of(hour, minute), zone)
    }

    private fun matchMaking(r: Req): Reply {
        val boy = row(r.int("m_memberdetailId") ?: refuse("m_memberdetailId is required."))
        val girl = row(r.int("f_memberdetailId") ?: refuse("f_memberdetailId is required."))
        if (boy.id == girl.id) refuse("Please choose two different members.")
        val missing = listOf(missingBirthData(boy), missingBirthData(girl)).filter { it.isNotEmpty() }
        if (missing.isNotEmpty()) refuse(missing.joinToString(" "))
        val record = MatchRecord(boy.id, girl.id, Koota.match(moonOf(boy), moonOf(girl)), s.tick())
        s.history[boy.id to girl.id] = record
        return Reply(record.result.conclusion, obj("matchedresult" to s.matchedResult(record, r.baseUrl),
            "StandardResult" to s.standardResult(record.result)))
    }

    private fun matchHistory(r: Req): Reply {
        val mId = r.int("m_memberdetailId") ?: 0
        val fId = r.int("f_memberdetailId") ?: 0
        val records = s.history.values.filter { if (mId != 0) it.mId == mId else fId != 0 && it.fId == fId }
            .sortedByDescending { it.seq }
        val items = records.mapNotNull { rec ->
            val partner = s.rows[if (mId != 0) rec.fId else rec.mId] ?: return@mapNotNull null
            obj("memberDetailid" to partner.id, "name" to partner.name,
                "photo" to s.photoUrl(r.baseUrl, s.photoName(partner)),
                "Conclusion" to rec.result.conclusion, "MatchedPoints" to java.math.BigDecimal(points(rec.result.total)),
                "m_memberdetailId" to rec.mId, "f_memberdetailId" to rec.fId,
                "resultData" to obj("matchedresult" to s.matchedResult(rec, r.baseUrl),
                    "StandardResult" to s.standardResult(rec.result)))
        }
        return Reply("Match-making history", array(items))
    }

    // ---------------- jobs and news ----------------

    private fun newestFirst(list: Collection<JobNews>) = list.sortedWith(compareByDescending<JobNews> { it.created }.thenByDescending { it.id })

    private fun jobNewsList(r: Req): Reply {
        val type = r.text("type", "J")
        val items = newestFirst(s.jobs.values.filter { it.type.equals(type, true) }).map { s.jobJson(it) }
        return Reply(if (type.equals("n", true)) "Latest news" else "Jobs", paged("JobNews", items, r))
    }

    private fun memberJobs(r: Req): Reply {
        val owner = r.argInt(0)
        val type = r.text("type", "J")
        val items = newestFirst(s.jobs.values.filter { it.ownerDetailId == owner && it.type.equals(type, true) })
        return Reply("Your jobs", array(items.map { s.jobJson(it) }))
    }

    private fun checkJobFields(r: Req) {
        if (r.text("title").isEmpty()) refuse("Please enter the job title.")
        if (r.text("detail").isEmpty()) refuse("Please enter the job details.")
    }

    private fun addJob(r: Req): Reply {
        checkJobFields(r)
        val owner = r.int("MemberDetailID")?.let { s.rows[it] }
            ?: refuse("The poster of the job is unknown (MemberDetailID ${r.text("MemberDetailID")}). Please log in again.")
        val type = r.text("type", "J").ifEmpty { "J" }
        if (!type.equals("j", true) && !type.equals("n", true)) refuse("Unknown type \"$type\".")
        val job = s.newJob(type, r.text("title"), r.text("detail"), r.text("email"), r.text("mobile"), owner.id)
        return Reply("Your job has been posted.", obj("Id" to job.id))
    }

    private fun job(r: Req) = s.jobs[r.argInt(0)] ?: refuse("Job ${r.arg(0)} was not found.")

    private fun updateJob(r: Req): Reply {
        val job = job(r)
        checkJobFields(r)
        val by = r.int("MemberDetailID")
        if (by != null && by != job.ownerDetailId) refuse("Only the member who posted this job can change it.")
        job.title = r.text("title")
        job.detail = r.text("detail")
        r.str("email")?.let { job.email = it.trim() }
        r.str("mobile")?.let { job.mobile = it.trim() }
        return Reply("Your job has been updated.", obj("Id" to job.id))
    }

    private fun deleteJob(r: Req): Reply {
        val job = job(r)
        s.jobs.remove(job.id)
        return Reply("The job has been deleted.")
    }

    // ---------------- static pages ----------------

    private fun htmlPage(r: Req): Reply {
        val type = listOf("About", "Contact", "Help").firstOrNull { it.equals(r.text("Type"), true) }
            ?: refuse("Unknown page \"${r.text("Type")}\".")
        val html = Store.dataFile("${type.lowercase()}.html").replace(Regex("""^\s*<!--.*?-->\s*""", RegexOption.DOT_MATCHES_ALL), "")
        return Reply("$type page", json(html))
    }
}
