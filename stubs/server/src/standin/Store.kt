// Stand-in for the app's REST back end (not the real server): the in-memory state model.
// Members (family heads / registrations), family rows ("member details"), jobs and news, the
// match-making history and uploaded photos, plus the JSON views the endpoints answer with.
// Not thread-safe by itself: ApiStandIn serialises every request on the Store.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Text fields of a member, by the keys the app sends and reads (member details, registration). */
val PERSONAL_KEYS = listOf("firstname", "middlename", "lastname", "native", "gothra", "addressr",
    "addressr2", "socity", "location", "area", "city", "pincoder", "residingsince", "emailr",
    "phoner", "phoner2", "mobiler", "mobiler2", "urlr")
val BUSINESS_KEYS = listOf("firmname", "occupation", "detailso", "addresso", "addresso2",
    "locationo", "areao", "cityo", "pincodeo", "faxo", "phoneo", "phoneo2", "mobileo", "mobileo2",
    "emailo", "urlo")
val REFERENCE_KEYS = listOf("RefNameInAHM", "RefNumberInAHM", "RefNameInCity", "RefNumberInCity")
/** Stored upper-case: the app picks these from upper-case lists and compares them. */
val UPPERCASE_KEYS = setOf("native", "city", "cityo")
val STATUSES = listOf("Pending", "Accepted", "Rejected", "Reapplied")

class Member(val id: Int) {
    var status = "Pending"
    var comment = ""
    val text = HashMap<String, String>()
    var dob: LocalDate? = null
    var selfRowId = 0
    var deviceToken = ""
    var deviceType = ""
    var otp = ""
    var loggedIn = false

    operator fun get(key: String) = text[key] ?: ""
    operator fun set(key: String, value: String) {
        text[key] = if (key in UPPERCASE_KEYS) value.trim().uppercase() else value.trim()
    }
    val regNo get() = "RJ$id"
    val imgpath get() = "$regNo.jpg"
    val mobile get() = this["mobiler"]
    val fullName get() = listOf(this["firstname"], this["lastname"]).filter { it.isNotEmpty() }.joinToString(" ")
    val accepted get() = status.equals("Accepted", true)
}

class FamilyRow(val id: Int, val memberId: Int) {
    var name = ""
    var relation = ""
    var dob: LocalDate? = null
    var mobile = ""
    var businessDetail = ""
    var bloodgroup = "-"
    var occupation = ""       // the education label
    var sasuralgothra = ""
    var eligible = false
    var birthtime = ""
    var birthplace = ""
    var latitude = ""
    var longitude = ""
    var timeZone = ""
    var nanihalGotra = ""

    val isSelf get() = relation.equals("Self", true)
    val gender get() = genderOf(relation)
}

class JobNews(val id: Int, var type: String, var title: String, var detail: String, var email: String,
              var mobile: String, val ownerDetailId: Int, val created: Long, val date: LocalDate)

class MatchRecord(val mId: Int, val fId: Int, val result: Koota.Result, val seq: Long)

private val MALE = setOf("father", "husband", "son", "brother", "grandfather", "grandson", "soninlaw",
    "uncle", "nephew", "fatherinlaw", "brotherinlaw")
private val FEMALE = setOf("mother", "wife", "daughter", "sister", "grandmother", "granddaughter",
    "daughterinlaw", "aunt", "niece", "motherinlaw", "sisterinlaw")

/** Gender is never sent by the app; it follows from the relation. Self, Other and unknown -> "M". */
fun genderOf(relation: String): String {
    val key = relation.lowercase().filter { it.isLetter() }
    return if (key in FEMALE) "F" else "M"
}

val DMY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
fun LocalDate?.dmy() = this?.format(DMY) ?: ""

