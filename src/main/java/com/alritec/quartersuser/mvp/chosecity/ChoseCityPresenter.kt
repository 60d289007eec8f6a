/*
 * Fetches the province list, then the city list, from the user API and stores each response's data
 * in its ObjectBox box. Both steps run in order in one launch block, and the view gets no
 * callback.
 */
package com.alritec.quartersuser.mvp.chosecity

import android.util.Log
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.data.procotol.ProvinceResp
import com.alritec.quartersuser.objectbox.ObjectBox

/**
 * Presenter
 */
class ChoseCityPresenter : BasePresenter<ChoseCityView>() {

    fun getProvinceCity(){

        launch {

            val resp = RetrofitFactory.instance
                .creat(UserApi::class.java)
                .getProvince()
            // Only IllegalArgumentException from put is caught, so the city fetch still runs; any
            // other failure ends the block early.
            try {
                ObjectBox.store.boxFor(ProvinceResp::class.java).put(resp.data)
            } catch (e: IllegalArgumentException) {
                Log.e("objectUtils", "IllegalArgumentException")
                e.printStackTrace()
            }

            val cityResp = RetrofitFactory.instance
                .creat(UserApi::class.java)
                .getCity()
            try {
                ObjectBox.store.boxFor(CityResp::class.java).put(cityResp.data)
            } catch (e: IllegalArgumentException) {
                Log.e("objectUtils", "IllegalArgumentException")
                e.printStackTrace()
            }
        }
    }

}
