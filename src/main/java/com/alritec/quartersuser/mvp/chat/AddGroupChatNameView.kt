/*
 * Callbacks the group-name presenter calls after group creation returns or a token arrives.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface AddGroupChatNameView : BaseView {
    fun AddSuccese()
    fun getOssTokenSuccese(data: OssTokenResp)

}
