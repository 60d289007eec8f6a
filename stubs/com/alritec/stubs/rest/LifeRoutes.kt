// Part of the stand-in for the app's REST backend: life services (categories, providers = workers with their services,
// classic cases and reviews, service orders, refunds, complaints, evaluations, visit history). The worker's side is not
// in the app: tests drive it through the plain worker* functions below.
package com.alritec.stubs.rest

import com.alritec.stubs.rest.JsonKit.abs
import com.alritec.stubs.rest.JsonKit.arr
import com.alritec.stubs.rest.JsonKit.counted
import com.alritec.stubs.rest.JsonKit.dataList
import com.alritec.stubs.rest.JsonKit.dec
import com.alritec.stubs.rest.JsonKit.money
import com.alritec.stubs.rest.JsonKit.obj
import com.alritec.stubs.rest.JsonKit.pick
import com.alritec.stubs.rest.JsonKit.str
import com.alritec.stubs.rest.JsonKit.toJson
import com.google.gson.JsonObject
import java.math.BigDecimal

class LifeRoutes(private val s: Store) {
    class Refund(val reason: String, val remark: String, val amount: String, val order_amount: String, val create_time: String) {
        val process = mutableListOf(mapOf("name" to "submit", "time" to create_time.replace('T', ' ')))
    }
    class Complaint(val reason: String, val remark: String, val attach: String, val create_time: String, var user_status: String = "1")
    class Order(val id: String, val sn: String, val uid: Int, val name: String, val service: JsonObject, val estate: String, val create: String) {
        var quantity = 1; var remark = ""; var address = ""; var contract = ""; var serviceTime = ""; var payType = ""; var paySn = ""
        var trade = "1"; var payStatus = "1"; var payTime = ""; var take = ""; var finish = ""; var refundTime = ""; var update = create
        var reason = ""; var rtype = "0"; var evaluateId = "0"; var ctype = "1"
        val refunds = mutableListOf<Refund>(); var complaint: Complaint? = null
        val amount get() = dec(str(service, "price")) * quantity.toBigDecimal()
    }

    private val cats = arr(s.seed, "service_categories")
    private val workers = arr(s.seed, "workers")
    private val services = arr(s.seed, "worker_services")
    private val cases = arr(s.seed, "worker_cases")
    /** PjglData-like rows {puid, uid, sn, name, avatar, score, content, create_time}: the seed's, then the users' */
    private val reviews = arr(s.seed, "worker_reviews").toMutableList()
    val orders = LinkedHashMap<String, Order>()
    /** uid to (puid to last visit) */
    private val visits = HashMap<Int, LinkedHashMap<String, String>>()
    /** (uid, puid, time) of phone calls to workers */
    val calls = mutableListOf<Triple<Int, String, String>>()

    init {
        s.onPaid("life") { p ->
            synchronized(s) { orders[p.ref]?.takeIf { it.trade == "1" }?.apply {
                trade = "16"; payStatus = "64"; payTime = now(); update = payTime; notify(this, "订单已支付，等待师傅接单")
            } }
        }
    }

    private fun now() = s.now().replace(' ', 'T')
    private fun Router.on(m: String, p: String, h: (Call) -> Any?) = route(m, p) { abs(s, h(it)) }
    private fun Call.must(name: String, message: String) = b(name)?.takeIf { it.isNotBlank() } ?: fail(message)

    private fun cat(id: String?) = cats.firstOrNull { str(it, "id") == id }
    private fun worker(puid: String?) = workers.firstOrNull { str(it, "puid") == puid }
    private fun servicesOf(puid: String) = services.filter { str(it, "puid") == puid }
    private fun reviewsOf(puid: String) = reviews.filter { str(it, "puid") == puid }.sortedByDescending { str(it, "create_time") }
    private fun pcidOf(sv: JsonObject) = str(cat(str(sv, "cid")), "pid")

    private fun catOut(c: JsonObject, fields: String) = pick(c, fields, "status" to "1")
    private fun serviceOut(sv: JsonObject) = pick(sv, "id puid cid title pcategory content price unit orders rating cover_img category imgsrc",
        "category" to str(cat(str(sv, "cid")), "title"), "pcategory" to str(cat(pcidOf(sv)), "title"))

