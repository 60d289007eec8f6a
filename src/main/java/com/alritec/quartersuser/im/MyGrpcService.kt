/*
 * Keeps a chat connection open in a background service and stores incoming messages locally. On
 * creation it builds a gRPC stub, opens a streaming connect call with the service as observer, and
 * runs a one-off sync for the stored sequence number. Synced batches and live messages are saved
 * to ObjectBox. The saved sequence number is the state shared by both paths.
 */
package com.alritec.quartersuser.im

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.LogUtils
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.ext.IsGroupType
import com.alritec.quartersuser.ext.getChatFriendInfoData
import com.alritec.quartersuser.ext.getMyChatListData
import com.alritec.quartersuser.ext.getMyData
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.objectbox.ObjectBox
import com.alritec.quartersuser.utils.UserPrefsUtils
import io.grpc.stub.StreamObserver
import zome.chat.ChatHandler
import zome.chat.ChatMessage
import zome.chat.HandlerGrpc

class MyGrpcService : Service(),StreamObserver<ChatMessage.Output> {
    /**
     * Assigned in initGrpc during onCreate; the reconnect in onError reuses it, so it must be set
     * before any callback fires.
     */
    lateinit var stub: HandlerGrpc.HandlerStub

    override fun onCreate() {
        super.onCreate()
        LogUtils.print(Log.ERROR, "MyGrpcServiceinit", "初始化")
        initGrpc()
    }

    private fun initGrpc() {
        stub = GrpcUtils.getGrpcStub()
        // Live messages from this stream arrive in this class's onNext, errors in its onError.
        stub.connect(ChatHandler.Empty.getDefaultInstance(), this)
        // The request carries the user's uid and the last saved sequence number.
        val syncRequest = ChatHandler.SyncRequest.newBuilder().setUid(UserPrefsUtils.getLoginData().uid.toIntMy())
            .setSeq(UserPrefsUtils.getMsgSeqNum()).build()
        stub.sync(syncRequest, object : StreamObserver<ChatHandler.SyncResponse> {
            override fun onNext(value: ChatHandler.SyncResponse?) {
                value?.run {
                    // Empty batches are skipped, so the list always holds at least one element
                    // when its last index is read below.
                    if (this.dataList.size > 0) {
                        //当前不为空
                        var list = arrayListOf<MyAllChatMessageResp>()
                        dataList.forEach {
                            val msgData = ChatMessage.Message.parseFrom(it?.toByteString())
                            list.add(msgData.getMyData())
                        }
                        //设置最后一条的seq
                        val lastSeq = list[list.size - 1].seq.toLong()
                        // The saved sequence only moves forward here: with 10 saved and a last seq
                        // of 8, it stays 10.
                        if (lastSeq > UserPrefsUtils.getMsgSeqNum()) {
                            UserPrefsUtils.putMsgSeqNum(lastSeq)
                        }
                        // The whole batch is stored in one put call.
                        ObjectBox.store.boxFor(MyAllChatMessageResp::class.java).put(list)
                    }
                }

            }

            override fun onError(t: Throwable?) {
                LogUtils.print(Log.ERROR, "MyGrpcServiceinit", "syncError" + t)
            }

            override fun onCompleted() {
            }

        })
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Each bind returns a new binder object.
        return CustomBinder()
    }

    inner class CustomBinder : Binder() {
        /**
         * Lets a bound client reach this running service instance directly.
         */
        fun getService(): MyGrpcService = this@MyGrpcService
    }

    override fun onCompleted() {
    }

    override fun onNext(value: ChatMessage.Output) {
        // The output payload is parsed as a chat Message before mapping.
        val message = ChatMessage.Message.parseFrom(value.data)
        val myData = message.getMyData()
        EventBusUtils.post(EventMessage(EventButCode.GET_NEW_MSG, myData))
        //设置最后一条的seq
        UserPrefsUtils.putMsgSeqNum(myData.seq.toLong())
        // Only IllegalArgumentException is caught; any other exception from put leaves onNext.
        try {
            ObjectBox.store.boxFor(MyAllChatMessageResp::class.java).put(myData)
        } catch (e: IllegalArgumentException) {
            Log.e("objectUtils", "IllegalArgumentException")
            e.printStackTrace()
        }
        MySqlUtils.putFriendInfoData(message.getChatFriendInfoData())
        val myChatListData = message.getMyChatListData()
        val isGroupType = ChatDataUtils.getIsGroupType(myChatListData.myTargetType)
        // Temporary chat data is stored only for the GRLT and XIAOQUN group types or target id
        // "1".
        if (isGroupType == IsGroupType.GRLT
            || isGroupType == IsGroupType.XIAOQUN
            || myChatListData.myTargetId == "1") {
            MySqlUtils.putTemporaryChatData(myChatListData)
        }
    }

    override fun onError(t: Throwable?) {
        // The service reconnects with itself as observer after a pause, so an unreachable server
        // is not called again in a tight loop; the sync is not re-run.
        Handler(Looper.getMainLooper()).postDelayed({ stub.connect(ChatHandler.Empty.getDefaultInstance(), this) }, 5000)
        LogUtils.print(Log.ERROR, "MyGrpcServiceinit", "重新连接" + t)
    }
}
