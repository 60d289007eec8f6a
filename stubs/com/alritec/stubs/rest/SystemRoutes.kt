// Part of the stand-in for the app's REST backend: system and home endpoints: upload credentials in the shape of
// Aliyun STS (the upload target is this server, see RestBackend), the release check, banners, and feedback.
// The home grids and footprints are served by ShopRoutes and LifeRoutes, which own those categories and visits.
package com.alritec.stubs.rest

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import javax.imageio.ImageIO

class SystemRoutes(private val s: Store) {
    /** the feedback received, oldest first (tests read it) */
    val feedback = mutableListOf<Map<String, String>>()

    init { // the banner images of seed.json are served by the upload target: plain coloured pictures
        s.seedRows("banners").forEachIndexed { i, b ->
            val img = BufferedImage(640, 300, BufferedImage.TYPE_INT_RGB)
            img.createGraphics().apply { color = Color.getHSBColor(i * 0.3f, 0.5f, 0.9f); fillRect(0, 0, 640, 300); dispose() }
            s.files["/" + b["source"]!!.trimStart('/')] = "image/png" to ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }
    }

    fun register(r: Router) {
        r.route("GET", "/v1/system/aliosssts") { c ->
            c.user
            val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            mapOf("StatusCode" to "200", "AccessKeyId" to "STS." + UUID.randomUUID().toString().replace("-", "").take(20),
                "AccessKeySecret" to UUID.randomUUID().toString().replace("-", ""),
                "SecurityToken" to UUID.randomUUID().toString() + UUID.randomUUID().toString(),
                "Expiration" to iso.format(Date(System.currentTimeMillis() + HOUR)))
        }
        r.route("GET", "/v1/system/release") { c ->
            val v = s.version
            mapOf("platform" to (c.q("platform") ?: "android"), "version_num" to v.version_num, "low_version" to v.low_version,
                "status" to v.status, "hint" to v.hint, "download_link" to v.download_link)
        }
        r.route("GET", "v1/public/system/advertises") { c ->
            val city = c.q("cityCode").orEmpty()
            c.counted(s.seedRows("banners").filter { it["city_code"].isNullOrEmpty() || it["city_code"] == city }
                .map { mapOf("id" to it["id"]!!, "source" to s.url(it["source"]!!)) })
        }
        r.route("GET", "/v1/system/feedbackclass") { c -> c.user; c.counted(s.seedRows("feedback_classes")) }
        r.route("POST", "/v1/user/feedback") { c ->
            val u = c.user
            feedback += mapOf("id" to s.nextId().toString(), "uid" to u.uid.toString(), "title" to c.need("title", "请选择原因"),
                "content" to c.need("content", "请输入说明"), "imgs" to c.b("imgs").orEmpty(), "create_time" to s.now())
            mapOf("message" to "提交成功")
        }
    }
}
