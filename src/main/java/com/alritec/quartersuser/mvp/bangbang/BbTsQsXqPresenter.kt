/*
 * Fetches and acts on a record named by an sn string. getQsTsXq passes the fetched detail response
 * to the view. QsTsSuccess posts the sn and then signals the view. Each request builds the UserApi
 * client inside its own launch block and reports back through mView.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.SnReq

class  BbTsQsXqPresenter :BasePresenter<BbTsQsXqView>(){


    fun  QsTsSuccess(sn:String){
        // Only this call shows a loading message before it starts its request.
        mView.showMvpLoading("请稍后")
        val  req = SnReq()
        req.sn = sn
        launch (){
            val api  = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body =  api.PostQstsSuccese(req)
            mView.getQsTsSuccese()
        }
    }




    fun  getQsTsXq(sn:String){
        launch (){
            val api  = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp =  api.getQsTsXq(sn)
            mView.getXqSuccese(resp)
        }
    }
}
