// Part of the stand-in for the app's REST backend: the errand market ("帮帮"): task categories, publishing and paying
// errand orders, the community lobby, grabbing (with the helper gating codes 60010-60050), pickup/completion codes,
// cancel requests both ways, commission rises, evaluations, complaints and appeals, and the helper's profile.
package com.alritec.stubs.rest

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.text.SimpleDateFormat

class BangBangRoutes(private val s: Store) {
    private val e get() = s.errand
    private val fieldKeys = listOf("cid", "title", "imgs", "content", "take_time", "reserve_time", "picklimit_time", "task_time",
        "reserve_addr", "pickup_addr", "delivery_addr", "code", "require")
    private val addrKeys = listOf("reserve_addr" to "预约地址", "pickup_addr" to "取货地址", "delivery_addr" to "收货地址")

    private fun JsonObject.str(k: String, def: String = "") = get(k)?.takeUnless { it.isJsonNull }?.asString ?: def
    private fun categories() = e.seed("task_categories")
    private fun fields(child: JsonObject): Row {
        val f = child.getAsJsonObject("fields") ?: JsonObject()
        return fieldKeys.associateWithTo(linkedMapOf()) { f.str(it, if (it in setOf("cid", "title", "content")) "1" else "0") }
    }
    private fun catView(o: JsonObject, pid: String, child: Boolean): Map<String, Any> = linkedMapOf<String, Any>(
        "id" to o.str("id"), "title" to o.str("title"), "icon" to o.str("icon"), "status" to "1", "pid" to pid, "name" to o.str("name"),
        "rpc" to o.str("rpc", "0"), "desc" to o.str("desc"), "sort" to o.str("sort", "0"), "default_amt" to o.str("default_amt", "0"),
        "create_time" to "2023-01-01T00:00:00", "update_time" to "2023-01-01T00:00:00").apply {
        if (child) { put("force_addr", o.str("force_addr")); put("order_field", fields(o)) }
        else { put("require_field", ""); put("code_check", "1") }
    }
    /** (parent, child) of a child category id */
    private fun child(cid: String?) = categories().firstNotNullOfOrNull { p ->
        p.getAsJsonArray("children")?.map { it.asJsonObject }?.firstOrNull { it.str("id") == cid }?.let { p to it } }

