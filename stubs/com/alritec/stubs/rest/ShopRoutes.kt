// Part of the stand-in for the app's REST backend: the mall (categories, shops, products, cart, delivery addresses,
// shop orders, refunds, evaluations, footprints). The merchant's side is not in the app: tests drive it through the
// plain merchant* functions below.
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

class ShopRoutes(private val s: Store) {
    class Address(val id: String, val uid: String, var name: String, var address: String, var default: String,
                  var phone: String, var remark: String)
    class CartRow(val id: String, val uid: Int, val product: JsonObject, var number: Int)
    class Refund(val id: String, val sn: String, var amount: String, val reason: String, val create_time: String) {
        val process = mutableListOf(mapOf("name" to "submit", "time" to create_time.replace('T', ' ')))
        var refuse_reason = ""; var deduct_amount = "0.00"; var deduct_remark = ""
    }
    class Order(val id: String, val sn: String, val uid: Int, val shop: JsonObject, val type: String, val deliveryType: String,
                val items: List<JsonObject>, val remark: String, val buyer: JsonObject, val selfpick: String,
                val goods: BigDecimal, val fee: BigDecimal, val paySn: String, val estate: String, val create: String) {
        var status = "10"; var update = create; var payTime = ""; var take = ""; var confirm = ""; var code = ""
        var comment = "0"; var deliveryStatus = "0"; var deliveryTitle = ""; var urges = 0; var refund: Refund? = null
    }

    private val categories = arr(s.seed, "mall_categories")
    private val shops = arr(s.seed, "shops")
    private val products = arr(s.seed, "products")
    private val cart = mutableListOf<CartRow>()
    private val addresses = mutableListOf<Address>()
    val orders = LinkedHashMap<String, Order>()
    /** ShopsHomePjDataDataResp rows */
    private val evals = mutableListOf<JsonObject>()
    /** uid to (shop id to last visit) */
    private val footmarks = HashMap<Int, LinkedHashMap<String, String>>()

    init {
        s.onPaid("shop") { p ->
            synchronized(s) { orders[p.ref]?.takeIf { it.status == "10" }?.apply { status = "20"; payTime = now(); update = payTime } }
        }
    }

    private fun now() = s.now().replace(' ', 'T')
    private fun Router.on(m: String, p: String, h: (Call) -> Any?) = route(m, p) { abs(s, h(it)) }
    private fun Call.must(name: String, message: String) = b(name)?.takeIf { it.isNotBlank() } ?: fail(message)

    private fun shop(id: String?) = shops.firstOrNull { str(it, "id") == id }
    private fun product(id: String?) = products.firstOrNull { str(it, "id") == id }
    private fun shopEvals(shopId: String) = evals.filter { str(it, "shop_id") == shopId }
    private fun avg(es: List<JsonObject>, def: String) =
        if (es.isEmpty()) def else String.format("%.1f", es.map { dec(str(it, "score")).toDouble() }.average())

    private fun shopOut(sh: JsonObject) = pick(sh, "id title logo spid scid sscid status rating score address contract phone imgs " +
            "type comments verify remark main_cate sub_cate platenumber location notice service_time level withdraw shop_collect " +
            "face sales orders cert_verify balance province_code city_code area_code",
        "comments" to shopEvals(str(sh, "id")).size, "verify" to "1", "cert_verify" to "1",
        "delivery" to pick(sh.getAsJsonObject("delivery"), "start_amount free order fee task_fee"))

    private fun productOut(p: JsonObject): JsonObject {
        val sh = shop(str(p, "shop_id"))
        val es = evals.filter { str(it, "product_id") == str(p, "id") }
        return pick(p, "id title cid shop_id shop_name imgs type content status sale_status display_price price comments score " +
                "rating category stock desc sales shop_collect delivery",
            "shop_name" to str(sh, "title"), "status" to "1", "sale_status" to "1", "comments" to es.size,
            "score" to avg(es, "5.0"), "rating" to "5", "shop_collect" to "0", "delivery" to str(sh?.getAsJsonObject("delivery"), "fee"),
            "category" to sh?.let { arr(it, "category").firstOrNull { c -> str(c, "id") == str(p, "cid") } }?.let { str(it, "title") },
            "extend" to arr(p, "extend"))
    }

