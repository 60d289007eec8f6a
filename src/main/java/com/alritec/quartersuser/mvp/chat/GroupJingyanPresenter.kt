/*
 * Presenter bound to GroupJingyanView that adds nothing beyond BasePresenter.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BasePresenter

class GroupJingyanPresenter : BasePresenter<GroupJingyanView>()
