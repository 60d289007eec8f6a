/*
 * Submits a new property built from estate, doorplate, tower and unit titles. It shows a loading
 * message first and tells the view of success once the request returns.
 */
package com.alritec.quartersuser.mvp.choseunit

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

/**
 * Presenter
 */
class ChoseUnitPresenter : BasePresenter<ChoseUnitView>() {

    fun AddProperTy(estate_id: String, doorplate: String, tower_title: String, unit_title: String){
        mView.showMvpLoading("确认中,请稍后")

        launch {
            RetrofitFactory.instance
                .creat(UserApi::class.java)
                .AddProperTy(PostParamUtils.getAddPropertyReq(estate_id, doorplate, tower_title, unit_title))

            // Reached only if the request did not throw.
            mView.AddPropertySuccese()
        }
    }

}
