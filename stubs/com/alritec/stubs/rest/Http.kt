// Part of the stand-in for the app's REST backend: routing, the request view handlers get, and errors.
package com.alritec.stubs.rest

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

val gson = Gson()

/** An error answered as HTTP [http] with {"code","message"} (the app toasts the message). */
class ApiError(val http: Int, val code: String, message: String) : RuntimeException(message)

class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonElement?,
           val headers: Map<String, String>, private val store: Store) {
    internal var params: Map<String, String> = emptyMap()
    fun q(name: String): String? = query[name]
    fun p(name: String): String = params[name] ?: fail("缺少参数 $name")
    fun b(name: String): String? {
        val e = (body as? JsonObject)?.get(name) ?: return null
        return if (e.isJsonNull) null else if (e.isJsonPrimitive) e.asString else e.toString()
    }
    fun <T> body(cls: Class<T>): T = gson.fromJson(body ?: JsonObject(), cls)
    val user: User
        get() = headers["access-token"]?.takeIf { it.isNotEmpty() }?.let { store.userOfToken(it) }
            ?: throw ApiError(401, "401", "登录已过期")
    val deviceId: String? get() = headers["device-id"]
    val estateId: String? get() = headers["x-estate-id"]
    fun fail(message: String, code: String = "400", http: Int = 400): Nothing = throw ApiError(http, code, message)
    /** a query or body field that must be present and not blank */
    fun need(name: String, message: String = "缺少参数 $name"): String =
        (q(name) ?: b(name))?.takeIf { it.isNotBlank() } ?: fail(message)
}

class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Any?)
    private val routes = mutableListOf<Route>()

    fun route(method: String, path: String, handler: (Call) -> Any?) {
        val parts = split(path)
        check(routes.none { it.method == method && it.parts == parts }) { "route registered twice: $method $path" }
        routes += Route(method, parts, handler)
    }

    /** Runs the matching handler; returns (status, JSON body). */
    fun handle(method: String, path: String, call: (Map<String, String>) -> Call): Pair<Int, String> = try {
        val segs = split(path)
        val hit = routes.filter { it.method == method && it.parts.size == segs.size }
            .mapNotNull { r -> match(r.parts, segs)?.let { r to it } }
            .minByOrNull { (_, ps) -> ps.size } ?: throw ApiError(404, "404", "接口不存在: $method $path")
        val c = call(hit.second)
        val out = hit.first.handler(c)
        200 to (if (out == null || out == Unit) "{}" else gson.toJson(out))
    } catch (e: ApiError) {
        e.http to gson.toJson(mapOf("code" to e.code, "message" to (e.message ?: "")))
    } catch (e: Exception) {
        500 to gson.toJson(mapOf("code" to "500", "message" to "服务器错误: $e"))
    }

    private fun match(parts: List<String>, segs: List<String>): Map<String, String>? {
        val ps = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{") && p.endsWith("}")) ps[p.substring(1, p.length - 1)] = segs[i]
            else if (p != segs[i]) return null
        }
        return ps
    }

    companion object {
        /** "/v1//a/b", "v1/a/b/" -> [v1, a, b] */
        fun split(path: String) = path.split('/').filter { it.isNotEmpty() }

        fun parseQuery(raw: String?): Map<String, String> = (raw ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) dec(it) to "" else dec(it.substring(0, i)) to dec(it.substring(i + 1))
        }
        private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

        fun parseBody(bytes: ByteArray): JsonElement? = try {
            val text = String(bytes, Charsets.UTF_8).trim()
            if (text.startsWith("{") || text.startsWith("[")) JsonParser.parseString(text) else null
        } catch (e: Exception) { null }

        fun headersOf(ex: HttpExchange) = ex.requestHeaders.entries
            .associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
    }
}