    /** a UserShopsItemResp row: a cart row, or a line of an order */
    private fun item(p: JsonObject, number: Int, id: String, orderId: String = "", sn: String = "") = obj(
        "id" to id, "order_id" to orderId, "product_id" to str(p, "id"), "desc" to str(p, "desc"), "number" to number,
        "product_title" to str(p, "title"), "imgs" to str(p, "imgs"), "category" to str(p, "type"), "sn" to sn,
        "display_price" to str(p, "display_price"), "shop_id" to str(p, "shop_id"), "content" to str(p, "content"),
        "price" to str(p, "price"), "stock" to str(p, "stock"))

    private fun categoryOut(c: JsonObject) = pick(c, "id title icon status pid name desc", "status" to "1")

    private fun orderOf(c: Call): Order {
        val sn = c.q("sn") ?: c.b("sn") ?: c.fail("缺少订单号")
        return orders[sn]?.takeIf { it.uid == c.user.uid } ?: c.fail("订单不存在", "404", 404)
    }

    private fun orderOut(o: Order) = obj("id" to o.id, "uid" to o.uid, "sn" to o.sn,
        "trade_no" to if (o.payTime.isEmpty()) "" else "T" + o.sn, "trade_status" to o.status, "remark" to o.remark,
        "shop_id" to str(o.shop, "id"), "is_comment" to o.comment,
        "amount" to obj("order_amount" to money(o.goods), "pay_amount" to money(o.goods + o.fee), "total_amount" to money(o.goods + o.fee)),
        "delivery" to obj("status" to o.deliveryStatus, "type" to o.deliveryType, "fee" to money(o.fee),
            "method" to if (o.deliveryType == "1") "商家配送" else "到店自取", "title" to o.deliveryTitle),
        "payment" to obj("status" to when { o.status == "200" -> "2"; o.payTime.isEmpty() -> "0"; else -> "1" },
            "type" to "", "pay_time" to o.payTime, "pay_no" to if (o.payTime.isEmpty()) "" else o.paySn),
        "time" to obj("confirm_time" to o.confirm, "take_time" to o.take, "create_time" to o.create,
            "selfpick_time" to o.selfpick, "update_time" to o.update),
        "shop" to pick(o.shop, "id title logo"), "buyer" to o.buyer, "items" to o.items, "x_estate_id" to o.estate,
        "pay_sn" to o.paySn, "code" to o.code, "type" to o.type)

    private fun myEval(e: JsonObject, u: User) = obj(
        "data" to obj("content" to str(e, "content"), "score" to str(e, "score"), "name" to u.nick_name,
            "avatar" to u.avatar, "create_time" to str(e, "create_time").replace(' ', 'T')), "reply" to emptyList<Any>())

