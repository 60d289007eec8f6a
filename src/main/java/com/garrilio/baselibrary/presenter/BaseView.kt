/*
 * Callbacks that a presenter can send to its screen: account and message events, error reports,
 * and two kinds of loading indicator, each with its own show and hide method.
 */
package com.garrilio.baselibrary.presenter

import com.garrilio.baselibrary.data.MvpErrorResp

interface BaseView{
    fun shiMingrenzheng()
    fun loginOut()
    fun ZhifuMsg()
    fun ShoukuanMsg()
    fun onMvpError(errorMsg: MvpErrorResp)
    fun showMvpLoading(msg: String)
    fun showMvpLoadingView(showMsg: String)
    fun hideMvpLoading()
    fun hideMvpLodingView()
}
