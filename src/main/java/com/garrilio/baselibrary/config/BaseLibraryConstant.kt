package com.garrilio.baselibrary.config

/**
 * The one setting that points the app at its servers: the REST backend, the chat server and the
 * upload endpoint. They default to this machine; the system properties quarters.host,
 * quarters.rest.port, quarters.chat.port and quarters.upload.port change them, and tests set the
 * fields to the ports of the stand-ins they start.
 */
object BaseLibraryConstant {
    private val HOST: String = System.getProperty("quarters.host", "127.0.0.1")

    @JvmField
    var SERVICE_ADDRESS = "http://$HOST:${System.getProperty("quarters.rest.port", "8080")}/"

    @JvmField
    var CHAT_HOST = HOST

    @JvmField
    var CHAT_PORT = System.getProperty("quarters.chat.port", "50060").toInt()

    @JvmField
    var OSS_ENDPOINT = "http://$HOST:${System.getProperty("quarters.upload.port", "8080")}"
}
