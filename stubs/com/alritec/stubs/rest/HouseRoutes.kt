// Part of the stand-in for the app's REST backend: places (provinces, cities, areas, communities from seed.json),
// the user's houses (buildings and units made from their titles), owner verification, and the estate's
// property services: notices and event records, repair reports, complaints, and promotion-code binding.
package com.alritec.stubs.rest

import com.google.gson.JsonObject
import kotlin.math.hypot

class HouseRoutes(private val s: Store) {
    /** the reports and complaints received; tests read them */
    val reports = mutableListOf<Map<String, String>>()
    val complaints = mutableListOf<Map<String, String>>()
    /** the notices and event records served, from seed.json; tests may add rows */
    val notices = s.seedRows("notices").toMutableList()

    init {
        for (e in s.seed.getAsJsonArray("communities") ?: com.google.gson.JsonArray()) {
            val o = e.asJsonObject
            val estate = Place(o.int("id"), "estate", 0, o.str("title"), o.str("address"), o.str("city_code"),
                o.get("lng").asDouble, o.get("lat").asDouble).also { s.places[it.id] = it }
            for (t in o.getAsJsonArray("towers") ?: com.google.gson.JsonArray()) {
                val tower = s.child(estate, "tower", t.asJsonObject.str("title"))
                t.asJsonObject.getAsJsonArray("units")?.forEach { s.child(tower, "unit", it.asString) }
            }
        }
    }

