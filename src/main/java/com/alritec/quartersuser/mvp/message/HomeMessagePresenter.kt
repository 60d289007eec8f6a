/*
 * Presenter that requests a group list from UserApi.getMyGroupList and passes the response's data
 * to HomeMessageView.getMyGroupListSuccese.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class HomeMessagePresenter :BasePresenter<HomeMessageView>(){

    /**
     * 获取群列表数据
     */
    fun getMyGroups(type:String,tower_id:String,unit_id:String){
        launch {
                 // PostParamUtils.getMyGroupListReq packs the three strings into one request, in
                 // the order type, tower_id, unit_id.
                 RetrofitFactory.instance.creat(UserApi::class.java).getMyGroupList(PostParamUtils.getMyGroupListReq(type,tower_id,unit_id)).run {
                     mView.getMyGroupListSuccese(data)
                 }
        }

    }




}
