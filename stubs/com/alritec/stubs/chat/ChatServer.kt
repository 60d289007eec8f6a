// Stands in for the app's chat server: the gRPC service zome.chat.Handler that im/GrpcUtils reaches
// (src/main/proto). In memory, over TLS for host chat-server.example with the certificate of
// src/main/res/raw/server and its key chat-server.key beside this file, both read from the project
// directory (user.dir). Callers are identified by the "access-token" metadata.
package com.alritec.stubs.chat

import com.google.protobuf.ByteString
import io.grpc.Context
import io.grpc.Contexts
import io.grpc.Metadata
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.Status
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.StreamObserver
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import zome.chat.ChatHandler.Ack
import zome.chat.ChatHandler.Empty
import zome.chat.ChatHandler.SubRequest
import zome.chat.ChatHandler.SyncRequest
import zome.chat.ChatHandler.SyncResponse
import zome.chat.ChatMessage
import zome.chat.ChatMessage.Message
import zome.chat.ChatMessage.Output
import zome.chat.ChatMessage.TargetType
import zome.chat.HandlerGrpc

class ChatServer(private val port: Int = 0, val userOfToken: (String) -> Int?, val groupMembers: (Int) -> List<Int>) {
    private var server: Server? = null
    private var seq = 0L // one counter for every message; guarded by this, as are the maps below
    private val inbox = HashMap<Int, MutableList<Message>>() // copies delivered to each user, ascending seq
    private val live = HashMap<Int, ServerCallStreamObserver<Output>>() // each user's Connect stream
    private val rooms = HashMap<Int, MutableList<Message>>() // TT_LIVE room history
    private val subscribers = HashMap<Int, MutableMap<Int, ServerCallStreamObserver<Output>>>() // room -> uid -> stream

    /** Starts on 127.0.0.1 and returns the bound port. */
    fun start(): Int {
        val dir = File(System.getProperty("user.dir"))
        val ssl = GrpcSslContexts.forServer(File(dir, "src/main/res/raw/server"), File(dir, "stubs/com/alritec/stubs/chat/chat-server.key")).build()
        val started = NettyServerBuilder.forAddress(InetSocketAddress(InetAddress.getLoopbackAddress(), port)).sslContext(ssl)
            .permitKeepAliveTime(1, TimeUnit.MINUTES).permitKeepAliveWithoutCalls(true)
            .addService(ServerInterceptors.intercept(Handler(), Auth())).build().start()
        server = started
        return started.port
    }

    /** Ends the Connect and Subscribe streams normally (the client reconnects on errors), then stops. */
    fun stop() {
        synchronized(this) {
            (live.values + subscribers.values.flatMap { it.values }).forEach { runCatching { it.onCompleted() } }
            live.clear()
            subscribers.clear()
        }
        server?.shutdownNow()?.awaitTermination(5, TimeUnit.SECONDS)
    }

    /** Whether [uid] has a live Connect stream (tests wait for it before sending). */
    fun isOnline(uid: Int) = synchronized(this) { uid in live }

    /** The users subscribed to TT_LIVE room [room]. */
    fun subscribersOf(room: Int) = synchronized(this) { subscribers[room]?.keys?.toSet().orEmpty() }

    /** Delivers a server-made message (e.g. a type-12 card JSON) from sender id 1 (the app's system id) to [uid]. */
    fun notify(uid: Int, senderType: ChatMessage.SenderType, type: Int, content: String) {
        val m = Message.newBuilder().setSender(ChatMessage.Sender.newBuilder().setId(1).setSenderType(senderType))
            .setTarget(ChatMessage.Target.newBuilder().setTargetId(uid).setTargetType(TargetType.TT_USER))
            .setTypeValue(type).setContent(ByteString.copyFromUtf8(content)).build()
        synchronized(this) { deliver(m, listOf(uid)) }
    }

