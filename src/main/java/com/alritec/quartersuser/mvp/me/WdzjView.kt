/*
 * View contract for WdzjPresenter that declares nothing beyond BaseView.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView

interface WdzjView: BaseView {
}
