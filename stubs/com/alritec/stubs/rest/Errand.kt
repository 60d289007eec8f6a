// Part of the stand-in for the app's REST backend: the errand-market state shared by BangBangRoutes and
// WalletRoutes (orders, helpers, bond, wallet), one per Store, and the back-office steps tests may call.
package com.alritec.stubs.rest

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.WeakHashMap
import kotlin.random.Random

// weak both ways: the store keeps its Errand alive through the payment handlers it registers
private val errands = WeakHashMap<Store, WeakReference<Errand>>()
/** The errand-market state of this store, made on first use (it registers the "errand" and "deposit" payment handlers). */
val Store.errand: Errand get() = synchronized(errands) { errands[this]?.get() ?: Errand(this).also { errands[this] = WeakReference(it) } }

internal val G = Gson()
internal typealias Row = MutableMap<String, String>
internal fun row(vararg p: Pair<String, String>): Row = linkedMapOf(*p)
internal fun money(v: BigDecimal): String = v.setScale(2, RoundingMode.HALF_UP).toPlainString()
internal fun plain(v: BigDecimal): String = v.stripTrailingZeros().toPlainString()
internal fun countOf(l: List<Any>) = mapOf("count" to l.size.toString(), "data" to l)
internal fun dataOf(l: List<Any>) = mapOf("data" to l)
/** an uploaded path (or "|"-joined paths) as absolute URLs of this server */
internal fun Call.abs(p: String?): String = (p ?: "").split("|").filter { it.isNotBlank() }
    .joinToString("|") { if (it.startsWith("http")) it else "http://${headers["host"]}/${it.trimStart('/')}" }
internal fun num(s: String?): BigDecimal = s?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
/** a field of a User (whatever fields AccountRoutes gives it), "" if absent */
internal fun User.f(k: String): String = G.toJsonTree(this).asJsonObject[k]?.takeUnless { it.isJsonNull }?.asString ?: ""
private const val ISO = "yyyy-MM-dd'T'HH:mm:ss"
internal fun isoAt(ms: Long): String = SimpleDateFormat(ISO).format(Date(ms))
internal fun msOf(t: String): Long = if (t.isEmpty()) 0 else SimpleDateFormat(ISO).parse(t.replace(' ', 'T')).time
const val HOUR = 3600_000L

/** A helper (帮手): profile, real-name photos, bond and wallet of one uid. */
class Worker(val user: User, val create: String) {
    val uid get() = user.uid
    var nick = ""; var desc = ""; var tag = ""; var avatar = ""; var contract = ""; var estate = ""; var update = create
    var certImg = ""; var certTime = ""; var phoneChecked = false
    var bondStarted = false; var bondPaid = false; var bond: BigDecimal = BigDecimal.ZERO; var bondSn = ""
    var refund: Refund? = null
    val bondLogs = mutableListOf<Row>()
    var balance: BigDecimal = BigDecimal.ZERO; var settle: BigDecimal = BigDecimal.ZERO; var lock: BigDecimal = BigDecimal.ZERO
    val cards = mutableListOf<Row>(); val txs = mutableListOf<Row>(); val settlements = mutableListOf<Row>()
    val frozen = mutableListOf<Row>()
    val eid get() = "E$uid"
    val phone get() = contract.ifEmpty { user.phone }
    val name get() = nick.ifEmpty { user.nick_name }
}
class Refund(val sn: String, val amount: BigDecimal) { val logs = mutableListOf<Row>(); var done = false }

class Complaint(val id: Int, val order: Order, val create: String, val deadline: Long, val reason: String, val content: String,
                val penalty: BigDecimal) {
    var status = "1"; var fbRemark = ""; var fbContent = ""; var fbTime = ""; var apRemark = ""; var apContent = ""; var apTime = ""
    var imgs = ""; var apImgs = ""
}

class Order(val id: Int, val sn: String, val publisher: User, val estate: String, val create: String) {
    var cid = ""; var category = ""; var pcid = ""; var pcategory = ""; var title = ""; var content = ""
    var amount: BigDecimal = BigDecimal.ZERO; var rise: BigDecimal = BigDecimal.ZERO
    var imgs = ""; var reserveTime = ""; var picklimit = ""; var taskTime = ""
    var require = row(); var addr = mapOf<String, Row>()
    var paySn = ""; var payStatus = "1"; var status = "1"; var prev = ""; var worker: Worker? = null; var code = ""
    var payTime = ""; var takeTime = ""; var finishTime = ""; var cancelTime = ""; var cancelSubmit = ""; var cancelRefuse = ""
    var eval: Row? = null; var complaint: Complaint? = null
    val total get() = amount + rise
}

class Errand(val s: Store) {
    val workers = LinkedHashMap<Int, Worker>()
    val orders = LinkedHashMap<String, Order>()
    private val risePay = HashMap<String, BigDecimal>()             // pay sn of a commission rise -> amount
    private val bondPay = HashMap<String, Pair<Int, BigDecimal>>()   // pay sn of a bond payment -> (uid, amount)
    val frozenLogs = HashMap<String, MutableList<Row>>()

