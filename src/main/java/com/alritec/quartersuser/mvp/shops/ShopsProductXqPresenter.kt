/*
 * Loads and edits one shop's products for the product detail screen. getShopsList turns the UI
 * mode into the server's type string and hands the list to the view. AddShops and ChangeShops each
 * send one change and then call getShopsList with the same shop_id and mode, so a successful edit
 * is followed by a fresh list.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.ext.toIntMy

class ShopsProductXqPresenter
    : BasePresenter<ShopsProductXqView>() {
    /**
     *获取商家所有商品
     */
    fun getShopsList(shop_id: String, mode: Int) {
        // Mode 0 maps to "1" and mode 1 to "2". Any other mode, for example 2, sends an empty
        // type.
        var type = ""
        when (mode) {
            0 -> {
                type = "1"
            }
            1 -> {
                type = "2"
            }
        }
        launch({
            val data =
                RetrofitFactory.getInstance().creat(UserApi::class.java).getShopsHomeShop(shop_id, type)
            mView.getShopsListSuccese(data.data)
        })
    }
    /**
     * 添加商品
     */
    fun AddShops(shop_id: String, product_id: String,mode: Int){
        launch({
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val addShopsReq = PostParamUtils.getAddShopsReq(shop_id, product_id)
            api.AddShops(addShopsReq)
            // The reload starts only after the add call returns and keeps the caller's mode, so
            // the list keeps the same type filter.
            getShopsList(shop_id,mode)
        })
    }
    fun ChangeShops(shop_id: String, product_id: String,number:String,mode: Int){
        launch({
            // A quantity of zero or less removes the product instead of updating it
            if (number.toIntMy()<=0){
                // The delete call takes only product_id; shop_id is used only for the reload
                // below.
                RetrofitFactory.getInstance().creat(UserApi::class.java).DelectShops(product_id)
            }else{
                val changeShopsReq = PostParamUtils.getChangeShopsReq(product_id, number)
                RetrofitFactory.getInstance().creat(UserApi::class.java).ChangeShops(changeShopsReq)
            }
            // Runs after either branch, so the view gets the updated list whether the item was
            // deleted or changed.
            getShopsList(shop_id,mode)
        })
    }

}
