/*
 * Receives the LifeServiceXqResp detail that LifeServiceGzjnXqPresenter fetches by id.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp

interface LifeServiceGzjnXqView:BaseView {
    fun getServiceXqSuccese(data:LifeServiceXqResp)
}
