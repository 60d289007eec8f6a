/*
 * Receives the JdalListResp record that JdalXqPresneter loads for an order id.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.JdalListResp

interface JdalXqView:BaseView {
    fun getJdalXq(data:JdalListResp);
}
