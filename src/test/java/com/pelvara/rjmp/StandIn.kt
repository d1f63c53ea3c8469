package com.pelvara.rjmp

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Test support: the API stand-in (one per JVM, the app pointed at it), setup through the stand-in's
 * own API, and waiting on the app while its requests run on other threads.
 */
object StandIn {
    private val http = OkHttpClient()

    val url: String
        get() {
            if (System.getProperty("rjmp.api.url") == null) {
                val server = ApiStandIn(0).start()
                System.setProperty("rjmp.api.url", "http://127.0.0.1:${server.port}/api/")
            }
            return System.getProperty("rjmp.api.url")!!
        }

    fun get(path: String): JSONObject = call(Request.Builder().url(url.removeSuffix("api/") + path))

    fun post(path: String, body: JSONObject): JSONObject = call(
        Request.Builder().url(url + path)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
    )

    private fun call(request: Request.Builder): JSONObject =
        http.newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }

    /** Registers a member through the stand-in and gives it a status; answers its memberid. */
    fun member(mobile: String, first: String, last: String, status: String = "Accepted"): Int {
        val parts = MultipartBody.Builder().setType(MultipartBody.FORM)
        mapOf(
            "firstname" to first, "middlename" to "K", "lastname" to last, "native" to "BIKANER",
            "gothra" to "KASHYAP", "addressr" to "1 MAIN ROAD", "city" to "AHMEDABAD",
            "mobiler" to mobile, "dob" to "1980/05/17"
        ).forEach { (k, v) -> parts.addFormDataPart(k, v) }
        parts.addFormDataPart("photo", "photo.jpg", photo().toRequestBody("image/*".toMediaType()))
        val id = call(Request.Builder().url(url + "login/registerMember").post(parts.build()))
            .getJSONObject("data").getInt("memberid")
        post(
            "AdminMember/updateMemberStatus",
            JSONObject().put("memberid", id).put("Status", status).put("MobileNo", mobile).put("Comment", "")
        )
        return id
    }

    /** A blue 40 x 30 picture. */
    fun photo(): ByteArray {
        val out = ByteArrayOutputStream()
        val picture = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = java.awt.Color.BLUE; fillRect(0, 0, 40, 30) }
        ImageIO.write(picture, "png", out)
        return out.toByteArray()
    }

    fun otp(mobile: String): String = get("standin/otp/$mobile").getString("data")
}

/**
 * Runs the main looper, its clock 50 ms further each round, until the condition holds (requests
 * answer on other threads).
 */
fun <T> waitFor(seconds: Int = 10, value: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val result = value()
        if (result != null && result != false) return result
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The intent of the screen the app started last (taken from the record). */
fun startedIntent(): android.content.Intent =
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

/** Presses the positive button of the dialog shown last. */
fun confirmDialog() {
    waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor { true }
}

/** Opens the screen the app started last, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> nextScreen(): T {
    val intent = startedIntent()
    val cls = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The message of the dialog shown last. */
fun dialogText(): String = waitFor {
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** The text of the toast shown last. */
fun toastText(): String = waitFor {
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvTitle)?.text?.toString()
}

/** Signs in through Login and Verification as the user would; answers the main screen. */
fun signIn(mobile: String): com.pelvara.rjmp.activity.MainActivity {
    val login = Robolectric.buildActivity(com.pelvara.rjmp.activity.LoginActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.etMobileNumber).text = mobile
    login.findViewById<android.view.View>(R.id.btnLogin).performClick()
    val verification = nextScreen<Activity>()
    verification.findViewById<TextView>(R.id.etOTP).text = StandIn.otp(mobile)
    verification.findViewById<android.view.View>(R.id.btnVerify).performClick()
    return nextScreen()
}

/**
 * Opens the screen that this activity started for a result, lets [use] act on it, and hands its
 * result back to this activity, as the system would.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> Activity.resultOf(use: (T) -> Unit) {
    val started = waitFor { shadowOf(this).nextStartedActivityForResult }
    val cls = Class.forName(started.intent.component!!.className) as Class<T>
    val screen = Robolectric.buildActivity(cls, started.intent).setup().get()
    use(screen)
    shadowOf(this).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    waitFor { true }
}

/** Answers the system picker that this activity started with a picture file the test writes. */
fun Activity.pickPicture() {
    val started = waitFor { shadowOf(this).nextStartedActivityForResult }
    val file = java.io.File(cacheDir, "picked.png").apply { writeBytes(StandIn.photo()) }
    shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    waitFor { true }
}

/** Types into the Places stand-in's autocomplete screen and picks the first match. */
fun placeSearch(text: String): (Activity) -> Unit = { screen ->
    val autocomplete = screen as com.google.android.libraries.places.widget.AutocompleteActivity
    autocomplete.query.setText(text)
    shadowOf(autocomplete.results).performItemClick(0)
}

/** Crops on the crop screen. */
val crop: (Activity) -> Unit = { screen ->
    val buttons = screen.window.decorView.touchables.filterIsInstance<android.widget.Button>()
    buttons.first { it.text == "Crop" }.performClick()
}

/** Picks the item with this text in the list dialog shown last. */
fun chooseItem(text: String) {
    val list = waitFor {
        when (val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }) {
            is androidx.appcompat.app.AlertDialog -> dialog.listView
            is android.app.AlertDialog -> dialog.listView
            else -> null
        }
    }
    shadowOf(list).performItemClick((0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text })
    waitFor { true }
}

/**
 * Scrolls a paged list to its end while the stand-in fails the next request, as when the network
 * drops: the failure shows, and scrolling to the end again asks for that page once more.
 */
fun androidx.recyclerview.widget.RecyclerView.scrollToEndThroughAFailure() {
    StandIn.get("standin/fail")
    scrollToPosition(adapter!!.itemCount - 1)
    dialogText()
    ShadowDialog.getLatestDialog().dismiss()
    scrollToPosition(0)
    waitFor { true }
    scrollToPosition(adapter!!.itemCount - 1)
}
