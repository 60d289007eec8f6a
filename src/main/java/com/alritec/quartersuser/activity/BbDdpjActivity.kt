/*
 * Lets the user rate and comment on the order named by the "sn" extra and sends that as an
 * evaluation. initBaseUi stores the sn and makes the star bar feed the score field. The commit
 * button calls PostPj, which builds the request from sn, score and the trimmed text. The result is
 * shown in a toast.
 */
package com.alritec.quartersuser.activity

import android.widget.Toast
import com.garrilio.baselibrary.ui.activity.BaseNoMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.net.RetrofitFactory
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbUserPjReq
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.widgets.StarBar
import kotlinx.android.synthetic.main.activity_bb_ddpj.*

class BbDdpjActivity: BaseNoMvpActivity() {
    override fun onActivityStart() {
        setContentView(R.layout.activity_bb_ddpj)
        getMTitleView()?.setTitle("评价")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        // getStringExtra gives null when the extra is missing, and Kotlin's toString on null gives
        // the text "null", so sn is never null.
        sn = intent.getStringExtra("sn").toString()
        starBar.setStartBarIsClick(true)
        starBar.setIntegerMark(true)
        starBar.setOnStarChangeListener(object : StarBar.OnStarChangeListener {
            override fun onStarChange(mark: Float) {
                // Float to Int drops any fraction, so 3.0 becomes 3 and 2.9 would become 2.
                score = mark.toInt()
            }
        })
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        bt_ddpj_commit.setOnClickListener{
            PostPj()
        }
    }

    override fun onRetry() {

    }
    // Stays 0 if the user never touches the star bar, and 0 is then sent as "0".
    var score :Int = 0
    var sn :String =""
    fun PostPj(){
        showUiLoading("提交中 请稍后")
        val req = BbUserPjReq()
        req.sn = sn
        // The request takes the score as a string, for example 4 becomes "4".
        req.score =score.toString()
        req.content = et_ddpj_content.text.trim().toString()
// Success closes the screen. On an error the order is read again: if it already has an
// evaluation, the user is told so and the screen closes; otherwise it stays open so the review
// can be sent again.
launch({
    RetrofitFactory.getInstance().creat(UserApi::class.java).BbUserPj(req)
    Toast.makeText(this@BbDdpjActivity,"提交成功",Toast.LENGTH_SHORT).show()
    finish()
},{
    launch({
        if (RetrofitFactory.getInstance().creat(UserApi::class.java).getPfddOrderXq(sn).evaluate_id.toIntMy() > 0) {
            Toast.makeText(this@BbDdpjActivity,"订单已经发布评论",Toast.LENGTH_SHORT).show()
            finish()
        } else {
            Toast.makeText(this@BbDdpjActivity,"提交失败 请稍后重试",Toast.LENGTH_SHORT).show()
        }
    },{
        Toast.makeText(this@BbDdpjActivity,"提交失败 请稍后重试",Toast.LENGTH_SHORT).show()
    })
})
    }
}