    init {
        s.onPaid("errand") { p -> synchronized(this) { paidOrder(p) } }
        s.onPaid("deposit") { p -> synchronized(this) { paidBond(p) } }
    }

    /** rows of a seed.json key */
    fun seed(key: String): List<JsonObject> = s.seed[key]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    fun iso(): String = s.now().replace(' ', 'T')
    fun ms(): Long = msOf(s.now())
    fun sn(prefix: String) = prefix + iso().filter { it.isDigit() } + s.nextId()
    fun code() = "%04d".format(Random.nextInt(10000))
    fun worker(u: User) = workers.getOrPut(u.uid) { Worker(u, iso()) }
    fun active(w: Worker) = orders.values.count { it.worker === w && it.status in ACTIVE }

    /** Bond status of MyBzjResp: -2 nothing started, -1 never paid, -3 below 200, 1 active, 2 refund in progress. */
    fun bondStatus(w: Worker?): String = when {
        w == null || !w.bondStarted -> "-2"
        w.refund?.done == false -> "2"
        !w.bondPaid -> "-1"
        w.bond < BigDecimal(200) -> "-3"
        else -> "1"
    }
    fun bondLog(w: Worker, type: String, amount: BigDecimal, remark: String, orderSn: String = "", trade: String = "") =
        w.bondLogs.add(0, row("id" to s.nextId().toString(), "wuid" to w.uid.toString(), "create_time" to iso(),
            "amount" to money(amount), "status" to "128", "type" to type, "sn" to sn("B"), "order_sn" to orderSn,
            "remark" to remark, "trade_sn" to trade, "balance" to money(w.bond)))

    fun newBond(w: Worker, amount: BigDecimal): String {
        w.bondStarted = true
        return s.newPayment(w.uid, plain(amount), "deposit", w.bondSn.ifEmpty { sn("BD").also { w.bondSn = it } })
            .also { bondPay[it] = w.uid to amount }
    }
    private fun paidBond(p: Payment) {
        val (uid, amount) = bondPay.remove(p.sn) ?: return
        val w = workers[uid] ?: return
        if (w.refund?.done == true) w.refund = null
        w.bond += amount; w.bondPaid = true
        bondLog(w, "1", amount, "缴纳保证金", trade = p.sn)
    }
    fun newRise(o: Order, amount: BigDecimal) =
        s.newPayment(o.publisher.uid, plain(amount), "errand", o.sn).also { risePay[it] = amount }
    private fun paidOrder(p: Payment) {
        val o = orders[p.ref] ?: return
        if (p.sn == o.paySn) { if (o.payStatus == "1") { o.payStatus = "128"; o.payTime = iso() } }
        else risePay.remove(p.sn)?.let { o.rise += it }
    }

    /** Moves every time-driven state on: unpaid orders close, unclaimed orders expire, complaints nobody answered take
     *  effect, settlements past due_time are paid into the wallet. */
    fun sweep() {
        val now = ms()
        for (o in orders.values) {
            if (o.payStatus == "1" && now > msOf(o.create) + PAY_MS) { o.payStatus = "160"; o.status = "160" }
            if (o.status == "1" && o.payStatus == "128" && now > msOf(o.payTime) + hours(o.picklimit, 24) * HOUR) o.status = "160"
            o.complaint?.let { if (it.status == "1" && now > it.deadline) rule(it, true, "超时未处理，投诉生效") }
        }
        for (w in workers.values) w.settlements.filter { it["status"] == "1" && now >= msOf(it["due_time"]!!) }.forEach { settle(w, it) }
    }

    /** A finished order's commission waits in settlement (待结算) for a day. */
    fun startSettlement(o: Order) {
        val w = o.worker ?: return
        val t = o.total
        w.settle += t
        w.settlements.add(0, row("sn" to sn("S"), "app" to "task", "app_sn" to o.sn, "trade_no" to o.paySn, "eid" to w.eid,
            "uid" to w.uid.toString(), "etype" to "1", "order_amount" to money(t), "settle_amount" to money(t),
            "create_time" to iso(), "update_time" to iso(), "due_time" to isoAt(ms() + 24 * HOUR), "status" to "1",
            "subject" to "${o.pcategory}-${o.category}", "type" to "1", "rate" to "0", "order_sn" to o.sn))
        o.complaint?.let { if (it.status == "1" || it.status == "64") freeze(o, it) }
    }
    private fun settle(w: Worker, st: Row) {
        val a = num(st["settle_amount"])
        w.settle -= a; w.balance += a
        st["status"] = "128"; st["update_time"] = iso()
        w.txs.add(0, row("uid" to w.uid.toString(), "sn" to sn("W"), "etype" to "1", "app" to "task", "app_sn" to st["order_sn"]!!,
            "create_time" to iso(), "amount" to money(a), "balance" to money(w.balance), "remark" to "订单收入-" + st["subject"], "type" to "1"))
    }