    /** LifeChosePeopleResp; [pref] picks the default service shown on the row */
    private fun workerOut(w: JsonObject, pref: (JsonObject) -> Boolean = { true }): JsonObject {
        val puid = str(w, "puid"); val svs = servicesOf(puid)
        val def = svs.firstOrNull(pref) ?: svs.firstOrNull()
        return pick(w, "puid name contract desc rating avatar status amount visit imgsrc age gender comments orders score bond phone " +
                "is_cert track_code wechat_name wechat_id nick_name displays services online remark",
            "tag" to svs.distinctBy { str(it, "cid") }.map { obj("title" to str(cat(str(it, "cid")), "title"), "count" to str(it, "orders"), "cid" to str(it, "cid")) },
            "amount" to "0", "visit" to visits.values.count { puid in it }, "comments" to reviewsOf(puid).size, "displays" to "0",
            "services" to svs.size, "default_service" to def?.let {
                obj("id" to str(it, "id"), "title" to str(it, "title"), "cid" to str(it, "cid"), "category" to str(cat(str(it, "cid")), "title"),
                    "price" to str(it, "price"), "unit" to str(it, "unit"), "pcid" to pcidOf(it), "pcategory" to str(cat(pcidOf(it)), "title"))
            })
    }

    private fun reviewOut(r: JsonObject) = obj("data" to pick(r, "content score name avatar create_time"), "reply" to emptyList<Any>())

    private fun caseOut(k: JsonObject): JsonObject {
        val w = worker(str(k, "puid")); val sv = services.firstOrNull { str(it, "id") == str(k, "service_id") }
        return pick(k, "category order_id content imgbefore imgafter status puid amount service address provider name avatar order_time finish_time",
            "category" to str(cat(str(sv, "cid")), "title"), "status" to "128", "service" to str(sv, "title"), "provider" to str(w, "name"),
            "name" to str(w, "name"), "avatar" to str(w, "avatar"), "order_time" to str(k, "create_time"),
            "user" to obj("name" to str(k, "user"), "avatar" to "", "nick_name" to str(k, "user")),
            "order" to pick(k, "amount address create_time finish_time"))
    }

    private fun orderOut(o: Order): JsonObject {
        val w = worker(str(o.service, "puid"))
        return obj("id" to o.id, "service_id" to str(o.service, "id"), "sn" to o.sn, "uid" to o.uid, "puid" to str(w, "puid"),
            "amount" to money(o.amount), "display_amount" to money(o.amount), "pay_amount" to if (o.payTime.isEmpty()) "0.00" else money(o.amount),
            "reason" to o.reason, "quantity" to o.quantity, "pay_type" to o.payType, "pay_status" to o.payStatus, "trade_status" to o.trade,
            "pay_time" to o.payTime, "remark" to o.remark, "service" to str(o.service, "title"), "provider" to str(w, "name"), "name" to o.name,
            "avatar" to str(w, "avatar"), "service_time" to o.serviceTime, "address" to o.address, "contract" to o.contract,
            "evaluate_id" to o.evaluateId, "refund_time" to o.refundTime, "update_time" to o.update, "classic" to "0", "rtype" to o.rtype,
            "price" to str(o.service, "price"), "ctype" to o.ctype, "create_time" to o.create, "category" to str(cat(str(o.service, "cid")), "title"),
            "pay_sn" to o.paySn, "take_time" to o.take, "finish_time" to o.finish, "complain" to if (o.complaint == null) "0" else "1")
    }

    private fun refundOut(f: Refund) = obj("reason" to f.reason, "remark" to f.remark, "order_amount" to f.order_amount, "amount" to f.amount,
        "process" to toJson(f.process), "create_time" to f.create_time)

    private fun orderOf(c: Call): Order {
        val sn = c.q("sn") ?: c.b("sn") ?: c.fail("缺少订单号")
        return orders[sn]?.takeIf { it.uid == c.user.uid } ?: c.fail("订单不存在", "404", 404)
    }

    /** fills an order from a LifeServiceXiadanReq body and starts its payment */
    private fun book(c: Call, o: Order): JsonObject {
        o.quantity = c.b("quantity")?.toIntOrNull()?.takeIf { it in 1..100 } ?: c.fail("请选择服务数量")
        o.serviceTime = c.must("service_time", "请选择服务时间")
        o.address = c.must("address", "请选择服务地址")
        o.contract = c.must("contract", "请输入联系电话")
        o.remark = c.b("remark").orEmpty(); c.b("pay_type")?.let { o.payType = it }
        o.paySn = s.newPayment(o.uid, money(o.amount), "life", o.sn); o.update = now()
        return obj("message" to "下单成功", "sn" to o.paySn, "order_sn" to o.sn)
    }