    fun register(r: Router) {
        r.on("GET", "/v1/public/mall/category/recommend/list") { c -> counted(c, categories.map { categoryOut(it) }) }
        r.on("GET", "/v1/public/mall/category/recommend/home") { c ->
            counted(c, categories.filter { str(it, "home") == "1" }.map { categoryOut(it) })
        }
        r.on("GET", "/v1/user/mall/shops") { c ->
            c.user
            val spid = c.q("spid")
            counted(c, shops.filter { spid.isNullOrEmpty() || str(it, "spid") == spid }.map { shopOut(it) })
        }
        r.on("GET", "/v1/user/mall/shop/detail") { c ->
            val u = c.user
            val sh = shop(c.q("shop_id")) ?: c.fail("店铺不存在", "404", 404)
            val id = str(sh, "id")
            footmarks.getOrPut(u.uid) { LinkedHashMap() }.apply { remove(id); put(id, now()) }
            obj("shop" to shopOut(sh),
                "category" to arr(sh, "category").map { pick(it, "id title icon status pid name desc shop_id", "status" to "1", "pid" to "0", "shop_id" to id) },
                "product" to products.filter { str(it, "shop_id") == id }.map { productOut(it) })
        }
        r.on("GET", "/v1/mall/evaluates") { c ->
            val shopId = c.q("shop_id").orEmpty(); val productId = c.q("product_id").orEmpty()
            val es = evals.filter { (shopId.isEmpty() || str(it, "shop_id") == shopId) && (productId.isEmpty() || str(it, "product_id") == productId) }
                .reversed()
            fun n(f: (Int) -> Boolean) = es.count { f(dec(str(it, "score")).toInt()) }
            obj("count" to es.size, "new" to es.size, "negative" to n { it <= 2 }, "negative_reply" to 0, "middle" to n { it == 3 },
                "data" to es.map { obj("data" to it, "reply" to emptyList<Any>()) })
        }
        r.on("GET", "/v1/mall/refunditem") { _ ->
            dataList(s.seed.getAsJsonArray("mall_refund_reasons")?.mapIndexed { i, t -> obj("index" to i, "id" to i + 1, "title" to t.asString) } ?: emptyList())
        }

        // cart
        r.on("GET", "/v1/user/mall/cartget") { c ->
            val uid = c.user.uid; val shopId = c.q("shop_id"); val type = c.q("type").orEmpty()
            dataList(cart.filter { it.uid == uid && str(it.product, "shop_id") == shopId && (type.isEmpty() || str(it.product, "type") == type) }
                .map { item(it.product, it.number, it.id) })
        }
        r.on("GET", "/v1/user/mall/cart") { c ->
            val uid = c.user.uid
            counted(c, cart.filter { it.uid == uid }.groupBy { str(it.product, "shop_id") }.map { (shopId, rows) ->
                val sh = shop(shopId)
                obj("id" to shopId, "uid" to uid, "shop_id" to shopId, "shop_name" to str(sh, "title"), "shop_logo" to str(sh, "logo"),
                    "delivery" to str(sh?.getAsJsonObject("delivery"), "fee"), "items" to rows.map { item(it.product, it.number, it.id) })
            })
        }
        r.on("POST", "/v1/user/mall/cart") { c ->
            val uid = c.user.uid
            val p = product(c.b("product_id")) ?: c.fail("商品不存在")
            val add = c.b("number")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val row = cart.firstOrNull { it.uid == uid && it.product === p }
            if ((row?.number ?: 0) + add > dec(str(p, "stock")).toInt()) c.fail("库存不足")
            if (row != null) row.number += add else cart += CartRow(s.nextId().toString(), uid, p, add)
            null
        }
        r.on("PUT", "/v1/user/mall/cart") { c ->
            val uid = c.user.uid
            val p = product(c.b("product_id")) ?: c.fail("商品不存在")
            val n = c.b("number")?.toIntOrNull() ?: c.fail("数量不正确")
            if (n > dec(str(p, "stock")).toInt()) c.fail("库存不足")
            val row = cart.firstOrNull { it.uid == uid && it.product === p }
            when { n <= 0 -> row?.let { cart.remove(it) }; row != null -> row.number = n; else -> cart += CartRow(s.nextId().toString(), uid, p, n) }
            null
        }
        r.on("DELETE", "/v1/user/mall/cart") { c ->
            val uid = c.user.uid; val pid = c.q("product_id") ?: c.b("product_id")
            cart.removeAll { it.uid == uid && str(it.product, "id") == pid }
            null
        }

        // delivery addresses
        r.on("GET", "/v1/user/account/address") { c ->
            val uid = c.user.uid.toString()
            counted(c, addresses.filter { it.uid == uid }.sortedByDescending { it.default })
        }
        r.on("POST", "/v1/user/account/address") { c ->
            val uid = c.user.uid.toString()
            val a = Address(s.nextId().toString(), uid, c.must("name", "请输入联系人"), c.b("address").orEmpty(),
                if (addresses.none { it.uid == uid }) "1" else "0", c.must("phone", "请输入联系电话"), c.b("remark").orEmpty())
            addresses += a
            if (c.b("default") == "1") setDefault(a)
            null
        }
        r.on("PUT", "/v1/user/account/address") { c ->
            val uid = c.user.uid.toString()
            val a = addresses.firstOrNull { it.uid == uid && it.id == c.b("id") } ?: c.fail("地址不存在")
            c.b("name")?.let { a.name = it }; c.b("address")?.let { a.address = it }
            c.b("phone")?.let { a.phone = it }; c.b("remark")?.let { a.remark = it }
            if (c.b("default") == "1") setDefault(a)
            null
        }

        // orders
        r.on("POST", "/v1/user/mall/order") { c ->
            val u = c.user
            val lines = c.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("items")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.map { it.asJsonObject }?.filter { (str(it, "number").toIntOrNull() ?: 0) > 0 }.orEmpty()
            if (lines.isEmpty()) c.fail("请选择商品")
            val ps = lines.map { (product(str(it, "product_id")) ?: c.fail("商品不存在")) to str(it, "number").toInt() }
            val sh = shop(str(ps[0].first, "shop_id"))!!
            if (ps.any { str(it.first, "shop_id") != str(sh, "id") }) c.fail("不支持跨店铺结算")
            ps.firstOrNull { it.second > dec(str(it.first, "stock")).toInt() }?.let { c.fail(str(it.first, "title") + " 库存不足") }
            val type = if (ps.any { str(it.first, "type") == "2" }) "2" else "1"
            val dt = c.b("delivery_type")?.takeIf { it == "1" || it == "2" } ?: if (type == "2") "2" else "1"
            val buyer = if (type == "1" && dt == "1") {
                val a = addresses.firstOrNull { it.uid == u.uid.toString() && it.id == c.b("address_id") } ?: c.fail("请选择地址")
                obj("name" to a.name, "phone" to a.phone, "address" to a.address + a.remark)
            } else obj("name" to u.nick_name, "phone" to u.phone, "address" to "")
            val pick = c.b("selfpick_time").orEmpty()
            if (type == "1" && dt == "2" && pick.isBlank()) c.fail("请选择自取时间")
            val goods = ps.fold(BigDecimal.ZERO) { t, (p, n) -> t + dec(str(p, "price")) * n.toBigDecimal() }
            val d = sh.getAsJsonObject("delivery")
            val fee = if (type == "1" && dt == "1" && (dec(str(d, "free")).signum() == 0 || goods < dec(str(d, "free")))) dec(str(d, "fee")) else BigDecimal.ZERO
            val id = s.nextId().toString(); val sn = "M$id"
            val paySn = s.newPayment(u.uid, money(goods + fee), "shop", sn)
            orders[sn] = Order(id, sn, u.uid, sh, type, dt, ps.map { (p, n) -> item(p, n, s.nextId().toString(), id, sn) },
                c.b("remark").orEmpty(), buyer, pick, goods, fee, paySn, c.estateId ?: "0", now())
            cart.removeAll { row -> row.uid == u.uid && ps.any { it.first === row.product } }
            obj("message" to "下单成功", "sn" to paySn, "order_sn" to sn)
        }
        r.on("GET", "/v1/user/mall/orders") { c ->
            val uid = c.user.uid
            val want: (String) -> Boolean = when {
                c.q("filter") == "process" -> { st -> st in listOf("10", "20", "30", "60", "70", "71") }
                c.q("filter") == "refund" -> { st -> st in listOf("160", "161", "170", "200") }
                !c.q("trade_status").isNullOrEmpty() -> { st -> st == c.q("trade_status") }
                else -> { _ -> true }
            }
            counted(c, orders.values.filter { it.uid == uid && want(it.status) }.reversed().map { orderOut(it) })
        }
        r.on("GET", "/v1/user/mall/order") { c -> orderOut(orderOf(c)) }
        r.on("PUT", "/v1/user/mall/order/cancel") { c ->
            orderOf(c).apply { if (status != "10" && status != "20") c.fail("当前订单状态不能取消"); move("130") }
            null
        }
        r.on("PUT", "/v1/user/mall/order/urge") { c ->
            orderOf(c).apply { if (status != "20") c.fail("当前订单状态不能催单"); urges++ }
            null
        }
        r.on("PUT", "/v1/user/mall/order/confirm") { c ->
            orderOf(c).apply { if (status != "70" && status != "71") c.fail("当前订单状态不能确认完成"); move("100"); confirm = update }
            null
        }
        r.on("POST", "/v1/user/mall/order/refund") { c ->
            val o = orderOf(c)
            if (o.status !in listOf("30", "60", "70", "71")) c.fail("当前订单状态不能申请退款")
            val reason = c.must("remark", "请选择退款原因")
            val why = c.b("string").orEmpty().trim()
            o.refund = Refund(s.nextId().toString(), "R" + o.sn, money(o.goods + o.fee), if (why.isEmpty()) reason else "$reason：$why", now())
            o.move("160")
            null
        }
        r.on("GET", "/v1/user/mall/order/refund/detail") { c ->
            val o = orderOf(c); val f = o.refund ?: c.fail("暂无退款记录", "404", 404)
            obj("id" to f.id, "sn" to f.sn, "order_sn" to o.sn, "amount" to f.amount, "deduct_type" to "0", "deduct_amount" to f.deduct_amount,
                "deduct_remark" to f.deduct_remark, "process" to toJson(f.process), "reason" to f.reason, "order_amount" to money(o.goods + o.fee),
                "uid" to o.uid, "create_time" to f.create_time, "refuse_reason" to f.refuse_reason, "items" to o.items, "trade_status" to o.status)
        }
        r.on("POST", "/v1/user/mall/evaluate") { c ->
            val u = c.user; val o = orderOf(c)
            if (o.status != "100") c.fail("订单完成后才能评价")
            if (o.comment == "1") c.fail("该订单已评价")
            val rs = c.body?.asJsonObject?.get("reply")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()
            if (rs.isEmpty()) c.fail("请填写评价")
            val made = rs.map { e ->
                val line = o.items.firstOrNull { str(it, "product_id") == str(e, "product_id") } ?: c.fail("订单中没有该商品")
                val score = str(e, "score").toDoubleOrNull()?.toInt()?.takeIf { it in 1..5 } ?: c.fail("请选择评分")
                obj("id" to s.nextId(), "shop_id" to str(o.shop, "id"), "uid" to u.uid, "sn" to o.sn, "score" to score,
                    "create_time" to s.now(), "content" to str(e, "content"), "status" to "0", "user_type" to "0", "reply_id" to "0",
                    "product_id" to str(line, "product_id"), "muid" to "0", "imgs" to str(e, "imgs"), "append" to "", "avatar" to u.avatar,
                    "name" to u.nick_name, "shop_name" to str(o.shop, "title"), "product_name" to str(line, "product_title"),
                    "productimgs" to str(line, "imgs"), "product_price" to str(line, "price"))
            }
            evals += made; o.comment = "1"; o.update = now()
            null
        }
        r.on("GET", "/v1/user/mall/evaluates") { c ->
            val u = c.user
            counted(c, evals.filter { str(it, "uid") == u.uid.toString() }.reversed().map { myEval(it, u) })
        }
        r.on("GET", "/v1/user/mall/footmark") { c ->
            val uid = c.user.uid
            counted(c, footmarks[uid].orEmpty().entries.reversed().mapNotNull { (id, t) -> shop(id)?.let { sh ->
                obj("id" to id, "uid" to uid, "shop_id" to id, "shop_name" to str(sh, "title"), "shop_logo" to str(sh, "logo"),
                    "score" to str(sh, "score"), "location" to str(sh, "location"), "delivery" to str(sh.getAsJsonObject("delivery"), "fee"),
                    "withdraw" to "0", "create_time" to t, "update_time" to t)
            } })
        }
    }

