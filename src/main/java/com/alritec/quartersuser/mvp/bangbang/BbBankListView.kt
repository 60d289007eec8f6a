package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

//银行列表
interface BbBankListView : BaseView {
}
