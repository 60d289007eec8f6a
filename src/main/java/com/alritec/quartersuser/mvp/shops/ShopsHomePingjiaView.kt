/*
 * Declares no callbacks of its own beyond those inherited from BaseView.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView

interface ShopsHomePingjiaView : BaseView
