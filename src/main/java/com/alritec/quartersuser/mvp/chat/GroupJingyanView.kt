/*
 * View contract for GroupJingyanPresenter with no members beyond BaseView.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView

interface GroupJingyanView : BaseView
