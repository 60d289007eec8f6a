/*
 * Callbacks for MyBzjPresenter: one receives the fetched MyBzjResp, and the other runs once the
 * refund request has returned.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MyBzjResp

interface MyBzjView:BaseView {

    fun getBzjSuccese(data:MyBzjResp);
    fun refudeBzjSuccese()
}
