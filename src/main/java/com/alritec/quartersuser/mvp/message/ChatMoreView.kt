/*
 * View contract for ChatMorePresenter that declares nothing beyond BaseView.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.presenter.BaseView

interface ChatMoreView : BaseView {

}
