/*
 * View contract adding no callbacks beyond those BaseView declares.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView

interface ChatGroupPeopleInfoView : BaseView
