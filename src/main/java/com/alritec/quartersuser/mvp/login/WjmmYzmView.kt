/*
 * Single callback WjmmYzmPresenter invokes once its request has returned.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.presenter.BaseView

interface WjmmYzmView : BaseView {
    fun PostWjmmSuccese()
}
