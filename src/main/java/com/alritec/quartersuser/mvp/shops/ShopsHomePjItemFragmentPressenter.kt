/*
 * Fetches the Pj list for a shop and product: getPjList builds the request body from mode, shop_id
 * and product_id through PostParamUtils, sends it in a coroutine, and passes the whole response to
 * getListData.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.ShopsHomePjResp

class ShopsHomePjItemFragmentPressenter : BasePresenter<ShopsHomePjItemFragmentView>() {
    fun getPjList(mode: Int, shop_id: String, product_id: String) {
        launch {
            var response: ShopsHomePjResp = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .getShopsPjList(PostParamUtils.getShopsHomePjListReq(mode, shop_id, product_id))
            mView.getListData(response)
        }
    }
}
