/*
 * Subscribes to a group's public chat stream over gRPC and forwards each pushed output to the
 * view, first as a batch of messages and then as one message parsed from its data bytes.
 * CancleSubscribeGroup builds the same SubRequest, so both methods must keep the same id
 * conversion and the "public" type.
 */
package com.alritec.quartersuser.mvp.chat

import android.util.Log

import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.ext.getMyData
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.im.GrpcUtils

import io.grpc.stub.StreamObserver

import zome.chat.ChatHandler
import zome.chat.ChatMessage

class NewChatPresenter : BasePresenter<NewChatView>() {

    fun SubscribeGroup(groupId: String) {
        val subReq = ChatHandler.SubRequest.newBuilder().setSubId(groupId.toIntMy()).setType("public").build()

        GrpcUtils.getGrpcStub()
            .subscribe(subReq, object : StreamObserver<ChatMessage.Output> {
                override fun onNext(value: ChatMessage.Output?) {
                    // A null push is skipped and the view is not called.
                    value?.let {
                        val list = ArrayList<MyAllChatMessageResp>()
                        for (message in it.messageList) {
                            list.add(message.getMyData())
                        }
                        // An empty batch is not sent, so getLtsMsgList only receives non-empty
                        // lists.
                        if (list.size > 0) {
                            mView.getLtsMsgList(list)
                        }
                        // This runs on every push, even with no batch; empty data bytes parse to a
                        // default Message.
                        mView.getLtsMsgData(ChatMessage.Message.parseFrom(it.data).getMyData())
                    }
                }

                // Errors are only logged and the view is not told.
                override fun onError(t: Throwable?) {
                    Log.e("公共群消息：","失败")
                }

                override fun onCompleted() {}
            })
    }

    fun CancleSubscribeGroup(groupId: String){
        val subReq = ChatHandler.SubRequest.newBuilder().setSubId(groupId.toIntMy()).setType("public").build()

        GrpcUtils.getGrpcStub().unSubscribe(subReq,object :StreamObserver<ChatHandler.Empty>{
            override fun onNext(value: ChatHandler.Empty?) {
                Log.e("公共群消息:","取消订阅成功")
            }

            override fun onError(t: Throwable?) {
                Log.e("公共群消息:","取消订阅失败")
            }

            override fun onCompleted() {
            }

        })
    }
}