    /** A complaint against a finished order freezes its pending settlement (冻结金额, type 1 订单冻结). */
    fun freeze(o: Order, c: Complaint) {
        val w = o.worker ?: return
        val st = w.settlements.firstOrNull { it["order_sn"] == o.sn && it["status"] == "1" } ?: return
        val a = num(st["settle_amount"])
        st["status"] = "8"; w.settle -= a; w.lock += a
        w.frozen.add(0, row("sn" to sn("F"), "uid" to w.uid.toString(), "app" to "task", "create_time" to iso(), "amount" to money(a),
            "remark" to c.content, "type" to "1", "etype" to "1", "app_sn" to o.sn, "status" to "-4", "reason" to "订单被投诉：" + c.reason,
            "subject" to "${o.pcategory}-${o.category}"))
    }
    /** Back office (test hook): answers an unfreeze request, or any frozen amount: release puts it back into settlement. */
    fun decideFrozen(sn: String, release: Boolean, remark: String = if (release) "已解冻" else "申请被驳回") = synchronized(this) {
        val w = workers.values.firstOrNull { w -> w.frozen.any { it["sn"] == sn } } ?: error("no frozen amount $sn")
        val f = w.frozen.first { it["sn"] == sn }
        if (f["status"] == "1") return@synchronized
        frozenLog(sn, if (release) "1" else "-3", "2", remark, "")
        if (!release) { f["status"] = "-3"; return@synchronized }
        f["status"] = "1"
        val a = num(f["amount"]); w.lock -= a; w.settle += a
        w.settlements.firstOrNull { it["order_sn"] == f["app_sn"] && it["status"] == "8" }?.set("status", "1")
        sweep()
    }
    fun frozenLog(sn: String, status: String, op: String, reason: String, remark: String, attach: String = "") =
        frozenLogs.getOrPut(sn) { mutableListOf() }.add(0, row("id" to s.nextId().toString(), "sn" to sn, "create_time" to iso(),
            "reason" to reason, "remark" to remark, "attach" to attach, "status" to status, "op_type" to op, "op_id" to "0"))

    fun rule(c: Complaint, upheld: Boolean, remark: String) {
        if (c.status != "1" && c.status != "64") return
        val w = c.order.worker ?: return
        c.status = if (upheld) "128" else "130"; c.fbRemark = remark; c.fbContent = remark; c.fbTime = iso()
        if (upheld) {
            val fine = c.penalty.min(w.bond)
            w.bond -= fine
            bondLog(w, "3", fine, "投诉罚款", orderSn = c.order.sn)
        }
        w.frozen.filter { it["app_sn"] == c.order.sn && it["status"] != "1" }.forEach { decideFrozen(it["sn"]!!, true, "投诉已处理，解冻") }
    }

    /** Back office (test hook): moves the bond refund one step: submitted -> approved -> paid out (bond back to 0). */
    fun advanceBondRefund(uid: Int) = synchronized(this) {
        val w = workers[uid] ?: error("no helper $uid")
        val r = w.refund?.takeIf { !it.done } ?: error("no bond refund in progress")
        if (r.logs.size == 1) r.logs.add(refundLog(w, r, "64", "审核通过，退款中"))
        else {
            r.logs.add(refundLog(w, r, "128", "退款已到账")); r.done = true
            w.bond -= r.amount; w.bondPaid = false
            bondLog(w, "2", r.amount, "退还保证金", trade = r.sn)
        }
    }
    fun refundLog(w: Worker, r: Refund, status: String, remark: String) = row("id" to s.nextId().toString(), "wuid" to w.uid.toString(),
        "create_time" to iso(), "amount" to money(r.amount), "status" to status, "type" to "2", "sn" to r.sn, "order_sn" to "",
        "remark" to remark, "trade_sn" to "")

    /** Back office (test hook): settles one pending settlement now (as if its due_time had come). */
    fun settleNow(sn: String) = synchronized(this) {
        val w = workers.values.firstOrNull { w -> w.settlements.any { it["sn"] == sn } } ?: error("no settlement $sn")
        w.settlements.first { it["sn"] == sn }.takeIf { it["status"] == "1" }?.let { settle(w, it) }
    }

    companion object {
        const val PAY_MS = 30 * 60_000L
        val ACTIVE = setOf("32", "56", "72", "73", "96", "97")
        fun hours(t: String, def: Int) = Regex("\\d+").find(t)?.value?.toIntOrNull()?.takeIf { it > 0 } ?: def
    }
}

/** registers a handler that runs under the errand lock after the time-driven moves */
internal fun Router.on(e: Errand, method: String, path: String, h: (Call) -> Any?) =
    route(method, path) { c -> synchronized(e) { e.sweep(); h(c) } }
