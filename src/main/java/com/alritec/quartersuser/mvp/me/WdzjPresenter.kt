/*
 * Presenter bound to WdzjView that adds nothing beyond BasePresenter.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BasePresenter

class WdzjPresenter : BasePresenter<WdzjView>() {
}
