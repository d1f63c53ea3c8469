// Stand-in for the app's REST back end (not the real server): a small working HTTP server
// with all state in memory. This file: transport (JDK HttpServer), request parsing (JSON and
// multipart), routing of /api/<path> (case-insensitive, trailing slash ignored), the
// {"status","message","data"} envelope, uploaded photos under /files/<name>, and the
// stand-in-only test hooks under /standin/. The endpoints themselves are in Endpoints.kt.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A refusal: answered with HTTP 200, status 0 and this readable message. */
class Refusal(message: String) : Exception(message)
fun refuse(message: String): Nothing = throw Refusal(message)

/** A successful answer: the envelope's message and data. */
class Reply(val message: String, val data: JsonElement = JsonObject())

/** One parsed request: path parameters, JSON body or multipart text parts, uploaded files. */
class Req(val args: List<String>, private val body: JsonObject, private val parts: Map<String, String>,
          val files: Map<String, ByteArray>, val baseUrl: String) {

    /** The raw text of a key (multipart part or JSON member); exact key first, then ignoring case. */
    fun str(key: String): String? {
        parts[key]?.let { return it }
        parts.entries.firstOrNull { it.key.equals(key, true) }?.let { return it.value }
        val el = body.get(key) ?: body.entrySet().firstOrNull { it.key.equals(key, true) }?.value ?: return null
        return when {
            el.isJsonNull -> null
            el.isJsonPrimitive -> el.asString
            else -> el.toString()
        }
    }
    fun has(key: String) = str(key) != null
    fun text(key: String, default: String = "") = str(key)?.trim() ?: default
    fun int(key: String): Int? = str(key)?.trim()?.toDoubleOrNull()?.toInt()
    fun bool(key: String): Boolean? = when (str(key)?.trim()?.lowercase()) {
        "true", "1", "yes" -> true
        "false", "0", "no" -> false
        else -> null
    }
    fun array(key: String) = body.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
    fun arg(i: Int) = args.getOrElse(i) { "" }
    fun argInt(i: Int) = arg(i).toIntOrNull() ?: refuse("Invalid id \"${arg(i)}\".")
}

typealias Handler = (Req) -> Reply

/** A route pattern like "Member/getRegdetail/{id}"; "{...}" segments become Req.args. */
class Route(pattern: String, val handler: Handler) {
    private val segments = pattern.trim('/').split('/')
    fun match(path: List<String>): List<String>? {
        if (path.size != segments.size) return null
        val args = ArrayList<String>()
        for ((seg, part) in segments.zip(path)) {
            if (seg.startsWith("{")) args += part
            else if (!seg.equals(part, ignoreCase = true)) return null
        }
        return args
    }
}

class ApiStandIn(port: Int = 8080) {
    private val requestedPort = port
    val store = Store()
    private val endpoints = Endpoints(store)
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    @Volatile private var failNext = false

    /** The bound port after start() (port 0 binds any free port); before start, the requested one. */
    val port: Int get() = server?.address?.port ?: requestedPort

    /** Stand-in-only hooks for tests; not part of the app's contract. */
    private val standInRoutes = listOf(
        Route("fail") { failNext = true; Reply("The next API request fails, as when the network drops") },
        Route("otp/{mobile}") { r ->
            val m = store.memberByMobile(r.arg(0)) ?: refuse("This mobile number is not registered.")
            if (m.otp.isEmpty()) refuse("No verification code is pending for ${r.arg(0)}.")
            Reply("Current verification code", json(m.otp))
        },
        Route("member/{mobile}") { r ->
            val m = store.memberByMobile(r.arg(0)) ?: refuse("This mobile number is not registered.")
            Reply("Stored member", obj("memberid" to m.id, "RegNo" to m.regNo, "Status" to m.status,
                "Comment" to m.comment, "MemberDetailID" to m.selfRowId, "mobiler" to m.mobile,
                "DeviceToken" to m.deviceToken, "DeviceType" to m.deviceType, "loggedIn" to m.loggedIn,
                "otpPending" to m.otp.isNotEmpty(), "hasPhoto" to store.files.containsKey(m.imgpath),
                "familyMemberIds" to store.family(m.id).map { it.id }))
        })

