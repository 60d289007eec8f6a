/*
 * Lets the user pick or type a deposit amount and submit it. Four preset buttons fill the amount
 * field through ButtonisSelected. The confirm button checks the trimmed text and hands it to
 * PostBzj. PostBzj sends the amount as an AmountReq, opens the payment screen with the returned sn
 * and then closes this activity. buttonlist is filled in initBaseUi; until then it is empty and a
 * preset press selects nothing.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseNoMvpActivity
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.AmountReq
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.activity_jiaonabzj.*

class JiaoNaBzjActivity : BaseNoMvpActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_jiaonabzj)
        mTitleView?.setTitle("缴纳保证金")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

    }

    override fun initBaseUi() {
        buttonlist = arrayOf(bt_one, bt_two, bt_three, bt_four)
    }

    override fun initBaseData() {

    }

    override fun setBaseListener() {
        // Each preset passes its position in buttonlist and the amount to write, for example
        // bt_three gives index 2 and 200.
        bt_one.setOnClickListener { ButtonisSelected(0, 50) }
        bt_two.setOnClickListener { ButtonisSelected(1, 100) }
        bt_three.setOnClickListener { ButtonisSelected(2, 200) }
        bt_four.setOnClickListener { ButtonisSelected(3, 500) }
        bt_jbzj_ok.setOnClickListener {
            var intpuStr = et_bzj_money.text.toString().trim()
            if (isStringEmpty(intpuStr)) {
                Toast.makeText(this, "请输入保证金", Toast.LENGTH_SHORT).show()
            } else {
                // Only non-blank text reaches this check, and any amount that toIntMy turns into
                // zero or less is rejected.
                if (intpuStr.toIntMy() <= 0) {
                    Toast.makeText(this, "请输入正确保证金", Toast.LENGTH_SHORT).show()
                } else {
                    PostBzj(intpuStr)
                }

            }
        }
    }

    fun PostBzj(intpuStr: String) {
        showUiLoading("请稍后..")

        val req = AmountReq().apply {
            amount = intpuStr
        }
        launch({
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .PostBzj(req)
            //缴纳页面
            IntentStartUtils.StartShopsPaymentActivity(this@JiaoNaBzjActivity, resp.sn, 0)
            // finish is reached only after PostBzj returns a response and the payment screen has
            // been started.
            finish()
        })
    }

    var buttonlist: Array<Button> = arrayOf()
    fun ButtonisSelected(index: Int, money: Int) {
        // Only the button at index ends up selected, with blue text and its amount in the field;
        // every other button is cleared and reset to the default colour.
        for (i in buttonlist.indices) {
            if (i == index) {
                et_bzj_money.setText(money.toString())
                buttonlist[i].isSelected = true
                buttonlist[i].setTextColor(resources.getColor(R.color.project_text_blue))
            } else {
                buttonlist[i].isSelected = false
                buttonlist[i].setTextColor(resources.getColor(R.color.project_435062))
            }
        }
    }

    override fun onRetry() {
    }
}