    private fun JsonObject.str(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.int(k: String) = get(k).asInt
    private fun Call.estateOrZero() = estateId?.takeIf { s.estate(it) != null } ?: "0"
    private fun Call.house(id: String?) = s.houses.firstOrNull { it.id.toString() == id && it.uid == user.uid } ?: fail("房屋不存在")

    fun row(h: House): Map<String, String> {
        val u = s.user(h.uid)
        val estate = s.places[h.estate]!!
        return mapOf("id" to h.id.toString(), "verify" to h.verify, "unit_id" to h.unit.toString(), "doorplate" to h.doorplate,
            "status" to "1", "desc" to "", "create_time" to h.create_time, "update_time" to h.update_time,
            "contract_cert" to h.contract_cert, "fund_cert" to h.fund_cert, "tax_cert" to h.tax_cert, "title_cert" to h.title_cert,
            "phone" to (u?.phone ?: ""), "name" to (u?.name?.ifEmpty { u.nick_name } ?: ""), "ouid" to h.uid.toString(),
            "unit" to s.places[h.unit]!!.title, "estate_id" to estate.id.toString(), "estate" to estate.title,
            "tower_id" to h.tower.toString(), "tower" to s.places[h.tower]!!.title, "address" to estate.address,
            "avatar" to (u?.avatar ?: ""), "default" to h.default, "own_type" to "1")
    }

    /** A house of [u] in community [estate] (a seed id), added as POST …/estate/property adds it; tests call it too. */
    fun addHouse(u: User, estate: Int, tower: String, unit: String, door: String): House = synchronized(s) {
        val t = s.child(s.places[estate]!!, "tower", tower)
        House(s.nextId(), u.uid, estate, t.id, s.child(t, "unit", unit).id, door, s.now(),
            default = if (s.houses.none { it.uid == u.uid }) "1" else "0").also { s.houses += it }
    }

    fun register(r: Router) {
        r.route("GET", "/v1/location/province") { c -> c.counted(s.seedRows("provinces").map { it + ("id" to it["id"]!!.toLong()) }) }
        r.route("GET", "/v1/location/city") { c -> c.counted(s.seedRows("cities").map { it + ("id" to it["id"]!!.toLong()) }) }
        r.route("GET", "/v1/location/area") { c ->
            val city = c.q("city_code")
            c.counted(s.seedRows("areas").filter { city.isNullOrEmpty() || it["city_code"] == city }.map { it + ("id" to it["id"]!!.toLong()) })
        }
        r.route("GET", "/v1/estate/estates") { c ->
            c.user
            val city = c.q("city_code").orEmpty()
            val pt = c.q("point")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }
            c.counted(s.places.values.filter { it.kind == "estate" && (city.isEmpty() || it.city_code == city) }
                .sortedBy { if (pt == null) 0.0 else hypot(it.lng - pt[0], it.lat - pt[1]) }
                .map { mapOf("id" to it.id.toString(), "title" to it.title, "address" to it.address) })
        }
        r.route("POST", "/v1/user/owner/estate/property") { c ->
            val u = c.user
            val estate = s.estate(c.b("estate_id")) ?: c.fail("小区不存在")
            val tower = s.child(estate, "tower", c.need("tower_title", "请选择楼栋").trim())
            val unit = s.child(tower, "unit", c.need("unit_title", "请选择单元").trim())
            val door = c.need("doorplate", "请输入门牌号").trim()
            if (s.houses.any { it.uid == u.uid && it.unit == unit.id && it.doorplate == door }) c.fail("该房屋已添加")
            addHouse(u, estate.id, tower.title, unit.title, door)
            null
        }
        r.route("GET", "/v1/user/owner/estate/properties") { c ->
            val uid = c.user.uid
            c.counted(s.houses.filter { it.uid == uid && (c.q("default") == null || it.default == c.q("default")) }.map(::row))
        }
        r.route("POST", "/v1/user/owner/estate/property/default") { c ->
            val h = c.house(c.b("id"))
            s.houses.filter { it.uid == h.uid }.forEach { it.default = if (it === h) "1" else "0" }
            mapOf("message" to "设置成功")
        }
        r.route("POST", "/v1/user/owner/estate/property/current") { c ->
            c.house(c.b("id"))
            mapOf("message" to "设置成功")
        }
        // Owner verification: the uploaded documents are kept; a title certificate (房产证/认购合同) verifies the house
        // at once (the review is a back-office step that this stand-in settles by itself).
        r.route("POST", "/v1/user/estate/property/certificate") { c ->
            val h = c.house(c.b("property_id"))
            c.b("title_cert")?.let { h.title_cert = it }
            c.b("fund_cert")?.let { h.fund_cert = it }
            c.b("contract_cert")?.let { h.contract_cert = it }
            c.b("tax_cert")?.let { h.tax_cert = it }
            if (listOf(h.title_cert, h.fund_cert, h.contract_cert, h.tax_cert).all { it.isEmpty() }) c.fail("请上传图片")
            if (h.title_cert.isNotEmpty() || h.contract_cert.isNotEmpty()) h.verify = "1"
            h.update_time = s.now()
            mapOf("message" to "提交成功")
        }
        // notices: type 0 (or none) = all; 1 system, 2 community, 3 property, 4 event records. Rows of estate "0" are for all.
        r.route("GET", "/v1/system/notices") { c ->
            c.user
            val type = c.q("type").orEmpty()
            val estate = c.estateOrZero()
            c.counted(notices.filter { (type == "" || type == "0" || it["type"] == type) && (it["estate_id"] == "0" || it["estate_id"] == estate) }
                .sortedWith(compareByDescending<Map<String, String>> { it["sort"]!!.toInt() }.thenByDescending { it["create_time"] }))
        }
        r.route("POST", "/v1/system/report") { c ->
            val u = c.user
            val type = c.need("type")
            if (type !in listOf("1", "2", "3")) c.fail("类型错误")
            val estate = c.estateOrZero().takeIf { it != "0" } ?: c.fail("请先选择小区房屋")
            val now = s.now()
            reports += mapOf("id" to s.nextId().toString(), "uid" to u.uid.toString(), "content" to c.need("content", "请填写内容"),
                "create_time" to now, "update_time" to now, "sort" to "0", "estate_id" to estate, "status" to "-1",
                "user" to (c.b("user")?.takeIf { it.isNotBlank() } ?: u.name.ifEmpty { u.nick_name }),
                "contract" to c.need("contract", "请输入联系电话"), "imgs" to c.b("imgs").orEmpty(), "type" to type,
                "address" to c.b("address").orEmpty(), "area" to c.need("area", "请选择区域"))
            mapOf("message" to "提交成功")
        }
        r.route("GET", "/v1/system/reports") { c ->
            val uid = c.user.uid.toString()
            val estate = c.estateOrZero()
            c.counted(reports.filter { it["uid"] == uid && (estate == "0" || it["estate_id"] == estate) }.reversed().map { it - "uid" })
        }
        r.route("GET", "/v1/system/reason") { c -> c.user; c.counted(s.seedRows("complain_reasons")) }
        r.route("GET", "/v1/company/complainants") { c -> c.user; c.counted(s.seedRows("complainants")) }
        r.route("POST", "/v1/system/complain") { c ->
            val u = c.user
            val reason = c.need("reason", "请选择投诉理由")
            val who = c.need("personnel", "请选择投诉人")
            if (s.seedRows("complainants").none { it["id"] == who }) c.fail("投诉对象不存在")
            complaints += mapOf("id" to s.nextId().toString(), "uid" to u.uid.toString(), "estate_id" to c.estateOrZero(),
                "reason" to reason, "personnel" to who, "content" to c.b("content").orEmpty(), "contract" to c.b("contract").orEmpty(),
                "imgs" to c.b("imgs").orEmpty(), "create_time" to s.now())
            mapOf("message" to "提交成功")
        }
        r.route("POST", "/v1/user/market/track") { c ->
            val u = c.user
            val code = c.need("promote", "推广码无效")
            if (u.promote.isNotEmpty()) c.fail("已绑定推广码")
            u.promote = code
            mapOf("message" to "绑定成功")
        }
    }
}
