/*
 * Binds WdqbTixianView to BasePresenter and adds no methods of its own.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BasePresenter

class WdqbTixianPresenter : BasePresenter<WdqbTixianView>() {
}
