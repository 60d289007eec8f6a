/*
 * Scan screen: the scanner view reports decoded text, which is parsed as SaomaResp JSON. Its
 * promote value is wrapped in a BindTgmReq and sent to SaomaPresenter. The presenter calls
 * BindTgmSuccese on success, which shows a toast and closes the screen.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BindTgmReq
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.SaomaResp
import com.alritec.quartersuser.mvp.home.SaomaPresenter
import com.alritec.quartersuser.mvp.home.SaomaView
import com.alritec.quartersuser.widgets.CusScanView2

import kotlinx.android.synthetic.main.activity_saoma.*
import org.jetbrains.anko.toast

class SaoMaActivity : BaseMvpActivity<SaomaPresenter>(),SaomaView {





    override fun creatPresenter() = SaomaPresenter()

    override fun onRetry() {

    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_saoma)
        mTitleView?.setTitle("扫一扫")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun initBaseUi() {
        // The scanner view gets the activity here, before the result listener is attached.
        saomaview.synchLifeStart(this)
        saomaview.setOnReultListener(object : CusScanView2.OnResultListener{
            override fun OnResult(content: String) {
                var saomaResp = CommonConfig.fromNullJson(content,SaomaResp::class.java)
                // fromNullJson can return null, and ?.let then skips the request, so that scan
                // sends no bind request.
                saomaResp?.let {
                    var BindTgmReq  = BindTgmReq()
                    BindTgmReq.promote = it.promote
                    mPresenter.BindTgm(BindTgmReq)
                }
            }
        })
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
    }

    /**
     * Closing after success means one bind request succeeds per opening of this screen.
     */
    override fun BindTgmSuccese() {
        toast("绑定成功")
        finish()
    }


}
