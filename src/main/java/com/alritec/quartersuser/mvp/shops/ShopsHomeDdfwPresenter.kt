/*
 * Loads a shop's product list for the view and changes cart contents, reloading that list after
 * each cart change. Each cart method sends its request in a coroutine and then calls
 * getDdfwShopsList, which starts a separate coroutine whose result goes to getShopsListSuccese.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.ext.toIntMy

class ShopsHomeDdfwPresenter : BasePresenter<ShopsHomeDdfwView>() {

    fun getDdfwShopsList(shop_id: String) {
        launch {
            val response = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .getShopsHomeShop(shop_id, "2")
            // Only the data field of the response reaches the view, not the whole response object.
            mView.getShopsListSuccese(response.data)
        }
    }

    // 添加进购物车
    fun AddShops(shop_id: String, product_id: String) {
        launch {
            val response = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .AddShops(PostParamUtils.getAddShopsReq(shop_id, product_id))
            // 刷新
            getDdfwShopsList(shop_id)
        }
    }

    // 更改购物车内的商品数量
    fun ChangeShops(shop_id: String, product_id: String, number: String) {
        launch {
            // A count of zero or less removes the product instead of updating it: "0" sends
            // DelectShops, while "3" sends ChangeShops with 3.
            if (number.toIntMy() <= 0) {
                RetrofitFactory.getInstance()
                        .creat(UserApi::class.java)
                        .DelectShops(product_id)
            } else {
                RetrofitFactory.getInstance()
                        .creat(UserApi::class.java)
                        .ChangeShops(PostParamUtils.getChangeShopsReq(product_id, number))
            }
            // 刷新
            getDdfwShopsList(shop_id)
        }
    }
}
