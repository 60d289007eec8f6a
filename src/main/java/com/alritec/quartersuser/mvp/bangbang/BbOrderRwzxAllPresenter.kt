/*
 * Presenter bound to BbOrderRwzxAllView through BasePresenter; getRwzxList runs its work inside
 * launch.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BasePresenter

/**
 *
 * 任务中心全部
 *
 */
class BbOrderRwzxAllPresenter : BasePresenter<BbOrderRwzxAllView>() {
    fun getRwzxList() {
        launch {
        }
    }
}
