/*
 * Presenter bound to ChatView that adds no members beyond BasePresenter.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.presenter.BasePresenter

class ChatPresenter : BasePresenter<ChatView>() {

}
