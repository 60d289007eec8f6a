/*
 * Loads the saved shop addresses through the user API and passes the response's data list straight
 * to the view.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ShopsChoseAddressPresenter : BasePresenter<ShopsChoseAddressView>(){
    fun getShopsAddressList(){
        launch {
           var resp=RetrofitFactory.instance.creat(UserApi::class.java).getShopsAddressList()
            mView.getAddressList(resp.data)
        }
    }
}
