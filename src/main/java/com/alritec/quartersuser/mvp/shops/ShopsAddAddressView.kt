/*
 * Callback the address form receives after an address is saved.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView

interface ShopsAddAddressView :BaseView {
    fun PostSuccese()
}
