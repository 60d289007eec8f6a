// Part of the stand-in for the app's REST backend: JSON helpers shared by ShopRoutes, LifeRoutes and PayRoutes.
package com.alritec.stubs.rest

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.RoundingMode

object JsonKit {
    private val g = Gson()

    /** a JSON value: strings for every scalar (the app compares statuses as strings), "" for null */
    fun el(v: Any?): JsonElement = when (v) {
        null -> JsonPrimitive("")
        is JsonElement -> v
        is String -> JsonPrimitive(v)
        is Number, is Boolean -> JsonPrimitive(v.toString())
        is Iterable<*> -> JsonArray().apply { v.forEach { add(el(it)) } }
        else -> g.toJsonTree(v)
    }
    fun obj(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, el(v)) } }
    /** the declared [fields] (space separated) of a seed record as strings, "" when absent, then [extra] */
    fun pick(o: JsonObject?, fields: String, vararg extra: Pair<String, Any?>) = JsonObject().apply {
        fields.split(' ').forEach { addProperty(it, str(o, it)) }
        extra.forEach { (k, v) -> add(k, el(v)) }
    }
    fun str(o: JsonObject?, k: String): String = o?.get(k)?.takeIf { !it.isJsonNull }
        ?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
    fun arr(o: JsonObject, k: String): List<JsonObject> =
        o.get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    fun toJson(x: Any?): String = g.toJson(x)

    fun dec(s: String?): BigDecimal = s?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    fun money(x: BigDecimal): String = x.setScale(2, RoundingMode.HALF_UP).toPlainString()

    /** CountDataListResp {count, data}; page/limit are honoured when given */
    fun counted(c: Call, all: List<Any?>): JsonObject {
        val limit = c.q("limit")?.toIntOrNull()?.takeIf { it > 0 }
        val page = c.q("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        return obj("count" to all.size, "data" to if (limit == null) all else all.drop((page - 1) * limit).take(limit))
    }
    fun dataList(all: List<Any?>) = obj("data" to all)

    /** Seed images are paths under /static/ on this server: made absolute (store.url) so Glide can load them. */
    fun abs(s: Store, x: Any?): Any? {
        if (x == null || x == Unit) return x
        fun fix(e: JsonElement): JsonElement = when {
            e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, fix(v)) } }
            e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(fix(it)) } }
            e.isJsonPrimitive && e.asJsonPrimitive.isString && e.asString.contains("/static/") ->
                JsonPrimitive(e.asString.split("|").joinToString("|") { if (it.startsWith("/static/")) s.url(it) else it })
            else -> e
        }
        return fix(el(x))
    }
}