    // ---- views ----
    private fun left(end: Long) = maxOf(0L, end - e.ms()).toString()
    private fun stats(w: Worker?): Row {
        val evals = e.orders.values.filter { it.worker === w && w != null }.mapNotNull { it.eval }
        val scores = evals.map { num(it["score"]) }
        return row("score" to if (scores.isEmpty()) "5.0" else scores.reduce(BigDecimal::add).divide(BigDecimal(scores.size), 1, java.math.RoundingMode.HALF_UP).toPlainString(),
            "rating" to if (scores.isEmpty()) "100" else (scores.count { it >= BigDecimal(4) } * 100 / scores.size).toString(),
            "orders" to e.orders.values.count { it.worker === w && it.status == "120" }.toString(), "comments" to evals.size.toString())
    }
    private fun age(u: User) = try {
        val b = SimpleDateFormat("yyyy-MM-dd").parse(u.f("birthday").take(10)).time
        ((e.ms() - b) / (365.25 * 24 * HOUR)).toInt().toString()
    } catch (x: Exception) { "" }
    private fun workerView(w: Worker?): Map<String, String> {
        val st = stats(w)
        return linkedMapOf("avatar" to (w?.avatar?.ifEmpty { w.user.avatar } ?: ""), "age" to (w?.let { age(it.user) } ?: ""),
            "phone" to (w?.phone ?: ""), "gender" to (w?.user?.f("gender") ?: ""), "score" to (if (w == null) "" else st["score"]!!),
            "contract" to (w?.phone ?: ""), "name" to (w?.name ?: ""), "orders" to (if (w == null) "" else st["orders"]!!),
            "rating" to (if (w == null) "" else st["rating"]!!))
    }
    private fun evalView(o: Order) = o.eval.let {
        linkedMapOf("id" to (it?.get("id") ?: "0"), "score" to (it?.get("score") ?: "0"), "item" to "", "content" to (it?.get("content") ?: ""),
            "reply" to "", "imgs" to "")
    }
    /** every field of BbPfddXqResp / BbPfddResp / BbOrderDdzxOrderXqResp / BbOrderDdzxResp / HomebbOrderResp */
    private fun view(o: Order, helper: Boolean): Map<String, Any> {
        val validFrom = if (o.payStatus == "128") msOf(o.payTime) else e.ms()
        return linkedMapOf("id" to o.id.toString(), "sn" to o.sn, "pay_sn" to o.paySn, "title" to o.title, "content" to o.content,
            "create_time" to o.create, "take_time" to o.takeTime, "finish_time" to o.finishTime, "reserve_time" to o.reserveTime,
            "picklimit_time" to o.picklimit, "task_time" to o.taskTime, "cancel_time" to o.cancelTime, "pay_time" to o.payTime,
            "cancel_refuse_time" to o.cancelRefuse, "cancel_submit_time" to o.cancelSubmit,
            "order_duration" to if (o.status == "1" && o.payStatus != "160") left(validFrom + Errand.hours(o.picklimit, 24) * HOUR) else "0",
            "task_duration" to if (o.takeTime != "" && o.status in Errand.ACTIVE) left(msOf(o.takeTime) + Errand.hours(o.taskTime, 24) * HOUR) else "0",
            "pay_duration" to if (o.payStatus == "1") left(msOf(o.create) + Errand.PAY_MS) else "0",
            "prev" to mapOf("status" to o.prev), "uid" to o.publisher.uid.toString(), "wuid" to (o.worker?.uid?.toString() ?: "0"),
            "status" to o.status, "amount" to plain(o.amount), "rise_amount" to plain(o.rise), "pay_status" to o.payStatus,
            "score" to (o.eval?.get("score") ?: "0"), "x_estate_id" to o.estate, "cid" to o.cid, "category" to o.category,
            "pcid" to o.pcid, "pcategory" to o.pcategory, "reserve_addr" to o.addr["reserve_addr"]!!, "pickup_addr" to o.addr["pickup_addr"]!!,
            "delivery_addr" to o.addr["delivery_addr"]!!,
            // the publisher sees the order code; the helper only learns that a pickup code is still to be entered
            "code" to if (!helper) o.code else if (o.status == "32" || o.prev == "32" && o.status in Errand.ACTIVE) "****" else "",
            "worker" to workerView(o.worker), "require" to o.require, "imgs" to o.imgs, "evaluate_id" to (o.eval?.get("id") ?: "0"),
            "evaluate" to evalView(o), "complain_id" to (o.complaint?.id?.toString() ?: "0"))
    }
    private fun complaintView(c: Complaint) = linkedMapOf("id" to c.id.toString(), "sn" to c.order.sn, "status" to c.status,
        "create_time" to c.create, "remark" to c.reason, "content" to c.content, "imgs" to c.imgs, "penalty" to money(c.penalty),
        "fb_remark" to c.fbRemark, "fb_content" to c.fbContent, "fb_time" to c.fbTime, "ap_remark" to c.apRemark,
        "ap_content" to c.apContent, "ap_time" to c.apTime, "ap_imgs" to c.apImgs,
        "ap_duration" to if (c.status == "1") left(c.deadline) else "0", "order" to view(c.order, false))
    private fun infoView(u: User): Map<String, String> {
        val w = e.workers[u.uid]; val st = stats(w)
        return linkedMapOf("wuid" to u.uid.toString(), "name" to u.f("name"), "nick_name" to (w?.name ?: u.nick_name),
            "contract" to (w?.phone ?: u.phone), "desc" to (w?.desc ?: ""), "tag" to (w?.tag ?: ""), "create_time" to (w?.create ?: ""),
            "update_time" to (w?.update ?: ""), "status" to "1", "avatar" to (w?.avatar?.ifEmpty { null } ?: u.avatar),
            "rating" to st["rating"]!!, "score" to st["score"]!!, "orders" to st["orders"]!!, "comments" to st["comments"]!!,
            "age" to age(u), "gender" to u.f("gender"), "online" to "1", "amount" to money(w?.balance ?: BigDecimal.ZERO),
            "birthday" to u.f("birthday"), "is_cert" to if (w?.certImg.isNullOrEmpty()) "-1" else "1", "bond" to plain(w?.bond ?: BigDecimal.ZERO),
            "is_bond" to if (w?.bondPaid == true) "1" else "-1", "is_black" to "-1", "eid" to (w?.eid ?: ""),
            "estate_id" to (w?.estate ?: ""), "bond_status" to e.bondStatus(w), "cert_no" to u.f("cert_no"))
    }

