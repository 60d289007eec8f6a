/*
 * A gRPC client interceptor that wraps each new call, so that when the call starts the map's
 * entries are added to its outgoing metadata.
 */
package com.alritec.quartersuser.im

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor

/**
 * Adds every entry of the map to each call as ASCII metadata (keys must be lower case).
 */
class MyClientInterceptor(private val headers: MutableMap<String, String>) : ClientInterceptor {
    override fun <ReqT, RespT> interceptCall(method: MethodDescriptor<ReqT, RespT>, callOptions: CallOptions, next: Channel): ClientCall<ReqT, RespT> {
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            override fun start(responseListener: Listener<RespT>, metadata: Metadata) {
                // The map is read at each call start, so later changes to it reach later calls;
                // put appends, so a key already present gets a second value.
                for ((key, value) in headers) {
                    metadata.put(Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER), value)
                }
                super.start(responseListener, metadata)
            }
        }
    }
}
