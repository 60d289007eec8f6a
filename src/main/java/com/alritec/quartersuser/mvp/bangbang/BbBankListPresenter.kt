package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BasePresenter

//银行列表
class BbBankListPresenter : BasePresenter<BbBankListView>() {
}
