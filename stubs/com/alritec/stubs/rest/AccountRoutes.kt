// Part of the stand-in for the app's REST backend: accounts (SMS codes, login by password / code / WeChat,
// register, tokens, profile, real name, passwords, WeChat and phone binding). The SMS gateway and WeChat's
// sign-in are outside services: a code is kept in Store.smsCodes instead of being sent, and a WeChat
// authorisation code "wx-<openid>" stands for the WeChat identity <openid>.
package com.alritec.stubs.rest

import java.util.Calendar
import kotlin.random.Random

class AccountRoutes(private val s: Store) {
    /** forgotten-password sessions by device-id: the phone of step 1, and whether step 2 passed */
    private class Forget(val phone: String, var checked: Boolean = false)
    private val forgets = HashMap<String, Forget>()

    private fun tokens(u: User) = s.newToken(u).let { mapOf("access_token" to it.first, "refresh_token" to it.second) }
    private fun byPhone(phone: String) = s.users.firstOrNull { it.phone == phone && phone.isNotEmpty() }
    fun newUser(phone: String, password: String? = null, source: String = "1") =
        User(s.nextId(), phone, password, if (phone.length >= 4) "用户" + phone.takeLast(4) else "用户", "", s.now(),
            register_source = source).also { s.users += it }

    private fun Call.checkCode(key: String, code: String?) {
        if (code.isNullOrBlank()) fail("请输入验证码")
        if (s.smsCodes[key] != code) fail("验证码错误")
        s.smsCodes.remove(key)
    }
    private fun Call.phone(v: String?): String = v?.trim()?.takeIf { Regex("1\\d{10}").matches(it) } ?: fail("手机号格式不正确")
    /** the app sends the MD5 of the password; one screen sends it plain */
    private fun samePassword(stored: String?, sent: String?) =
        stored != null && sent != null && (stored.equals(sent, true) || stored.equals(md5(sent), true))
    private fun Call.wechat(code: String?): String =
        code?.takeIf { it.startsWith("wx-") && it.length > 3 }?.substring(3) ?: fail("微信授权失败")

    fun profile(u: User): Map<String, String> = mapOf(
        "uid" to u.uid.toString(), "user_name" to u.phone.ifEmpty { "wx_" + u.wechat_id }, "nick_name" to u.nick_name,
        "phone" to u.phone, "gender" to u.gender, "avatar" to u.avatar, "birthday" to u.birthday,
        "create_time" to u.create_time, "update_time" to u.update_time, "name" to u.name, "wechat_id" to u.wechat_id,
        "wechat_name" to u.wechat_name, "register_source" to u.register_source,
        "is_pwd" to if (u.password.isNullOrEmpty()) "-1" else "1", "status" to u.status, "is_worker" to u.is_worker,
        "units" to s.houses.count { it.uid == u.uid }.toString(),
        "age" to (u.cert_no.takeIf { it.length == 18 }?.substring(6, 10)?.toIntOrNull()
            ?.let { Calendar.getInstance().get(Calendar.YEAR) - it }?.toString() ?: "0"),
        "is_cert" to u.is_cert)

