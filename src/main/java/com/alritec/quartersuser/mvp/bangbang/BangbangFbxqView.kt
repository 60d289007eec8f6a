/*
 * Callbacks the requirement-detail screen implements so a presenter can hand back the results of
 * creating or changing an order, loading categories and fetching a token.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbFwflResp
import com.alritec.quartersuser.data.procotol.MessageSnResp
import com.alritec.quartersuser.data.procotol.OssTokenResp

//需求详情
interface BangbangFbxqView : BaseView {
    fun CreateOrderSuccese(resp: MessageSnResp)//创建订单成功
    fun getFwflSuccese(list: List<BbFwflResp>)//获取服务分类
    fun ChangeOrderSuccese()//修改订单成功
    fun getOssTokenSuccese(data: OssTokenResp)//获取阿里云Token
}
