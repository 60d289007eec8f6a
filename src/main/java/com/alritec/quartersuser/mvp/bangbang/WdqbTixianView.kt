/*
 * View contract for WdqbTixianPresenter; declares nothing beyond BaseView.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

interface WdqbTixianView : BaseView {
}
