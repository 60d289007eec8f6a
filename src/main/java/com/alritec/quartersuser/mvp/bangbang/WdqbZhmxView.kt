/*
 * Callback the presenter uses to deliver the fetched record list.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

interface WdqbZhmxView :BaseView{

    fun getListSuccese(list: MutableList<WdqbZhmxListResp>)
}
