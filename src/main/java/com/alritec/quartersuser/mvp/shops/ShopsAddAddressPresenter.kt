/*
 * Saves a shop address, either creating it or editing it according to a mode flag. It shows a
 * loading message first and notifies the view once the request completes.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.chat.AddUserAddressReq

class ShopsAddAddressPresenter :BasePresenter<ShopsAddAddressView>(){
    fun AddAndChangeAddress(mode:Int,req:AddUserAddressReq){
        mView.showMvpLoading("请稍后")
        launch{
             // Mode 0 adds and mode 1 changes; any other value sends no request before PostSuccese
             // runs.
             when(mode){
                 0->RetrofitFactory.instance.creat(UserApi::class.java).AddShopsAddress(req)
                 1-> RetrofitFactory.instance.creat(UserApi::class.java).ChangeShopsAddress(req)
             }
            mView.PostSuccese()

        }
    }
}
