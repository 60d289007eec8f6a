/*
 * Presenter for an order detail screen, with one lookup of detail data by sn and four order
 * actions that each send the sn in a request object through UserApi. Every action shows a loading
 * message, runs its call inside launch, and then asks the view to RefreshList. The lookup shows no
 * loading message and passes its response to getOrderXq.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.FwddYfkCancleOrderReq
import com.alritec.quartersuser.data.procotol.SnReq

class FwddOrderXqPresenter : BasePresenter<FwddOrderXqView>(){


    fun CancleTuikuan(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        val request = SnReq()
        request.sn = sn
        launch {
            RetrofitFactory.instance.creat(UserApi::class.java).LifeServiceCancleTuikuan(request)
            mView.RefreshList()

        }
    }

    fun finishOrder(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        val request = SnReq()
        request.sn = sn
        launch {
            RetrofitFactory.instance.creat(UserApi::class.java).LifeServiceFinishOrder(request)
            mView.RefreshList()

        }
    }


    fun YfkCancleOrder(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        // Only this action wraps the sn in FwddYfkCancleOrderReq rather than SnReq.
        val request = FwddYfkCancleOrderReq()
        request.sn = sn
        launch {
            RetrofitFactory.instance.creat(UserApi::class.java).LifeServiceYfkCancleOrder(request)
            mView.RefreshList()
        }
    }


    fun CancleOrder(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        val request = SnReq()
        request.sn = sn
        launch {
            RetrofitFactory.instance.creat(UserApi::class.java).LifeServiceCancleOrder(request)
            mView.RefreshList()
        }
    }


    /**
     * Unlike the actions, the sn goes straight to the API call with no request object.
     */
    fun getOrderXq(sn:String){
        launch {
            val resp =
                RetrofitFactory.instance.creat(UserApi::class.java).getOrderXq(sn)
            mView.getOrderXq(resp)
        }
    }


}
