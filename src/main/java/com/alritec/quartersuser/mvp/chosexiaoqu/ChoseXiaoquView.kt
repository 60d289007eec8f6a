/*
 * Callbacks for the xiaoqu screen: the loaded list, and confirmation that setDqxq finished.
 */
package com.alritec.quartersuser.mvp.chosexiaoqu

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.XqListResp

/**
 * View层接口
 */
interface ChoseXiaoquView : BaseView {
    fun getListSuccese(list: List<XqListResp>)
    fun setDqxqSuccese()
}
