/*
 * Shows the withdrawable amount and the pending-settlement amount, and routes to related wallet
 * screens. initBaseData asks the presenter for the amounts, and getMoneySuccese writes them into
 * the two text views. The withdraw button does not open the withdrawal screen directly: it asks
 * the presenter for the bank card list, and getBankList decides where to go. The screen has no
 * base title view, so its own back icon closes it.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BbMyMoneyResp
import com.alritec.quartersuser.data.procotol.MyBankListResp
import com.alritec.quartersuser.mvp.bangbang.BbShouyiPresenter
import com.alritec.quartersuser.mvp.bangbang.BbShouyiView

import kotlinx.android.synthetic.main.activity_bb_shouyi.*

import org.jetbrains.anko.startActivity

class BbShouyiActivity : BaseMvpActivity<BbShouyiPresenter>(), BbShouyiView {

    override fun creatPresenter(): BbShouyiPresenter = BbShouyiPresenter()

    /**
     * Returning null drops the base title bar, which is why iv_chat_back is wired to finish()
     * below.
     */
    override fun creatTitleView(): BaseTitleView? = null

    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_shouyi)

        StatusBarUtils.setStatusBarDarkTheme(this, true)  //设置状态栏字体颜色暗色 白底
    }

    override fun initBaseUi() {

    }

    override fun initBaseData() {
        mPresenter.getMyMoney()
    }


    override fun setBaseListener() {
        iv_chat_back.setOnClickListener {
            finish()
        }

        ll_shouyi_daijiesuan.setOnClickListener {
            startActivity<BbDaijiesuanActivity>()
        }

        ll_shouyi_bank.setOnClickListener {
            startActivity<BbYhkActivity>()
        }

        // The withdraw decision is made later in getBankList, once the presenter returns the
        // cards.
        bt_bbqb_tixian.setOnClickListener {
            mPresenter.getBankList()
        }

        ll_shouyi_dongjie.setOnClickListener {
            startActivity<WdqbDjjeActivity>()
        }

        tv_shouyi_symx.setOnClickListener {
            startActivity<WdqbZhmxActivity>()
        }
    }

    override fun getMoneySuccese(data: BbMyMoneyResp) {
        iv_shouyi_money.text = data.amount  //可提现金额
        // settle is shown as received, with no formatting.
        tv_shouyi_djsje.text = data.settle
    }

    override fun getBankList(list: List<MyBankListResp>) {
        // With 0 cards a dialog is shown, and its Ok opens BbYhkActivity to bind one; with 1 or
        // more cards WdqbTixianActivity opens right away.
        if (list.size == 0) {
            DialogUtils.showBoxDialog(
                this@BbShouyiActivity, "暂不能提现，请先绑定银行卡", object : BoxDialog.OnclickListener{
                    override fun Ok() {
                        startActivity<BbYhkActivity>()
                    }
                }
            )
        } else {
            startActivity<WdqbTixianActivity>()
        }
    }

    /**
     * Retry does nothing here, so a failed amount request is only refreshed by reopening the
     * screen.
     */
    override fun onRetry() {

    }
}
