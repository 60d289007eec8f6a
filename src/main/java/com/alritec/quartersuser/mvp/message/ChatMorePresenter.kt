/*
 * Presenter bound to ChatMoreView that adds no members beyond BasePresenter.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.presenter.BasePresenter

class ChatMorePresenter : BasePresenter<ChatMoreView>() {

}