    fun register(r: Router) {
        r.on("GET", "/v1/public/service/categories") { c -> counted(c, cats.map { catOut(it, "id title status pid name cert desc") }) }
        r.on("GET", "/v1/public/service/category/recommend/home") { c ->
            counted(c, cats.filter { str(it, "home") == "1" }.map { catOut(it, "id title icon status pid name cert desc") })
        }
        r.on("GET", "/v1/user/service/providers") { c ->
            c.user
            val pcid = c.q("pcid").orEmpty(); val cid = c.q("cid").orEmpty()
            val fits = { sv: JsonObject -> (cid.isEmpty() || str(sv, "cid") == cid) && (pcid.isEmpty() || pcidOf(sv) == pcid) }
            counted(c, workers.filter { w -> servicesOf(str(w, "puid")).any(fits) }.map { workerOut(it, fits) })
        }
        r.on("GET", "/v1/service/providers") { c ->
            val puid = c.q("puid").orEmpty()
            counted(c, workers.filter { puid.isEmpty() || str(it, "puid") == puid }.map { w ->
                workerOut(w).apply { remove("default_service"); remove("displays"); remove("online"); remove("remark")
                    addProperty("tag", getAsJsonArray("tag").joinToString(",") { str(it.asJsonObject, "title") }) }
            })
        }
        r.on("GET", "/v1/service/services") { c ->
            val puid = c.q("puid").orEmpty()
            counted(c, services.filter { puid.isEmpty() || str(it, "puid") == puid }.map { serviceOut(it) })
        }
        r.on("GET", "/v1/service/service") { c ->
            val sv = services.firstOrNull { str(it, "id") == c.q("id") } ?: c.fail("服务不存在", "404", 404)
            val w = worker(str(sv, "puid")); val ct = cat(str(sv, "cid"))
            pick(sv, "id puid title cid category status price unit content name avatar contract quantity desc cover_img imgsrc service_time " +
                    "amount cert orders rating pcid pcategory comments displays score is_display sn",
                "category" to str(ct, "title"), "status" to "1", "name" to str(w, "name"), "avatar" to str(w, "avatar"),
                "contract" to str(w, "contract"), "quantity" to "1", "desc" to str(ct, "desc"), "amount" to str(sv, "price"),
                "cert" to str(ct, "cert"), "pcid" to pcidOf(sv), "pcategory" to str(cat(pcidOf(sv)), "title"),
                "comments" to reviewsOf(str(sv, "puid")).size, "displays" to "0", "score" to str(w, "score"), "is_display" to "1",
                "provider" to pick(w, "name age orders rating avatar desc"))
        }
        r.on("GET", "/v1/service/order/classic") { c -> counted(c, cases.filter { str(it, "puid") == c.q("puid") }.map { caseOut(it) }) }
        r.on("GET", "/v1/service/order/classic/detail") { c ->
            caseOut(cases.firstOrNull { str(it, "order_id") == c.q("order_id") } ?: c.fail("案例不存在", "404", 404))
        }
        r.on("GET", "/v1/service/evaluates") { c ->
            val rs = reviewsOf(c.q("puid").orEmpty())
            counted(c, when (c.q("filter")) {
                "p" -> rs.filter { dec(str(it, "score")).toInt() >= 4 }
                "n" -> rs.filter { dec(str(it, "score")).toInt() <= 2 }
                else -> rs
            }.map { reviewOut(it) })
        }

        // visit and call history
        r.on("POST", "/v1/user/service/history/visit") { c ->
            val uid = c.user.uid; val w = worker(c.b("puid")) ?: c.fail("服务人员不存在")
            visits.getOrPut(uid) { LinkedHashMap() }.apply { remove(str(w, "puid")); put(str(w, "puid"), now()) }
            null
        }
        r.on("GET", "/v1/user/service/history/visit") { c ->
            counted(c, visits[c.user.uid].orEmpty().keys.reversed().mapNotNull { worker(it) }.map { obj("provider" to workerOut(it)) })
        }
        r.on("POST", "/v1/user/service/history/call") { c ->
            val uid = c.user.uid; val w = worker(c.b("puid")) ?: c.fail("服务人员不存在")
            calls += Triple(uid, str(w, "puid"), now())
            null
        }

        // service orders
        r.on("POST", "/v1/user/service/order") { c ->
            val u = c.user
            val sv = services.firstOrNull { str(it, "id") == c.b("service_id") } ?: c.fail("请选择服务项目")
            val id = s.nextId().toString()
            val o = Order(id, "L$id", u.uid, u.nick_name, sv, c.estateId ?: "0", now())
            book(c, o).also { orders[o.sn] = o }
        }
        r.on("PUT", "/v1/user/service/order") { c ->
            val o = orderOf(c)
            if (o.trade != "1") c.fail("订单已支付，不能修改")
            book(c, o)
        }
        r.on("GET", "/v1/user/service/orders") { c ->
            val uid = c.user.uid
            val want = when (c.q("fetch")) {
                "take" -> listOf("16"); "taken" -> listOf("32", "70", "80"); "finish" -> listOf("128"); "close" -> listOf("130", "160")
                else -> null
            }
            counted(c, orders.values.filter { it.uid == uid && (want == null || it.trade in want) }.reversed().map { orderOut(it) })
        }
        r.on("GET", "/v1/user/service/order") { c -> orderOut(orderOf(c)) }
        r.on("PUT", "/v1/user/service/order/cancel") { c ->
            orderOf(c).apply { if (trade != "1") c.fail("当前订单状态不能取消"); trade = "160"; update = now() }
            null
        }
        r.on("PUT", "/v1/user/service/order/refund") { c ->
            val o = orderOf(c)
            when (o.trade) {
                "16" -> { o.refunds += Refund(c.b("reason") ?: "取消订单", c.b("remark").orEmpty(), money(o.amount), money(o.amount), now())
                    o.trade = "130"; o.payStatus = "64" }
                "32", "70" -> { o.refunds += Refund(c.must("reason", "请选择原因"), c.b("remark").orEmpty(), money(o.amount), money(o.amount), now())
                    o.trade = "80" }
                else -> c.fail("当前订单状态不能申请退款")
            }
            o.rtype = "1"; o.update = now(); o.refundTime = o.update
            null
        }
        r.on("PUT", "/v1/user/service/order/refund/cancel") { c ->
            orderOf(c).apply {
                if (trade != "80") c.fail("当前没有可撤销的退款申请")
                trade = "32"; update = now(); refunds.last().process += mapOf("name" to "cancel", "time" to s.now())
            }
            null
        }
        r.on("GET", "/v1/user/service/order/refund") { c -> refundOut(orderOf(c).refunds.lastOrNull() ?: c.fail("暂无退款记录", "404", 404)) }
        r.on("GET", "/v1/user/service/order/refunds") { c -> counted(c, orderOf(c).refunds.reversed().map { refundOut(it) }) }
        r.on("PUT", "/v1/user/service/order/finish") { c ->
            orderOf(c).apply { if (trade != "32" && trade != "70") c.fail("当前订单状态不能确认完成"); trade = "128"; finish = now(); update = finish }
            null
        }
        r.on("POST", "/v1/user/service/order/complain") { c ->
            val o = orderOf(c)
            if (o.trade != "128") c.fail("订单完成后才能投诉")
            if (o.complaint != null) c.fail("该订单已投诉")
            o.complaint = Complaint(c.must("reason", "请选择原因"), c.must("remark", "请输入说明"), c.b("attach").orEmpty(), now())
            null
        }
        r.on("GET", "/v1/user/service/order/complain") { c ->
            val f = orderOf(c).complaint ?: c.fail("暂无投诉", "404", 404)
            obj("reason" to f.reason, "remark" to f.remark, "attach" to f.attach, "create_time" to f.create_time, "user_status" to f.user_status)
        }
        r.on("PUT", "/v1/user/service/order/complain/cancel") { c ->
            val f = orderOf(c).complaint?.takeIf { it.user_status == "1" } ?: c.fail("当前没有可取消的投诉")
            f.user_status = "2"
            null
        }
        r.on("GET", "/v1/user/service/order/reasons") { c ->
            dataList(s.seed.getAsJsonObject("service_reasons")?.getAsJsonArray(c.q("type") ?: "refund")
                ?.mapIndexed { i, t -> obj("id" to i + 1, "title" to t.asString, "type" to (c.q("type") ?: "refund")) } ?: emptyList())
        }
        r.on("POST", "/v1/user/service/evaluate") { c ->
            val u = c.user; val o = orderOf(c)
            if (o.trade != "128") c.fail("订单完成后才能评价")
            if (o.evaluateId != "0") c.fail("该订单已评价")
            val score = c.b("score")?.toDoubleOrNull()?.toInt()?.takeIf { it in 1..5 } ?: c.fail("请选择星级")
            val id = s.nextId().toString()
            reviews += obj("id" to id, "puid" to str(o.service, "puid"), "uid" to u.uid, "sn" to o.sn, "name" to u.nick_name, "avatar" to u.avatar,
                "score" to score, "content" to c.must("content", "请输入订单评价"), "create_time" to now())
            o.evaluateId = id; o.update = now()
            null
        }
        r.on("GET", "/v1/user/service/evaluates") { c ->
            val uid = c.user.uid.toString()
            counted(c, reviews.filter { str(it, "uid") == uid }.reversed().map { reviewOut(it) })
        }
    }

