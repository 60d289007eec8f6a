/*
 * Callbacks the chat presenter invokes for each push: the message batch, then the single message.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp

interface NewChatView: BaseView {
    fun getLtsMsgList(ltsMsgList: MutableList<MyAllChatMessageResp>)
    fun getLtsMsgData(ltsMsgData: MyAllChatMessageResp)
}