    private fun setDefault(a: Address) = addresses.filter { it.uid == a.uid }.forEach { it.default = if (it === a) "1" else "0" }
    private fun Order.move(to: String) { status = to; update = now() }
    /** runs a merchant step on order [sn] that must be in one of the statuses [from] */
    private fun step(sn: String, vararg from: String, f: Order.() -> Unit) = synchronized(s) {
        val o = orders[sn] ?: error("no shop order $sn")
        check(o.status in from) { "shop order $sn is ${o.status}, not ${from.toList()}" }
        o.f()
    }

    // ---- merchant steps: only tests call them ----
    /** 20 -> 30: the shop takes the order; the pickup/verification code appears */
    fun merchantAccept(sn: String) = step(sn, "20") { move("30"); take = update; code = (100000 + s.nextId() % 900000).toString() }
    /** 30/60 -> 71: delivered, picked up or served; the user then confirms */
    fun merchantDone(sn: String) = step(sn, "30", "60") { move("71"); deliveryStatus = "2" }
    /** 160 -> 161 (agreed) or 170 (refused with [reason]) */
    fun merchantRefund(sn: String, agree: Boolean, reason: String = "") = step(sn, "160") {
        if (agree) move("161") else { move("170"); refund!!.refuse_reason = reason }
        refund!!.process += mapOf("name" to if (agree) "approve" else "refuse", "time" to s.now())
    }
    /** 161 -> 200: the money is back; [deduct] is kept back with [remark] */
    fun merchantRefunded(sn: String, deduct: String = "0", remark: String = "") = step(sn, "161") {
        move("200"); refund!!.apply { deduct_amount = money(dec(deduct)); deduct_remark = remark; amount = money(dec(amount) - dec(deduct)) }
    }
}
