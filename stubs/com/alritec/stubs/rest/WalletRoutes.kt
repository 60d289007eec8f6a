// Part of the stand-in for the app's REST backend: the helper's money: bond (deposit) payments, details and refund,
// wallet balance, account details, pending settlements, frozen amounts with unfreeze requests, banks and bank cards.
package com.alritec.stubs.rest

import com.google.gson.JsonObject
import java.math.BigDecimal

class WalletRoutes(private val s: Store) {
    private val e get() = s.errand
    private fun JsonObject.str(k: String, def: String = "") = get(k)?.takeUnless { it.isJsonNull }?.asString ?: def
    private fun banks() = e.seed("banks").map { row("id" to it.str("id"), "title" to it.str("title"), "code" to it.str("code"), "icon" to it.str("icon")) }
    private fun Call.w() = e.worker(user)
    private fun Call.one(l: List<Row>, what: String) = l.firstOrNull { it["sn"] == q("sn") } ?: fail("${what}不存在")

    /** Luhn check of a card number */
    private fun luhn(n: String) = n.reversed().mapIndexed { i, ch -> (ch - '0').let { if (i % 2 == 1) (it * 2).let { d -> d / 10 + d % 10 } else it } }.sum() % 10 == 0

    fun register(r: Router) {
        val e = e
        // ---- bond ----
        r.on(e, "POST", "/v1/worker/task/bond") { c ->
            val w = c.w()
            val a = c.b("amount")?.trim()?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.stripTrailingZeros().scale() <= 0 } ?: c.fail("请输入正确保证金")
            if (e.bondStatus(w) == "2") c.fail("保证金退还中，暂不能缴纳", "60050")
            if (!w.bondPaid && a < BigDecimal(200)) c.fail("首次缴纳保证金不少于200元")
            c.estateId?.takeIf { it.isNotEmpty() && it != "0" }?.let { w.estate = it }
            mapOf("message" to "请支付保证金", "sn" to e.newBond(w, a))
        }
        r.on(e, "GET", "/v1/worker/task/bond") { c ->
            val w = e.workers[c.user.uid]
            linkedMapOf("amount" to plain(w?.bond ?: BigDecimal.ZERO), "status" to e.bondStatus(w), "sn" to (w?.refund?.sn ?: w?.bondSn ?: ""),
                "log" to (w?.refund?.logs ?: emptyList<Row>()))
        }
        r.on(e, "POST", "/v1/worker/task/bond/refund") { c ->
            val w = c.w()
            when (e.bondStatus(w)) { "2" -> c.fail("保证金正在退还中"); "-2", "-1" -> c.fail("您还没有缴纳保证金") }
            if (w.bond.signum() <= 0) c.fail("没有可退还的保证金")
            if (e.active(w) > 0) c.fail("您有进行中的订单，暂不能退还保证金")
            if (e.orders.values.any { it.worker === w && it.complaint?.status.let { s -> s == "1" || s == "64" } }) c.fail("您有未处理的投诉，暂不能退还保证金")
            w.refund = Refund(e.sn("R"), w.bond).also { it.logs.add(e.refundLog(w, it, "1", "申请退还保证金")) }
            null
        }
        r.on(e, "GET", "/v1/worker/task/bond/logs") { c -> dataOf(e.workers[c.user.uid]?.bondLogs ?: emptyList<Row>()) }

        // ---- wallet ----
        r.on(e, "GET", "/v1/worker/finance/balance") { c ->
            val u = c.user; val w = e.workers[u.uid]; val z = BigDecimal.ZERO
            row("eid" to "E${u.uid}", "amount" to money(w?.balance ?: z), "uid" to u.uid.toString(), "pwd" to "-1",
                "lock" to money(w?.lock ?: z), "settle" to money(w?.settle ?: z), "amt2" to "0.00", "amt3" to "0.00", "amt4" to "0.00")
        }
        r.on(e, "GET", "/v1/worker/finance/transactions") { c -> countOf((e.workers[c.user.uid]?.txs ?: emptyList<Row>()).filter { it["create_time"]!!.startsWith(c.q("month") ?: "") }) }
        r.on(e, "GET", "/v1/worker/finance/transaction") { c -> c.one(c.w().txs, "明细") }
        r.on(e, "GET", "/v1/worker/finance/settlements") { c -> countOf(e.workers[c.user.uid]?.settlements ?: emptyList<Row>()) }
        r.on(e, "GET", "/v1/worker/finance/settlement") { c -> c.one(c.w().settlements, "结算单") }
        r.on(e, "GET", "/v1/worker/finance/exceptions") { c -> countOf(e.workers[c.user.uid]?.frozen ?: emptyList<Row>()) }
        r.on(e, "GET", "/v1/worker/finance/exception") { c -> c.one(c.w().frozen, "冻结记录") }
        r.on(e, "GET", "/v1/worker/finance/exception/logs") { c -> countOf(e.frozenLogs[c.one(c.w().frozen, "冻结记录")["sn"]] ?: emptyList<Row>()) }
        r.on(e, "POST", "/v1/worker/finance/exception/revoke") { c ->
            val f = c.w().frozen.firstOrNull { it["sn"] == c.b("sn") } ?: c.fail("冻结记录不存在")
            when (f["status"]) { "1" -> c.fail("该金额已解冻"); "-2", "-1" -> c.fail("已提交解冻申请，请等待处理") }
            val reason = c.b("reason")?.trim().orEmpty().ifEmpty { c.fail("请选择原因") }
            val remark = c.b("remark")?.trim().orEmpty().ifEmpty { c.fail("请输入说明") }
            f["status"] = "-2"
            e.frozenLog(f["sn"]!!, "-2", "1", reason, remark, c.abs(c.b("attach") ?: c.b("imgs")))
            null
        }
        r.on(e, "GET", "/v1/worker/finance/config/reasons") { c ->
            countOf(e.seed("finance_reasons").filter { c.q("type").isNullOrEmpty() || it.str("type") == c.q("type") }
                .mapIndexed { i, o -> row("id" to o.str("id"), "index" to "$i", "title" to o.str("title")) })
        }

        // ---- banks and cards ----
        r.on(e, "GET", "/v1/finance/banks") { countOf(banks()) }
        r.on(e, "GET", "/v1/worker/finance/bankcards") { c -> countOf(e.workers[c.user.uid]?.cards ?: emptyList<Row>()) }
        r.on(e, "POST", "/v1/worker/finance/bankcard") { c ->
            val w = c.w()
            val bank = banks().firstOrNull { it["id"] == c.b("bankid") } ?: c.fail("请选择开户行")
            val holder = c.b("holder")?.trim().orEmpty().ifEmpty { c.fail("请输入持卡人姓名") }
            if (w.user.f("name").isNotEmpty() && holder != w.user.f("name")) c.fail("持卡人须与实名认证姓名一致")
            val card = c.b("card")?.replace(" ", "").orEmpty()
            if (!card.matches(Regex("\\d{16,19}")) || !luhn(card)) c.fail("请输入正确的银行卡号")
            if (!c.b("phone").orEmpty().matches(Regex("1\\d{10}"))) c.fail("请输入正确的预留手机号")
            if (w.cards.any { it["card"] == card }) c.fail("该银行卡已绑定")
            w.cards.add(row("id" to s.nextId().toString(), "bankid" to bank["id"]!!, "eid" to w.eid, "bank_icon" to bank["icon"]!!,
                "bank" to bank["title"]!!, "card" to card))
            null
        }
    }
}