    /** a type-12 order card in the user's service notifications; "查看详情" opens the order */
    private fun notify(o: Order, text: String) = s.notify(o.uid, 6 /* ST_SYS_ORDER */, 12, toJson(obj(
        "title" to "服务订单通知", "text" to listOf(obj("value" to text, "size" to "14")),
        "item" to listOf(obj("label" to "服务项目", "value" to str(o.service, "title")), obj("label" to "预约时间", "value" to o.serviceTime),
            obj("label" to "订单编号", "value" to o.sn)),
        "type" to "1", "order" to obj("sn" to o.sn, "trade_status" to o.trade, "ctype" to o.ctype))))

    /** runs a worker step on order [sn] that must be in one of the statuses [from] */
    private fun step(sn: String, vararg from: String, f: Order.() -> Unit) = synchronized(s) {
        val o = orders[sn] ?: error("no service order $sn")
        check(o.trade in from) { "service order $sn is ${o.trade}, not ${from.toList()}" }
        o.f()
    }

    // ---- worker steps: only tests call them ----
    /** the worker of service [serviceId] makes an order of [quantity] for user [u] (ctype 2): unpaid until the user confirms it */
    fun workerOrder(u: User, serviceId: String, quantity: Int): String = synchronized(s) {
        val sv = services.first { str(it, "id") == serviceId }; val id = s.nextId().toString()
        Order(id, "L$id", u.uid, u.nick_name, sv, "0", now()).apply { this.quantity = quantity; ctype = "2"; orders[sn] = this }.sn
    }
    /** 16 -> 32: the worker takes the order */
    fun workerTake(sn: String) = step(sn, "16") { trade = "32"; take = now(); update = take; notify(this, "师傅已接单，将按预约时间上门服务") }
    /** 16 -> 130 (pay_status 64, rtype 2): the worker refuses the order; the money goes back with [refundDone] */
    fun workerRefuse(sn: String, reason: String) = step(sn, "16") {
        trade = "130"; payStatus = "64"; rtype = "2"; this.reason = reason; update = now()
        refunds += Refund("师傅拒单", reason, money(amount), money(amount), update); notify(this, "师傅已拒绝接单：$reason")
    }
    /** 80 -> 130 (pay_status 64, rtype 1) when [agree], else 70 (refund refused with [reason]) */
    fun workerRefund(sn: String, agree: Boolean, reason: String = "") = step(sn, "80") {
        update = now(); refunds.last().process += mapOf("name" to if (agree) "approve" else "refuse", "time" to s.now())
        if (agree) { trade = "130"; payStatus = "64" } else { trade = "70"; this.reason = reason }
        notify(this, if (agree) "师傅已同意退款，正在退款中" else "师傅拒绝了退款申请：$reason")
    }
    /** 130 with pay_status 64 -> pay_status 130: the refund has arrived */
    fun refundDone(sn: String) = step(sn, "130") {
        check(payStatus == "64") { "service order $sn has pay_status $payStatus" }
        payStatus = "130"; refundTime = now(); update = refundTime
        refunds.lastOrNull()?.process?.add(mapOf("name" to "finish", "time" to s.now()))
        notify(this, "退款已到账")
    }
}