    fun register(r: Router) {
        r.route("GET", "/v1/passport/captcha") { c ->
            val phone = c.phone(c.q("identifier"))
            s.smsCodes[phone] = "%04d".format(Random.nextInt(10000))
            mapOf("message" to "验证码已发送")
        }
        r.route("POST", "/v1/passport/login") { c ->
            val id = c.b("identifier")
            val cert = c.b("certificate")
            when (c.b("identity_type")) {
                "3" -> {
                    val u = byPhone(c.phone(id)) ?: c.fail("该手机号未注册")
                    if (u.password.isNullOrEmpty()) c.fail("未设置密码，请使用验证码登录")
                    if (!samePassword(u.password, cert)) c.fail("账号或密码错误")
                    tokens(u)
                }
                "1" -> {
                    val phone = c.phone(id)
                    c.checkCode(phone, cert)
                    tokens(byPhone(phone) ?: newUser(phone))
                }
                "2" -> {
                    val openid = c.wechat(cert ?: id)
                    tokens(s.users.firstOrNull { it.wechat_id == openid }
                        ?: newUser("", source = "2").also { it.wechat_id = openid; it.wechat_name = "微信用户$openid"; it.nick_name = it.wechat_name })
                }
                else -> c.fail("不支持的登录方式")
            }
        }
        r.route("POST", "/v1/passport/register") { c ->
            val phone = c.phone(c.b("identifier"))
            val pwd = c.b("certificate")?.takeIf { it.isNotBlank() } ?: c.fail("请输入密码")
            if (byPhone(phone) != null) c.fail("该手机号已注册")
            c.checkCode(phone, c.b("captcha"))
            tokens(newUser(phone, pwd))
        }
        r.route("POST", "/v1/passport/token") { c ->
            val (a, rt) = s.refreshToken(c.need("token")) ?: c.fail("登录已过期", "401", 401)
            mapOf("access_token" to a, "refresh_token" to rt)
        }
        r.route("GET", "/v1/user/account/profile") { c -> profile(c.user) }
        r.route("PUT", "/v1/user/account/profile") { c ->
            val u = c.user
            c.b("nick_name")?.let { u.nick_name = it.trim().ifEmpty { c.fail("昵称不能为空") } }
            c.b("gender")?.let { u.gender = it }
            c.b("avatar")?.let { u.avatar = it }
            c.b("birthday")?.let { u.birthday = it }
            u.update_time = s.now()
            mapOf("message" to "修改成功")
        }
        r.route("POST", "/v1/user/account/certification") { c ->
            val u = c.user
            val name = c.need("name", "请输入真实姓名")
            val no = c.need("cert_no", "请输入身份证").uppercase()
            if (!Regex("\\d{17}[\\dX]").matches(no)) c.fail("身份证号码格式不正确")
            if (u.is_cert == "1") c.fail("已实名认证")
            u.name = name; u.cert_no = no; u.is_cert = "1"; u.update_time = s.now()
            mapOf("message" to "认证成功")
        }
        r.route("PUT", "/v1/user/account/password") { c ->
            val u = c.user
            val next = c.need("newpassword", "请输入新密码")
            if (!u.password.isNullOrEmpty() && !samePassword(u.password, c.b("password"))) c.fail("原密码错误")
            u.password = next; u.update_time = s.now()
            mapOf("message" to "修改成功")
        }
        val forget: (Call) -> Any? = { c ->
            val key = c.deviceId ?: ""
            when (c.b("step")) {
                "1" -> {
                    val phone = c.phone(c.b("phone"))
                    if (byPhone(phone) == null) c.fail("该手机号未注册")
                    s.userOfToken(c.headers["access-token"].orEmpty())?.let { if (it.phone != phone) c.fail("请输入本账号绑定的手机号") }
                    forgets[key] = Forget(phone)
                    s.smsCodes[key] = "%04d".format(Random.nextInt(10000))
                    mapOf("message" to "验证码已发送")
                }
                "2" -> {
                    val f = forgets[key] ?: c.fail("请先获取验证码")
                    c.checkCode(key, c.b("captcha"))
                    f.checked = true
                    mapOf("message" to "验证成功")
                }
                "3" -> {
                    val f = forgets[key]?.takeIf { it.checked } ?: c.fail("请先验证手机号")
                    val u = byPhone(f.phone) ?: c.fail("该手机号未注册")
                    u.password = c.need("password", "请输入密码"); u.update_time = s.now()
                    forgets.remove(key)
                    mapOf("message" to "密码已重置")
                }
                else -> c.fail("步骤错误")
            }
        }
        r.route("POST", "/v1/passport/password/forget", forget)
        r.route("POST", "/v1/user/account/password/forget", forget)
        r.route("PUT", "/v1/user/account/wechat") { c ->
            val u = c.user
            val openid = c.wechat(c.b("code"))
            if (s.users.any { it.wechat_id == openid && it !== u }) c.fail("该微信已绑定其他账号")
            u.wechat_id = openid; u.wechat_name = "微信用户$openid"; u.update_time = s.now()
            mapOf("message" to "绑定成功")
        }
        r.route("POST", "/v1/user/account/unbind") { c ->
            val u = c.user
            if (c.b("identity_type") != "2") c.fail("不支持的解绑类型")
            if (u.wechat_id.isEmpty()) c.fail("未绑定微信")
            if (u.phone.isEmpty()) c.fail("请先绑定手机号")
            u.wechat_id = ""; u.wechat_name = ""; u.update_time = s.now()
            mapOf("message" to "解绑成功")
        }
        // Binds a phone to the signed-in (WeChat) account. If the phone belongs to another account, nothing
        // changes until the call is repeated with merge ("1"/"yes"): then the WeChat identity moves to that
        // account, the signed-in one is closed, and the tokens returned are those of the phone's account.
        // The app asks to merge after each bind, with the same code, so only the merge spends the code.
        r.route("POST", "/v1/user/account/phone") { c ->
            val u = c.user
            val phone = c.phone(c.b("value"))
            val other = byPhone(phone)?.takeIf { it !== u }
            val merge = c.b("merge") == "1" || c.b("merge") == "yes"
            if (merge) c.checkCode(phone, c.b("captcha"))
            else if (s.smsCodes[phone] != c.b("captcha")) c.fail("验证码错误")
            when {
                other == null -> { u.phone = phone; u.update_time = s.now(); tokens(u) }
                !merge -> tokens(u)
                else -> {
                    if (u.wechat_id.isNotEmpty()) { other.wechat_id = u.wechat_id; other.wechat_name = u.wechat_name }
                    other.update_time = s.now()
                    s.users.remove(u); s.dropTokens(u.uid)
                    tokens(other)
                }
            }
        }
    }
}
