// Part of the stand-in for the app's REST backend: the cashier shared by every order kind. Nothing is ever paid by a
// third party here: WeChat and Alipay get their (unpaid) prepay data, and a payment turns paid only through
// store.markPaid (tests) or a balance payment the balance covers.
package com.alritec.stubs.rest

import com.alritec.stubs.rest.JsonKit.abs
import com.alritec.stubs.rest.JsonKit.dec
import com.alritec.stubs.rest.JsonKit.money
import com.alritec.stubs.rest.JsonKit.obj
import com.alritec.stubs.rest.JsonKit.toJson
import java.math.BigDecimal
import java.util.UUID

class PayRoutes(private val s: Store) {
    /** the wallet balance per uid; it starts at 0 and nothing in the app tops it up */
    val balance = HashMap<Int, BigDecimal>()
    private val subjects = mapOf("shop" to "商城订单", "life" to "生活服务订单", "errand" to "跑腿任务", "deposit" to "保证金")
    private val methods = listOf("余额支付" to "local", "微信支付" to "wechat", "支付宝支付" to "alipay").map { (t, n) ->
        obj("title" to t, "name" to n, "icon" to "/static/pay/$n.png", "desc" to if (n == "local") "使用账户余额支付" else "", "status" to "1")
    }

    private fun mine(c: Call): Payment {
        val sn = c.q("sn") ?: c.b("sn") ?: c.fail("缺少支付单号")
        return s.payment(sn)?.takeIf { it.uid == c.user.uid } ?: c.fail("支付单不存在", "404", 404)
    }

    fun register(r: Router) {
        r.route("GET", "/v1/user/finance/payment") { c ->
            val p = mine(c); val uid = c.user.uid
            abs(s, obj("amount" to p.amount, "promo_amount" to "0.00", "subject" to (subjects[p.kind] ?: "订单") + "支付",
                "message" to "请在30分钟内完成支付", "sn" to p.sn, "order_sn" to p.ref, "expire_time" to "",
                "balance" to obj("eid" to uid, "amount" to money(balance[uid] ?: BigDecimal.ZERO), "uid" to uid, "pwd" to "0",
                    "lock" to "0.00", "settle" to "0.00", "etype" to "1"),
                "methods" to methods))
        }
        r.route("POST", "/v1/user/finance/payment") { c ->
            val p = mine(c)
            if (p.paid) c.fail("该订单已支付")
            c.b("amount")?.takeIf { it.isNotBlank() && dec(it).compareTo(dec(p.amount)) != 0 }?.let { c.fail("支付金额不正确") }
            when (c.b("method")) {
                "local" -> {
                    val left = (balance[p.uid] ?: BigDecimal.ZERO) - dec(p.amount)
                    if (left.signum() < 0) c.fail("余额不足")
                    balance[p.uid] = left
                    s.markPaid(p.sn)
                    obj("message" to "支付成功", "data" to "", "sn" to p.sn, "type" to "")
                }
                "wechat" -> obj("message" to "请在微信中完成支付", "sn" to p.sn, "type" to "wechatsdk", "data" to toJson(obj(
                    "appid" to "", "partnerid" to "", "prepayid" to "wx" + p.sn, "noncestr" to UUID.randomUUID().toString().replace("-", ""),
                    "sign" to "", "timestamp" to System.currentTimeMillis() / 1000)))
                "alipay" -> obj("message" to "请在支付宝中完成支付", "sn" to p.sn, "type" to "alipayjsurl",
                    "data" to s.url("/alipay/" + p.sn))
                else -> c.fail("请选择支付方式")
            }
        }
        r.route("GET", "/v1/user/finance/payment/result") { c -> mine(c).let { obj("status" to if (it.paid) "128" else "1", "sn" to it.sn) } }
    }
}
