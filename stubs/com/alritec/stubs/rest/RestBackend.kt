// Part of the stand-in for the app's REST backend: the HTTP server (JDK HttpServer on 127.0.0.1) that serves
// every route module, plus the upload target that OssPostPhotoUtils puts files to (any path outside /v1).
package com.alritec.stubs.rest

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.Executors

class RestBackend {
    val store = Store()
    val router = Router()
    val account = AccountRoutes(store)
    val house = HouseRoutes(store)
    val chat = ChatRoutes(store)
    val system = SystemRoutes(store)
    val bangbang = BangBangRoutes(store)
    val wallet = WalletRoutes(store)
    val shop = ShopRoutes(store)
    val life = LifeRoutes(store)
    val pay = PayRoutes(store)
    private var server: HttpServer? = null

    init {
        account.register(router)
        house.register(router)
        chat.register(router)
        system.register(router)
        bangbang.register(router)
        wallet.register(router)
        shop.register(router)
        life.register(router)
        pay.register(router)
    }

    /** Starts on 127.0.0.1:[port] (0 = a free port) and returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "rest-stand-in").apply { isDaemon = true } }
        s.createContext("/") { ex -> try { serve(ex) } finally { ex.close() } }
        s.start()
        server = s
        store.baseUrl = "http://127.0.0.1:${s.address.port}"
        return s.address.port
    }

    fun stop() { server?.stop(0); server = null }

    private fun serve(ex: HttpExchange) {
        val method = ex.requestMethod.uppercase()
        val path = ex.requestURI.rawPath
        val bytes = ex.requestBody.readBytes()
        if (Router.split(path).firstOrNull() != "v1") return upload(ex, method, path, bytes)
        val headers = Router.headersOf(ex)
        val query = Router.parseQuery(ex.requestURI.rawQuery)
        val (status, json) = synchronized(store) {
            router.handle(method, path) { ps ->
                Call(method, path, query, Router.parseBody(bytes), headers, store).also { it.params = ps }
            }
        }
        val out = json.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, out.size.toLong())
        ex.responseBody.write(out)
    }

    /** PUT stores the bytes under the path; GET serves them back; HEAD answers their headers. */
    private fun upload(ex: HttpExchange, method: String, path: String, bytes: ByteArray) {
        val key = "/" + Router.split(java.net.URLDecoder.decode(path, "UTF-8")).joinToString("/")
        when (method) {
            "PUT", "POST" -> {
                synchronized(store) { store.files[key] = (ex.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream") to bytes }
                ex.responseHeaders.add("ETag", "\"" + MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) } + "\"")
                ex.responseHeaders.add("x-oss-request-id", store.nextId().toString())
                ex.sendResponseHeaders(200, -1)
            }
            "GET", "HEAD" -> {
                val f = synchronized(store) { store.files[key] }
                // A missing object gets a bare 404 here, and a found one gets no ETag, unlike OSS,
                // which answers with an XML NoSuchKey error body and sends an ETag on GET and
                // HEAD.
                if (f == null) { ex.sendResponseHeaders(404, -1); return }
                ex.responseHeaders.add("Content-Type", f.first)
                if (method == "HEAD") {
                    ex.responseHeaders.add("Content-Length", f.second.size.toString())
                    ex.sendResponseHeaders(200, -1)
                } else {
                    ex.sendResponseHeaders(200, f.second.size.toLong())
                    ex.responseBody.write(f.second)
                }
            }
            else -> ex.sendResponseHeaders(405, -1)
        }
    }
}
