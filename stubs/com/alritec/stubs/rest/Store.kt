// Part of the stand-in for the app's REST backend: the in-memory state shared by all route modules.
package com.alritec.stubs.rest

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

data class User(val uid: Int, var phone: String, var password: String? /* as the app sends it (MD5 hex) */,
                var nick_name: String, var avatar: String, val create_time: String,
                var gender: String = "0", var birthday: String = "", var update_time: String = create_time,
                var name: String = "" /* real name */, var cert_no: String = "", var is_cert: String = "-1",
                var wechat_id: String = "", var wechat_name: String = "", val register_source: String = "1",
                var status: String = "1", var is_worker: String = "0", var promote: String = "")

data class Payment(val sn: String, val uid: Int, val amount: String, val kind: String, val ref: String, var paid: Boolean = false)

/** An estate (community), a tower (building) of an estate, or a unit of a tower: [parent] is 0 for an estate. */
data class Place(val id: Int, val kind: String, val parent: Int, val title: String, val address: String = "",
                 val city_code: String = "", val lng: Double = 0.0, val lat: Double = 0.0)

/** A house (property) a user added: estate, tower and unit are Place ids. */
data class House(val id: Int, val uid: Int, val estate: Int, val tower: Int, val unit: Int, val doorplate: String,
                 val create_time: String, var update_time: String = create_time, var verify: String = "-2",
                 var default: String = "0", var title_cert: String = "", var fund_cert: String = "",
                 var contract_cert: String = "", var tax_cert: String = "")

/** The release that GET /v1/system/release answers; tests set a newer version_num to offer an update. */
data class AppVersion(var version_num: String = "100", var low_version: String = "100", var status: String = "1",
                      var hint: String = "", var download_link: String = "")

class Store {
    val users = mutableListOf<User>()
    private val access = HashMap<String, Int>()
    private val refresh = HashMap<String, Int>()
    private val ids = AtomicInteger(10000)
    /** phone (or device-id for the forgotten-password steps) -> last code; tests read it */
    val smsCodes: MutableMap<String, String> = HashMap()
    val payments = LinkedHashMap<String, Payment>()
    private val paidHandlers = HashMap<String, (Payment) -> Unit>()
    /** set to the chat server's notify */
    var notify: (uid: Int, senderType: Int, type: Int, content: String) -> Unit = { _, _, _, _ -> }
    /** member uids of a chat group (user group or community group); set by ChatRoutes */
    var groupMembers: (Int) -> List<Int> = { emptyList() }
    /** base URL of this server ("http://127.0.0.1:port"), set by RestBackend.start */
    var baseUrl = ""
    /** uploaded files by path (the upload target) */
    val files = HashMap<String, Pair<String, ByteArray>>()
    /** the release offered by /v1/system/release; a test-only knob */
    var version = AppVersion()
    val places = LinkedHashMap<Int, Place>()
    val houses = mutableListOf<House>()

    val seed: JsonObject = File(System.getProperty("user.dir"), "stubs/com/alritec/stubs/rest/seed.json")
        .takeIf { it.exists() }?.let { JsonParser.parseString(it.readText()).asJsonObject } ?: JsonObject()

    /** the rows of a seed list, every value as a string */
    fun seedRows(key: String): List<Map<String, String>> = (seed.getAsJsonArray(key) ?: JsonArray())
        .map { e -> e.asJsonObject.entrySet().associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) } }

    fun userOfToken(token: String): User? = synchronized(this) { access[token]?.let { user(it) } }
    fun user(uid: Int): User? = users.firstOrNull { it.uid == uid }
    fun user(uid: String?): User? = uid?.toIntOrNull()?.let { user(it) }
    fun newToken(u: User): Pair<String, String> {
        val a = UUID.randomUUID().toString().replace("-", "")
        val r = UUID.randomUUID().toString().replace("-", "")
        access[a] = u.uid; refresh[r] = u.uid
        return a to r
    }
    /** swaps a refresh token for a new pair; null if unknown */
    fun refreshToken(token: String): Pair<String, String>? = refresh.remove(token)?.let { user(it) }?.let { newToken(it) }
    /** drops every token of a user (the account is gone) */
    fun dropTokens(uid: Int) { access.values.removeAll { it == uid }; refresh.values.removeAll { it == uid } }
    fun nextId(): Int = ids.incrementAndGet()
    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    fun url(path: String) = if (path.startsWith("http")) path else baseUrl + "/" + path.trimStart('/')

    fun newPayment(uid: Int, amount: String, kind: String, ref: String): String {
        val sn = "P" + System.currentTimeMillis() + nextId()
        payments[sn] = Payment(sn, uid, amount, kind, ref)
        return sn
    }
    fun payment(sn: String): Payment? = payments[sn]
    /** marks the payment paid and runs its kind's onPaid handler: a balance payment (PayRoutes), else only tests */
    fun markPaid(sn: String) = synchronized(this) {
        val p = payments[sn] ?: error("no payment $sn")
        if (!p.paid) { p.paid = true; paidHandlers[p.kind]?.invoke(p) }
    }
    fun onPaid(kind: String, handler: (Payment) -> Unit) { paidHandlers[kind] = handler }

    fun estate(id: String?): Place? = id?.toIntOrNull()?.let { places[it] }?.takeIf { it.kind == "estate" }
    /** a child place of [parent] with this title, made on first use */
    fun child(parent: Place, kind: String, title: String): Place =
        places.values.firstOrNull { it.parent == parent.id && it.kind == kind && it.title == title }
            ?: Place(nextId(), kind, parent.id, title).also { places[it.id] = it }
}

fun md5(s: String): String = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

/** CountDataListResp: {"count": "<total>", "data": [page]}; page/limit query parameters are honoured when given */
fun <T> Call.counted(all: List<T>): Map<String, Any> {
    val limit = q("limit")?.toIntOrNull()?.takeIf { it > 0 }
    val page = q("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
    val data = if (limit == null) all else all.drop((page - 1) * limit).take(limit)
    return mapOf("count" to all.size.toString(), "data" to data)
}
/** DataListResp: {"data": [...]} */
fun dataList(all: List<Any>): Map<String, Any> = mapOf("data" to all)