/** Parses "yyyy/MM/dd" (app -> server) and "dd/MM/yyyy" (echoed back), also with '-'. "" -> null. */
fun parseDate(text: String): LocalDate? {
    val s = text.trim()
    if (s.isEmpty()) return null
    val ymd = Regex("""(\d{4})[/-](\d{1,2})[/-](\d{1,2})""").matchEntire(s)
    val dmy = Regex("""(\d{1,2})[/-](\d{1,2})[/-](\d{4})""").matchEntire(s)
    return try {
        when {
            ymd != null -> ymd.groupValues.let { LocalDate.of(it[1].toInt(), it[2].toInt(), it[3].toInt()) }
            dmy != null -> dmy.groupValues.let { LocalDate.of(it[3].toInt(), it[2].toInt(), it[1].toInt()) }
            else -> throw Refusal("Invalid date \"$s\".")
        }
    } catch (e: java.time.DateTimeException) {
        throw Refusal("Invalid date \"$s\".")
    }
}

/** Builds a JsonObject; values are String, Int/Long/Double, Boolean or JsonElement (never null). */
fun obj(vararg pairs: Pair<String, Any>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) add(k, json(v))
}
fun json(v: Any): JsonElement = when (v) {
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is List<*> -> JsonArray().apply { v.forEach { add(json(it ?: "")) } }
    else -> JsonPrimitive(v.toString())
}

/** Points as the app shows them: "1", "1.5", "24.5". */
fun points(p: Double): String = if (p == Math.floor(p)) p.toLong().toString() else p.toString()

class Store {
    val members = LinkedHashMap<Int, Member>()
    val rows = LinkedHashMap<Int, FamilyRow>()
    val jobs = LinkedHashMap<Int, JobNews>()
    val history = LinkedHashMap<Pair<Int, Int>, MatchRecord>()
    val files = HashMap<String, ByteArray>()
    private var nextMemberId = 1001
    private var nextRowId = 1
    private var nextJobId = 1
    private var seq = 0L
    val lists: JsonObject = JsonParser.parseString(dataFile("lists.json")).asJsonObject

    init { seedNews() }

    fun tick() = ++seq

    fun newMember() = Member(nextMemberId++).also { members[it.id] = it }
    fun newRow(memberId: Int) = FamilyRow(nextRowId++, memberId).also { rows[it.id] = it }
    fun newJob(type: String, title: String, detail: String, email: String, mobile: String, owner: Int,
               date: LocalDate = LocalDate.now()) =
        JobNews(nextJobId++, type, title, detail, email, mobile, owner, tick(), date).also { jobs[it.id] = it }

    fun memberByMobile(mobile: String) = members.values.firstOrNull { it.mobile == mobile.trim() && mobile.isNotBlank() }
    fun family(memberId: Int) = rows.values.filter { it.memberId == memberId }
    fun selfRow(m: Member) = rows[m.selfRowId]

    /** Drops the match history a family row takes part in (its kundali inputs changed or it is gone). */
    fun dropHistory(rowId: Int) { history.keys.removeIf { it.first == rowId || it.second == rowId } }

    /** The photo file of a row: the Self row shares its head's photo. */
    fun photoName(row: FamilyRow) = if (row.isSelf) members[row.memberId]?.imgpath ?: "" else "RJ${row.memberId}_${row.id}.jpg"
    fun photoUrl(base: String, name: String) = if (name.isNotEmpty() && files.containsKey(name)) "$base/files/$name" else ""
    fun rowImgpath(row: FamilyRow) = photoName(row).let { if (row.isSelf || files.containsKey(it)) it else "" }

    fun married(row: FamilyRow): Boolean {
        val spouse = setOf("husband", "wife")
        if (row.sasuralgothra.isNotBlank() || row.relation.lowercase() in spouse) return true
        return row.isSelf && family(row.memberId).any { it.relation.lowercase() in spouse }
    }

    // ---- JSON views ----

