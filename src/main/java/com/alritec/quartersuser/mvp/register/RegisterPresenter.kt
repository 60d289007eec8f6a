/*
 * Drives the sign-up screen. One call asks the user API for an sms verification code for a phone
 * number. The other shows a loading message, submits phone, password and code, then tells the view
 * that registration succeeded.
 */
package com.alritec.quartersuser.mvp.register

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class RegisterPresenter : BasePresenter<RegisterView>(){
     fun getYzm(phone: String){
         launch {
             var map=HashMap<String,String>()
             // These three entries mark the request as an sms code application for the given
             // phone.
             map["id"]="apply"
             map["type"] = "sms"
             map["identifier"] = phone
             var resp=RetrofitFactory.instance.creat(UserApi::class.java).getToken(map)
         }
     }

    fun  Register(phone:String,pwd:String,yzm:String){
        mView.showMvpLoading("注册中 请稍后")
        launch{
            var resp=RetrofitFactory.instance.creat(UserApi::class.java).Register(
                PostParamUtils.getRegisterReq(phone,pwd,yzm)
            )
            // Runs only after the Register call inside the launch block returns.
            mView.registerSuccese()
        }
    }

}