    fun start(): ApiStandIn {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        s.createContext("/") { ex -> serve(ex) }
        executor = Executors.newFixedThreadPool(8).also { s.executor = it }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun serve(ex: HttpExchange) {
        try {
            val rawPath = ex.requestURI.rawPath ?: "/"
            val path = rawPath.trim('/').split('/').filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it, Charsets.UTF_8) }
            val head = path.firstOrNull()?.lowercase()
            when {
                head == "files" && path.size == 2 -> {
                    val bytes = synchronized(store) { store.files[path[1]] }
                    if (bytes == null) send(ex, 404, envelope(0, "No such file.", JsonObject()))
                    else sendBytes(ex, bytes)
                }
                head == "api" && failNext -> {
                    failNext = false
                    send(ex, 503, envelope(0, "Service unavailable.", JsonObject()))
                }
                head == "api" -> dispatch(ex, path.drop(1), endpoints.routes)
                head == "standin" -> dispatch(ex, path.drop(1), standInRoutes)
                else -> send(ex, 404, envelope(0, "Unknown path: $rawPath", JsonObject()))
            }
        } catch (e: Exception) {
            runCatching { send(ex, 500, envelope(0, "Server error: ${e.message ?: e.javaClass.simpleName}", JsonObject())) }
        } finally {
            ex.close()
        }
    }

    private fun dispatch(ex: HttpExchange, path: List<String>, routes: List<Route>) {
        var args: List<String>? = null
        val route = routes.firstOrNull { r -> r.match(path)?.also { args = it } != null }
        if (route == null) {
            log(ex, "404")
            send(ex, 404, envelope(0, "Unknown API path: ${ex.requestURI.path}", JsonObject()))
            return
        }
        val req = try {
            parse(ex, args!!)
        } catch (e: Exception) {
            log(ex, "400")
            send(ex, 400, envelope(0, "Malformed request body: ${e.message}", JsonObject()))
            return
        }
        val (status, text) = try {
            val reply = synchronized(store) { route.handler(req) }
            1 to envelope(1, reply.message, reply.data)
        } catch (e: Refusal) {
            0 to envelope(0, e.message ?: "Refused", JsonObject())
        }
        log(ex, "status $status")
        send(ex, 200, text)
    }

    private fun parse(ex: HttpExchange, args: List<String>): Req {
        val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val bytes = ex.requestBody.readBytes()
        val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"
        val base = "http://$host"
        var body = JsonObject()
        val parts = LinkedHashMap<String, String>()
        val files = LinkedHashMap<String, ByteArray>()
        if (contentType.startsWith("multipart/", ignoreCase = true)) {
            MultipartReader(bytes.toResponseBody(contentType.toMediaType())).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("""(?:^|;)\s*name="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
                    if (Regex("""filename\*?=""").containsMatchIn(disposition)) {
                        val data = part.body.readByteArray()
                        if (data.isNotEmpty()) files[name] = data
                    } else {
                        parts[name] = part.body.readUtf8()
                    }
                }
            }
        } else if (bytes.isNotEmpty() && String(bytes, Charsets.UTF_8).isNotBlank()) {
            val el = JsonParser.parseString(String(bytes, Charsets.UTF_8))
            if (!el.isJsonObject) throw IllegalArgumentException("expected a JSON object")
            body = el.asJsonObject
        }
        return Req(args, body, parts, files, base)
    }

    private fun envelope(status: Int, message: String, data: JsonElement) =
        gson.toJson(obj("status" to status, "message" to message, "data" to data))

    private fun send(ex: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=UTF-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun sendBytes(ex: HttpExchange, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", "image/jpeg")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun log(ex: HttpExchange, outcome: String) = println("${ex.requestMethod} ${ex.requestURI.path} -> $outcome")
}

/** Runs the stand-in on args[0] (default 8080) until killed. */
fun main(args: Array<String>) {
    val server = ApiStandIn(args.getOrNull(0)?.toIntOrNull() ?: 8080).start()
    println("API stand-in: http://127.0.0.1:${server.port}/api/")
    Thread.currentThread().join()
}
