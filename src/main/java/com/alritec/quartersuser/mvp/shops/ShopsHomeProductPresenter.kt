/*
 * Loads a shop's product list into the view and keeps it current after cart edits. Each edit first
 * sends its request, then calls getShopsList with the same shop_id, so the view always gets a
 * fresh list from the server instead of a locally patched one. All three methods run inside launch
 * and reach the view only through mView.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.ext.toIntMy

class ShopsHomeProductPresenter:BasePresenter<ShopsHomeProductView>(){
    fun getShopsList(shop_id :String){
        launch{
            val resp = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .getShopsHomeShop(shop_id,"1")
            mView.getShopsListSuccese(resp.data)
        }
    }

    fun AddShops(shop_id :String,product_id:String){
        launch {
            val resp = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .AddShops(PostParamUtils.getAddShopsReq(shop_id,product_id))
            // The refresh runs only after the add request returns, so the new item is already in
            // the list it fetches.
            getShopsList(shop_id)
        }
    }

    fun ChangeShops(shop_id :String,product_id:String,number:String){
        launch {
            // A quantity of zero or less removes the item instead of updating it
            if (number.toIntMy()<=0){
                val resp = RetrofitFactory.getInstance()
                        .creat(UserApi::class.java)
                        .DelectShops(product_id)
            }else{
                val resp = RetrofitFactory.getInstance()
                        .creat(UserApi::class.java)
                        .ChangeShops(PostParamUtils.getChangeShopsReq(product_id,number))
            }
            // This runs after either branch, so a delete and an update both end with the same
            // refresh.
            getShopsList(shop_id)
        }
    }

}
