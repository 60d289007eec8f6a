/*
 * Binds BasePresenter to ChatGroupPeopleInfoView without adding any members of its own.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BasePresenter

class ChatGroupPeopleInfoPresenter : BasePresenter<ChatGroupPeopleInfoView>()
