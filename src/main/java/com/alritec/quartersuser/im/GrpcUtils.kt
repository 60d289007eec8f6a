/*
 * Creates the asynchronous gRPC stub for the chat service. getGrpcStub opens a new OkHttp channel
 * to the configured chat host and port, with TLS from getGrpcSSlFactory. It wraps the channel with
 * MyClientInterceptor, which carries the app name and access token as metadata. Each call builds a
 * fresh channel and re-reads the certificate and token.
 */
package com.alritec.quartersuser.im

import com.garrilio.baselibrary.config.BaseLibraryApplication
import com.garrilio.baselibrary.config.BaseLibraryConstant
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.R
import io.grpc.ClientInterceptors
import io.grpc.okhttp.OkHttpChannelBuilder
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import zome.chat.HandlerGrpc

class GrpcUtils {
    companion object {
        fun getGrpcStub(): HandlerGrpc.HandlerStub {
            // Keep-alive pings go out every 5 minutes and wait up to 5 minutes for a reply, and
            // retries allow up to 10 attempts. The authority override sets the name sent to the
            // server and checked against its certificate.
            val channel = OkHttpChannelBuilder.forAddress(BaseLibraryConstant.CHAT_HOST, BaseLibraryConstant.CHAT_PORT)
                .keepAliveTime(5, TimeUnit.MINUTES).keepAliveTimeout(5, TimeUnit.MINUTES)
                .enableRetry().maxRetryAttempts(10).usePlaintext()
                .overrideAuthority("chat-server.example")
                .sslSocketFactory(getGrpcSSlFactory())
                .build()

            val map: MutableMap<String, String> = HashMap()
            map["access-app"] = "user"
            // The token is read once here, so a stub built before the token changes keeps sending
            // the old value.
            map["access-token"] = BasePrefsUtils.getAccessToken()

            //构建拦截器 metadata的key必须小写
            val myClientInterceptor = MyClientInterceptor(map)

            return HandlerGrpc.newStub(ClientInterceptors.intercept(channel, myClientInterceptor))
        }

        /**
         * Trusts only chains ending in the certificate from the raw resource server, which is the
         * single entry of a fresh key store. No key managers are given, so no client certificate
         * is offered.
         */
        fun getGrpcSSlFactory(): SSLSocketFactory {
            val certificateInputStream = BaseLibraryApplication.BaseLibraryAppContext.resources.openRawResource(R.raw.server)
            val server = certificateInputStream.use { CertificateFactory.getInstance("X.509").generateCertificate(it) } as X509Certificate
            val certificateStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with nulls creates the empty store; setCertificateEntry fails on a key store
            // that was never loaded.
            certificateStore.load(null, null)
            certificateStore.setCertificateEntry("server", server)
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(certificateStore)
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagerFactory.trustManagers, null)
            return sslContext.socketFactory
        }
    }
}