    /** Every key of the member details; dob as dd/MM/yyyy; photo as an absolute URL. */
    fun memberJson(m: Member, base: String): JsonObject = JsonObject().apply {
        addProperty("memberid", m.id)
        addProperty("MemberId", m.id)
        addProperty("Status", m.status)
        addProperty("Comment", m.comment)
        for (k in PERSONAL_KEYS + BUSINESS_KEYS + REFERENCE_KEYS) addProperty(k, m[k])
        addProperty("address1", m["addressr"])
        addProperty("dob", m.dob.dmy())
        addProperty("photo", photoUrl(base, m.imgpath))
        addProperty("imgpath", m.imgpath)
        addProperty("RegNo", m.regNo)
        addProperty("MemberDetailID", m.selfRowId)
    }

    /** The family-row shape of getFamily and getFamilyMember (the latter also reads memberid). */
    fun rowJson(r: FamilyRow, base: String): JsonObject = obj(
        "memberdetailid" to r.id, "memberid" to r.memberId, "name" to r.name, "relation" to r.relation,
        "gender" to r.gender, "dob" to r.dob.dmy(), "sasuralgothra" to r.sasuralgothra, "mobile" to r.mobile,
        "BusinessDetail" to r.businessDetail, "bloodgroup" to r.bloodgroup, "occupation" to r.occupation,
        "birthtime" to r.birthtime, "birthplace" to r.birthplace, "IsMarriageEligible" to r.eligible,
        "imgpath" to rowImgpath(r), "photo" to photoUrl(base, photoName(r)),
        "BirthPlaceLatitude" to r.latitude, "BirthPlaceLongitude" to r.longitude,
        "BirthPlaceTimeZone" to r.timeZone, "NanihalGotra" to r.nanihalGotra)

    fun jobJson(j: JobNews) = obj("Id" to j.id, "type" to j.type, "title" to j.title, "detail" to j.detail,
        "email" to j.email, "mobile" to j.mobile, "MemberDetailID" to j.ownerDetailId, "date" to j.date.dmy())

    /** StandardResult: per koota total_points/received_points as strings, plus the total. */
    fun standardResult(res: Koota.Result): JsonObject = JsonObject().apply {
        Koota.NAMES.forEachIndexed { i, name ->
            add(name, obj("total_points" to points(Koota.MAX[i]), "received_points" to points(res.points[i])))
        }
        add("total", obj("total_points" to points(Koota.TOTAL), "received_points" to points(res.total),
            "minimum_required" to points(Koota.MINIMUM)))
    }

    fun matchedResult(rec: MatchRecord, base: String): JsonObject {
        val m = rows[rec.mId]; val f = rows[rec.fId]
        val res = rec.result
        return obj("Conclusion" to res.conclusion, "MatchedPoints" to points(res.total),
            "m_memberdetailId" to rec.mId, "f_memberdetailId" to rec.fId,
            "m_name" to (m?.name ?: ""), "f_name" to (f?.name ?: ""),
            "m_photo" to (m?.let { photoUrl(base, photoName(it)) } ?: ""),
            "f_photo" to (f?.let { photoUrl(base, photoName(it)) } ?: ""),
            "m_rashi" to Koota.RASHI[res.boy.rashi], "f_rashi" to Koota.RASHI[res.girl.rashi],
            "m_nakshatra" to Koota.NAKSHATRA[res.boy.nakshatra], "f_nakshatra" to Koota.NAKSHATRA[res.girl.nakshatra])
    }

    // ---- data files (stubs/server/data/standin, on the test class path) ----

    private fun seedNews() {
        val items = JsonParser.parseString(dataFile("news.json")).asJsonObject["news"].asJsonArray.map { it.asJsonObject }
        items.sortedBy { it["date"].asString }.forEach {
            newJob("n", it["title"].asString, it["detail"].asString, it["email"]?.asString ?: "", "",
                0, LocalDate.parse(it["date"].asString))
        }
    }

    companion object {
        fun dataFile(name: String): String {
            Store::class.java.getResource("/standin/$name")?.let { return it.readText() }
            val file = File("stubs/server/data/standin/$name")
            if (file.isFile) return file.readText()
            throw IllegalStateException("Stand-in data file standin/$name not found on the class path")
        }
    }
}
