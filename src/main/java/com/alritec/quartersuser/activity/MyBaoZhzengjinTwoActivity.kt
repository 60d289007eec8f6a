/*
 * Shows the user's 保证金 amount and a status line, and lets them open JiaoNaBzjActivity, the detail
 * list, a content dialog, or ask for a refund. Data comes from MyBzjPresenter.getMyBzjData, which
 * is called in initBaseData and again in every onResume, and is returned through getBzjSuccese. A
 * refund is sent only after the user confirms in a box dialog; refudeBzjSuccese then shows a toast
 * and closes the screen.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.MyBzjResp
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.mvp.bangbang.MyBzjPresenter
import com.alritec.quartersuser.mvp.bangbang.MyBzjView
import com.alritec.quartersuser.widgets.BzjContentDialog

import kotlinx.android.synthetic.main.activity_mybaozhengjintwo.*

import org.jetbrains.anko.startActivity

/**
 * @Description 帮帮 我的保证金界面(2)
 */
class MyBaoZhzengjinTwoActivity : BaseMvpActivity<MyBzjPresenter>(), MyBzjView {

    /**
     * Assigned in initBaseUi; the content button only shows it, so initBaseUi must have run before
     * that button can be tapped.
     */
    private lateinit var bzjcontentDialog: BzjContentDialog
    override fun creatPresenter() = MyBzjPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_mybaozhengjintwo)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun initBaseUi() {
        bzjcontentDialog = BzjContentDialog(this)

    }

    override fun initBaseData() {
        mPresenter.getMyBzjData()
    }

    override fun setBaseListener() {
        iv_bzjtwo_back.setOnClickListener { finish() }
        bt_bzjtwo_jiao.setOnClickListener { startActivity<JiaoNaBzjActivity>() }
        tv_bzjtwo_jemx.setOnClickListener { startActivity<MyBaozhengjinMxListActivity>() }
        bt_bzjtwo_tui.setOnClickListener {
            // refundBzj is called only from Ok, so closing the dialog any other way sends nothing.
            DialogUtils.showBoxDialog(this, "请确认是否退还保证金,并了解退还流程", object : BoxDialog.OnclickListener {
                override fun Ok() {
                    mPresenter.refundBzj()
                }
            })
        }
        bt_bzjtwo_content.setOnClickListener {
            bzjcontentDialog.show()
        }
    }

    override fun onRetry() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the amount and status after returning from the
        // screens opened by the buttons above.
        mPresenter.getMyBzjData()
    }
    override fun refudeBzjSuccese() {
        Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getBzjSuccese(data: MyBzjResp) {
        iv_bzjtwo_money.text = data.amount
        // Status "-3" is the only case that shows the red icon and the warning text in the warning
        // colour.
        if (data.status.equals("-3")) {
            iv_bzjtwo_status.setBackgroundResource(R.mipmap.icon_bzjtwo_red)
            tv_bzjtwo_statusContent.text = "当前保证金不足200元，暂不可接单，请补全保证金"
            tv_bzjtwo_statusContent.setTextColor(ContextCompat.getColor(this, R.color.project_FF6246))
        } else if (data.status.equals("1")) {
            // Strictly greater than 500: an amount of "500" shows 3 orders, "600" shows 5.
            if (data.amount.toIntMy() > 500) {
                tv_bzjtwo_statusContent.text = "最多可接5单"
            } else {
                tv_bzjtwo_statusContent.text = "最多可接3单"

            }
            iv_bzjtwo_status.setBackgroundResource(R.mipmap.icon_bzjtwo_blue)
            tv_bzjtwo_statusContent.setTextColor(ContextCompat.getColor(this, R.color.project_text_blue))
        } else {
            iv_bzjtwo_status.setBackgroundResource(R.mipmap.icon_bzjtwo_blue)
            tv_bzjtwo_statusContent.text = "最多可接3单"
            tv_bzjtwo_statusContent.setTextColor(ContextCompat.getColor(this, R.color.project_text_blue))
        }
    }
}