    // ---- lookups ----
    private fun Call.order(): Order = e.orders[b("sn") ?: q("sn")] ?: fail("订单不存在")
    private fun Call.mine(): Order = order().also { if (it.publisher.uid != user.uid) fail("订单不存在") }
    private fun Call.taken(): Order = order().also { if (it.worker?.uid != user.uid) fail("订单不存在") }
    private fun Call.filter(all: Collection<Order>): List<Order> = when (val st = q("status")) {
        null, "" -> all; "32" -> all.filter { it.status in Errand.ACTIVE }; "130" -> all.filter { it.status == "130" || it.status == "160" }
        else -> all.filter { it.status == st }
    }.reversed()
    private fun Order.need(vararg st: String) { if (status !in st) throw ApiError(400, "400", "订单状态已变更，请刷新") }
    private fun Order.checkCode(c: Call, what: String) { if (c.b("code")?.trim() != code) c.fail("${what}错误") }

    /** Reads a BbFbxqReq into an order; checks what the category marks as required ("1"). */
    private fun fill(o: Order, c: Call) {
        val (p, ch) = child(c.b("cid")?.ifEmpty { null } ?: o.cid) ?: c.fail("请选择服务")
        val f = fields(ch)
        val body = c.body as? JsonObject ?: c.fail("请求无效")
        val content = c.b("content")?.trim().orEmpty().ifEmpty { c.fail("请输入具体需求") }
        val amount = c.b("amount")?.trim()?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.scale() <= 2 } ?: c.fail("请输入金额")
        val imgs = c.abs(c.b("imgs"))
        if (f["imgs"] == "1" && imgs.isEmpty()) c.fail("请上传图片")
        if (f["picklimit_time"] == "1" && c.b("picklimit_time").isNullOrBlank()) c.fail("请选择预约时间")
        if (f["task_time"] == "1" && c.b("task_time").isNullOrBlank()) c.fail("请选择期望完成时间")
        val addr = addrKeys.associate { (k, label) ->
            val a = body.getAsJsonObject(k) ?: JsonObject()
            val r = row("name" to a.str("name"), "address" to a.str("address"), "phone" to a.str("phone"), "loc" to a.str("loc"))
            if (f[k] == "1" && r["address"]!!.isBlank()) c.fail("请选择$label")
            k to r
        }
        val rq = body.getAsJsonObject("require") ?: JsonObject()
        o.cid = ch.str("id"); o.category = ch.str("title"); o.pcid = p.str("id"); o.pcategory = p.str("title")
        o.title = c.b("title")?.ifBlank { null } ?: o.category; o.content = content; o.amount = amount; o.imgs = imgs
        o.reserveTime = c.b("reserve_time").orEmpty(); o.picklimit = c.b("picklimit_time").orEmpty(); o.taskTime = c.b("task_time").orEmpty()
        o.require = row("gender" to rq.str("gender", "0"), "rating" to rq.str("rate", "0"), "age" to rq.str("age", "0")); o.addr = addr
    }

    /** The order's requirements against the helper (gender, good-rate %, age range). */
    private fun fits(o: Order, w: Worker, c: Call) {
        val g = o.require["gender"]; val ug = w.user.f("gender")
        if (g in setOf("1", "2") && ug in setOf("1", "2") && g != ug) c.fail("性别不符合接单要求")
        val rate = Regex("\\d+").find(o.require["rating"] ?: "")?.value?.toInt() ?: 0
        if (rate > (stats(w)["rating"]!!.toInt())) c.fail("好评率不符合接单要求")
        val ages = Regex("\\d+").findAll(o.require["age"] ?: "").map { it.value.toInt() }.toList()
        val a = age(w.user).toIntOrNull()
        if (ages.size == 2 && a != null && a !in minOf(ages[0], ages[1])..maxOf(ages[0], ages[1])) c.fail("年龄不符合接单要求")
    }

    fun register(r: Router) {
        val e = e
        // ---- public ----
        r.on(e, "GET", "/v1/public/task/category/tree") {
            dataOf(categories().map { p -> linkedMapOf("data" to catView(p, "0", false),
                "children" to (p.getAsJsonArray("children")?.map { mapOf("data" to catView(it.asJsonObject, p.str("id"), true)) } ?: emptyList())) })
        }
        r.on(e, "GET", "/v1/public/task/complain/reasons") { c ->
            dataOf(e.seed("task_complain_reasons").filter { c.q("type").isNullOrEmpty() || it.str("type", "complain") == c.q("type") }
                .mapIndexed { i, o -> linkedMapOf("id" to o.str("id"), "title" to o.str("title"), "type" to o.str("type", "complain"),
                    "create_time" to "2023-01-01T00:00:00", "update_time" to "2023-01-01T00:00:00", "status" to "1", "sort" to "$i", "remark" to "") })
        }

        // ---- lobby ----
        r.on(e, "GET", "/v1/worker/task/lobby") { c ->
            c.user
            val est = c.estateId?.takeIf { it.isNotEmpty() && it != "0" }
            val here = e.orders.values.filter { est == null || it.estate == est }
            val open = here.filter { it.status == "1" && it.payStatus == "128" }
            val paid = here.filter { it.payTime.isNotEmpty() }
            val sum = { l: List<Order> -> money(l.fold(BigDecimal.ZERO) { a, o -> a + o.total }) }
            linkedMapOf("data" to open.filter { c.q("pcid").isNullOrEmpty() || it.pcid == c.q("pcid") }.reversed().map { view(it, true) },
                "stats" to row("tasks" to open.size.toString(), "tasks_amount" to sum(open),
                    "workers" to e.workers.values.count { e.bondStatus(it) == "1" && (est == null || it.estate == est) }.toString(),
                    "orders" to paid.size.toString(), "orders_amount" to sum(paid)),
                "pcid_status" to categories().map { p -> row("pcid" to p.str("id"), "count" to open.count { it.pcid == p.str("id") }.toString()) })
        }

        // ---- publisher ----
        r.on(e, "POST", "/v1/user/task/order") { c ->
            val o = Order(s.nextId(), e.sn("T"), c.user, c.estateId?.takeIf { it != "0" }.orEmpty(), e.iso())
            fill(o, c)
            o.paySn = s.newPayment(o.publisher.uid, plain(o.amount), "errand", o.sn)
            e.orders[o.sn] = o
            mapOf("message" to "发布成功", "sn" to o.paySn)
        }
        r.on(e, "PUT", "/v1/user/task/order") { c ->
            val o = e.orders.values.firstOrNull { it.id.toString() == c.b("id") && it.publisher.uid == c.user.uid } ?: c.fail("订单不存在")
            if (o.payStatus != "1") c.fail("订单已支付或已关闭，不能修改")
            val old = o.amount
            fill(o, c)
            if (o.amount.compareTo(old) != 0) o.paySn = s.newPayment(o.publisher.uid, plain(o.amount), "errand", o.sn)
            null
        }
        r.on(e, "PUT", "/v1/user/task/order/rise") { c ->
            val o = c.mine()
            val a = c.b("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: c.fail("请输入加价金额")
            if (o.payStatus != "128") c.fail("请先支付订单")
            o.need("1", "32", "56", "97")
            mapOf("message" to "请支付加价佣金", "sn" to e.newRise(o, a), "order_sn" to o.sn)
        }
        r.on(e, "PUT", "/v1/user/task/order/cancel") { c ->
            val o = c.mine()
            when {
                o.payStatus == "1" -> { o.payStatus = "160"; o.status = "130"; o.cancelTime = e.iso() }
                o.status == "1" -> { o.status = "130"; o.cancelTime = e.iso() }
                o.status == "32" || o.status == "56" -> { o.prev = o.status; o.status = "72"; o.cancelSubmit = e.iso() }
                o.status == "73" && c.b("force") == "1" -> { o.status = "130"; o.cancelTime = e.iso() }
                o.status == "97" || o.status == "73" -> { o.status = "72"; o.cancelSubmit = e.iso() }
                o.status == "72" -> c.fail("已申请取消，请等待帮手处理")
                o.status == "96" -> c.fail("帮手已申请取消，请先处理")
                else -> c.fail("当前订单不能取消")
            }
            null
        }
        r.on(e, "PUT", "/v1/user/task/order/cancel/approve") { c ->
            c.mine().apply { need("96"); status = "130"; cancelTime = e.iso() }; null
        }
        r.on(e, "PUT", "/v1/user/task/order/cancel/refuse") { c ->
            c.mine().apply { need("96"); status = "97"; cancelRefuse = e.iso() }; null
        }
        r.on(e, "GET", "/v1/user/task/orders") { c -> dataOf(c.filter(e.orders.values.filter { it.publisher.uid == c.user.uid }).map { view(it, false) }) }
        r.on(e, "GET", "/v1/user/task/order") { c -> view(c.mine(), false) }
        r.on(e, "POST", "/v1/user/task/evaluate") { c ->
            val o = c.mine()
            o.need("120")
            if (o.eval != null) c.fail("订单已经评价过了")
            val score = c.b("score")?.toBigDecimalOrNull()?.toInt()?.takeIf { it in 1..5 } ?: c.fail("请选择评分")
            o.eval = row("id" to s.nextId().toString(), "wuid" to o.worker!!.uid.toString(), "uid" to o.publisher.uid.toString(), "sn" to o.sn,
                "create_time" to e.iso(), "score" to "$score", "content" to c.b("content").orEmpty(), "status" to "1", "user_type" to "1",
                "reply_id" to "0", "tag" to c.b("tag").orEmpty())
            null
        }
        r.on(e, "GET", "/v1/user/task/evaluates") { c ->
            countOf(e.orders.values.filter { it.publisher.uid == c.user.uid && it.eval != null }.reversed().map { o ->
                val w = workerView(o.worker)
                LinkedHashMap<String, Any>(o.eval!!).apply { put("worker", row("avatar" to w["avatar"]!!, "name" to w["name"]!!, "rating" to w["rating"]!!, "score" to w["score"]!!)) } })
        }
        r.on(e, "POST", "/v1/user/task/order/complain") { c ->
            val o = c.mine()
            if (o.worker == null) c.fail("订单未被接单，不能投诉")
            o.need("32", "56", "72", "73", "96", "97", "120")
            if (o.complaint != null) c.fail("该订单已投诉")
            val reason = c.b("remark")?.trim().orEmpty().ifEmpty { c.fail("请选择投诉原因") }
            o.complaint = Complaint(s.nextId(), o, e.iso(), e.ms() + 48 * HOUR, reason, c.b("content").orEmpty(), o.total)
                .also { it.imgs = c.abs(c.b("imgs")); e.freeze(o, it) }
            null
        }
        r.on(e, "GET", "/v1/user/task/order/complain") { c ->
            val k = c.mine().complaint ?: c.fail("投诉不存在")
            row("remark" to k.reason, "content" to k.content, "create_time" to k.create)
        }
        r.on(e, "GET", "/v1/user/task/order/complains") { c ->
            dataOf(e.orders.values.filter { it.publisher.uid == c.user.uid }.mapNotNull { it.complaint }.reversed()
                .map { complaintView(it).apply { remove("ap_duration") } })
        }

        // ---- helper: orders ----
        r.on(e, "GET", "/v1/worker/task/orders") { c -> dataOf(c.filter(e.orders.values.filter { it.worker?.uid == c.user.uid }).map { view(it, true) }) }
        r.on(e, "GET", "/v1/worker/task/order") { c ->
            val o = c.order()
            if (o.worker?.uid != c.user.uid && (o.worker != null || o.payStatus != "128")) c.fail("订单不存在或已被他人接单")
            view(o, true)
        }
        r.on(e, "PUT", "/v1/worker/task/order/take") { c ->
            val o = c.order()
            val u = c.user
            if (o.publisher.uid == u.uid) c.fail("不能接自己发布的订单")
            if (o.payStatus != "128" || o.status != "1") c.fail(if (o.worker != null) "手慢了，订单已被抢" else "订单已失效")
            val w = e.workers[u.uid]
            when (e.bondStatus(w)) {
                "-2" -> c.fail("请先完成帮帮达人基本设置", "60030")
                "-1" -> c.fail("请先缴纳保证金", "60040")
                "2" -> c.fail("保证金退还中，暂不能接单", "60050")
                "-3" -> c.fail("保证金不足，请补缴保证金", "60020")
            }
            if (w!!.certImg.isEmpty()) c.fail("请先完成实名认证", "60010")
            val max = if (w.bond > BigDecimal(500)) 5 else 3
            if (e.active(w) >= max) c.fail("当前最多可同时接${max}单")
            fits(o, w, c)
            o.worker = w; o.status = "32"; o.takeTime = e.iso(); o.code = e.code()
            c.estateId?.takeIf { it != "0" && it.isNotEmpty() }?.let { w.estate = it }
            null
        }
        r.on(e, "PUT", "/v1/worker/task/order/pickup") { c ->
            val o = c.taken()
            if (!(o.status == "32" || o.status in setOf("73", "97") && o.prev == "32")) c.fail("当前订单不需要取件码")
            o.checkCode(c, "取件码")
            o.status = "56"; o.prev = "56"; null
        }
        r.on(e, "PUT", "/v1/worker/task/order/finish") { c ->
            val o = c.taken()
            o.need("32", "56", "73", "97")
            o.checkCode(c, "完成码")
            o.status = "120"; o.finishTime = e.iso(); e.startSettlement(o); null
        }
        r.on(e, "PUT", "/v1/worker/task/order/cancel") { c ->
            val o = c.taken()
            when {
                o.status == "32" || o.status == "56" -> { o.prev = o.status; o.status = "96"; o.cancelSubmit = e.iso() }
                o.status == "97" && c.b("force") == "1" -> { o.status = "130"; o.cancelTime = e.iso() }
                o.status == "97" || o.status == "73" -> { o.status = "96"; o.cancelSubmit = e.iso() }
                o.status == "96" -> c.fail("已申请取消，请等待用户处理")
                o.status == "72" -> c.fail("用户已申请取消，请先处理")
                else -> c.fail("当前订单不能取消")
            }
            null
        }
        r.on(e, "PUT", "/v1/worker/task/order/cancel/approve") { c ->
            c.taken().apply { need("72"); status = "130"; cancelTime = e.iso() }; null
        }
        r.on(e, "PUT", "/v1/worker/task/order/cancel/refuse") { c ->
            c.taken().apply { need("72"); status = "73"; cancelRefuse = e.iso() }; null
        }
        r.on(e, "GET", "/v1/worker/task/evaluates") { c ->
            val w = e.workers[c.user.uid]
            val all = e.orders.values.filter { it.worker === w && w != null && it.eval != null }.reversed().map { o ->
                LinkedHashMap<String, Any>(o.eval!!).apply { put("user", row("avatar" to o.publisher.avatar, "nick_name" to o.publisher.nick_name)) } }
            val limit = c.q("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
            val page = c.q("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val wv = workerView(w); val st = stats(w)
            linkedMapOf("worker" to row("avatar" to (wv["avatar"]!!.ifEmpty { c.user.avatar }), "name" to (w?.name ?: c.user.nick_name),
                "rating" to st["rating"]!!, "score" to st["score"]!!), "count" to all.size.toString(),
                "data" to all.drop(((page - 1).toLong() * limit).coerceAtMost(all.size.toLong()).toInt()).take(limit))
        }

        // ---- helper: complaints ----
        val against = { c: Call -> e.orders.values.filter { it.worker?.uid == c.user.uid }.mapNotNull { it.complaint } }
        val complaint = { c: Call -> c.taken().complaint ?: c.fail("投诉不存在") }
        r.on(e, "GET", "/v1/worker/task/order/complains") { c ->
            val st = c.q("status"); val fin = c.q("filter") == "finish"
            dataOf(against(c).filter { (st.isNullOrEmpty() || it.status == st) && (!fin || it.status == "128" || it.status == "130") }
                .reversed().map { complaintView(it) })
        }
        r.on(e, "GET", "/v1/worker/task/order/complain") { c -> complaintView(complaint(c)) }
        r.on(e, "POST", "/v1/worker/task/order/complain/success") { c ->
            val k = complaint(c)
            if (k.status != "1") c.fail("投诉已处理")
            e.rule(k, true, "帮手同意赔偿"); null
        }
        r.on(e, "POST", "/v1/worker/task/order/complain/appeal") { c ->
            val k = complaint(c)
            if (k.status != "1") c.fail(if (k.status == "64") "已提交申诉，请等待处理" else "投诉已处理")
            k.apRemark = c.b("remark")?.trim().orEmpty().ifEmpty { c.fail("请选择申诉原因") }
            k.apContent = c.b("content").orEmpty(); k.apImgs = c.abs(c.b("imgs")); k.apTime = e.iso(); k.status = "64"; null
        }

        // ---- helper: profile, real name, phone ----
        r.on(e, "GET", "/v1/worker") { c -> mapOf("data" to infoView(c.user)) }
        r.on(e, "PUT", "/v1/worker") { c ->
            val w = e.worker(c.user)
            c.b("nick_name")?.takeIf { it.isNotBlank() }?.let { w.nick = it }
            c.b("desc")?.takeIf { it.isNotBlank() }?.let { w.desc = it }
            c.b("tag")?.takeIf { it.isNotBlank() }?.let { w.tag = it }
            c.b("avatar")?.takeIf { it.isNotBlank() }?.let { w.avatar = c.abs(it) }
            w.update = e.iso(); null
        }
        r.on(e, "POST", "/v1/worker/task/certification") { c ->
            val img = c.abs(c.b("cert_img"))
            if (img.split("|").size != 2) c.fail("请上传身份证正反面")
            e.worker(c.user).apply { certImg = img; certTime = e.iso(); update = certTime }; null
        }
        r.on(e, "GET", "/v1/worker/task/certification") { c ->
            val u = c.user; val w = e.workers[u.uid]
            row("wuid" to u.uid.toString(), "name" to u.f("name"), "gender" to u.f("gender"), "birthday" to u.f("birthday"),
                "cert_no" to u.f("cert_no"), "cert_type" to "1", "cert_img" to (w?.certImg ?: ""), "address" to "", "create_time" to (w?.certTime ?: ""))
        }
        r.on(e, "PUT", "/v1/worker/phone") { c ->
            val w = e.worker(c.user)
            when (c.b("step")) {
                "1" -> {
                    val code = c.b("captcha1")
                    if (code == null) s.smsCodes[w.phone] = e.code()
                    else { if (code != s.smsCodes[w.phone]) c.fail("验证码错误"); s.smsCodes.remove(w.phone); w.phoneChecked = true }
                }
                "2" -> {
                    if (!w.phoneChecked) c.fail("请先验证原手机号")
                    val p = c.b("value")?.trim().orEmpty()
                    if (!p.matches(Regex("1\\d{10}"))) c.fail("请输入正确手机号")
                    if (p == w.phone) c.fail("新手机号不能与原手机号相同")
                    if (c.b("captcha2").isNullOrEmpty() || c.b("captcha2") != s.smsCodes[p]) c.fail("验证码错误")
                    s.smsCodes.remove(p); w.contract = p; w.phoneChecked = false; w.update = e.iso()
                }
                else -> c.fail("参数错误")
            }
            null
        }
    }
}