    // Stamps seq, send_time and app; stores and pushes a copy to each recipient, and to the room if TT_LIVE.
    private fun deliver(m: Message, to: List<Int>): Long {
        val app = when (m.target.targetType) { TargetType.TT_SHOP -> "mall"; TargetType.TT_SERVICE -> "service"; TargetType.TT_TASK -> "task"; else -> "user" }
        val stamped = m.toBuilder().setSeq(++seq).setApp(app)
            .setSendTime(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())).build()
        for (uid in to) {
            val copy = stamped.toBuilder().setUid(uid).build()
            inbox.getOrPut(uid) { ArrayList() }.add(copy)
            live[uid]?.let { runCatching { it.onNext(Output.newBuilder().setData(copy.toByteString()).build()) } }
        }
        if (m.target.targetType == TargetType.TT_LIVE) {
            rooms.getOrPut(m.target.targetId) { ArrayList() }.add(stamped)
            subscribers[m.target.targetId]?.forEach { (uid, out) ->
                if (uid != m.sender.id) runCatching { out.onNext(Output.newBuilder().setData(stamped.toBuilder().setUid(uid).build().toByteString()).build()) }
            }
        }
        return stamped.seq
    }

    private inner class Handler : HandlerGrpc.HandlerImplBase() {
        override fun connect(request: Empty, responseObserver: StreamObserver<Output>) {
            val uid = UID.get()
            val out = responseObserver as ServerCallStreamObserver<Output>
            out.setOnCancelHandler { synchronized(this@ChatServer) { live.remove(uid, out) } }
            synchronized(this@ChatServer) { live.put(uid, out)?.let { runCatching { it.onCompleted() } } }
        }

        override fun sync(request: SyncRequest, responseObserver: StreamObserver<SyncResponse>) {
            val uid = UID.get()
            if (request.uid != uid) return responseObserver.onError(Status.PERMISSION_DENIED.withDescription("uid is not the caller's").asException())
            val data = synchronized(this@ChatServer) { inbox[uid].orEmpty().filter { it.seq > request.seq } }
            responseObserver.onNext(SyncResponse.newBuilder().addAllData(data).build())
            responseObserver.onCompleted()
        }

        override fun sendMessage(responseObserver: StreamObserver<Ack>): StreamObserver<Message> {
            val uid = UID.get()
            return object : StreamObserver<Message> {
                override fun onNext(m: Message) {
                    if (m.sender.id != uid) return responseObserver.onError(Status.PERMISSION_DENIED.withDescription("sender is not the caller").asException())
                    val to = when (m.target.targetType) {
                        TargetType.TT_USER, TargetType.TT_SHOP, TargetType.TT_SERVICE, TargetType.TT_TASK -> listOf(m.target.targetId)
                        TargetType.TT_GROUP, TargetType.TT_SYSGROUP -> groupMembers(m.target.targetId)
                        else -> emptyList()
                    }.filter { it != uid }
                    val seq = synchronized(this@ChatServer) { deliver(m, to) }
                    responseObserver.onNext(Ack.newBuilder().setStatus("SENT").setSeq(seq).setRequestId(m.requestId).build())
                }

                override fun onError(t: Throwable) {}

                override fun onCompleted() = responseObserver.onCompleted()
            }
        }

        override fun subscribe(request: SubRequest, responseObserver: StreamObserver<Output>) {
            val uid = UID.get()
            val out = responseObserver as ServerCallStreamObserver<Output>
            out.setOnCancelHandler { synchronized(this@ChatServer) { subscribers[request.subId]?.remove(uid, out) } }
            synchronized(this@ChatServer) {
                out.onNext(Output.newBuilder().addAllMessage(rooms[request.subId].orEmpty().map { it.toBuilder().setUid(uid).build() }).build())
                subscribers.getOrPut(request.subId) { HashMap() }.put(uid, out)?.let { runCatching { it.onCompleted() } }
            }
        }

        override fun unSubscribe(request: SubRequest, responseObserver: StreamObserver<Empty>) {
            val uid = UID.get()
            synchronized(this@ChatServer) { subscribers[request.subId]?.remove(uid)?.let { runCatching { it.onCompleted() } } }
            responseObserver.onNext(Empty.getDefaultInstance())
            responseObserver.onCompleted()
        }
    }

    // Puts the uid of the "access-token" metadata in the Context; UNAUTHENTICATED if the token is unknown.
    private inner class Auth : ServerInterceptor {
        override fun <Q, R> interceptCall(call: ServerCall<Q, R>, headers: Metadata, next: ServerCallHandler<Q, R>): ServerCall.Listener<Q> {
            val uid = headers.get(TOKEN)?.let(userOfToken)
                ?: return object : ServerCall.Listener<Q>() {}.also { call.close(Status.UNAUTHENTICATED.withDescription("unknown access-token"), Metadata()) }
            return Contexts.interceptCall(Context.current().withValue(UID, uid), call, headers, next)
        }
    }

    companion object {
        private val UID: Context.Key<Int> = Context.key("uid")
        private val TOKEN: Metadata.Key<String> = Metadata.Key.of("access-token", Metadata.ASCII_STRING_MARSHALLER)
    }
}
