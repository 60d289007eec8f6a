/*
 * Lets the user rate an order with a star score and written text, then sends both through the
 * presenter. The order sn comes from the intent, and the star bar callback keeps score current.
 * The commit button checks score first and text second before it builds a CommitPjReq. The screen
 * closes only when CommitSuccese is called.
 */
package com.alritec.quartersuser.activity

import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommitPjReq
import com.alritec.quartersuser.mvp.me.PingjiaPresenter
import com.alritec.quartersuser.mvp.me.PingjiaView
import com.alritec.quartersuser.widgets.StarBar

class PingjiaActivity : BaseMvpActivity<PingjiaPresenter>(), PingjiaView {
    /**
     * Zero means no star has been chosen, and the commit handler blocks submission until the star
     * callback sets a nonzero value.
     */
    var score: Int = 0
    var sn: String = ""
    var mode:Int = 0
    override fun creatPresenter(): PingjiaPresenter = PingjiaPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_pingjia)
        mTitleView?.setTitle("评价")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        sn = intent.getStringExtra("sn").toString()
        mode = intent.getIntExtra("mode",0)

    }

    override fun initBaseUi() {
        findViewById<StarBar>(R.id.starBar).setStartBarIsClick(true)
        findViewById<StarBar>(R.id.starBar).setIntegerMark(true)
        findViewById<StarBar>(R.id.starBar).setOnStarChangeListener {
            // toInt truncates the reported value, so 3.0 becomes 3 and 3.7 would become 3.
            score = it.toInt()
        }
    }

    override fun initBaseData() {
    }

    override fun setBaseListener() {
        findViewById<Button>(R.id.bt_ddpj_commit).setOnClickListener {
            // Trimming first means input made only of spaces counts as empty and is rejected.
            val trim: String = findViewById<EditText>(R.id.et_ddpj_content).text.trim().toString()
            if(score == 0){
                Toast.makeText(this, "请选择星级", Toast.LENGTH_SHORT).show()
            }else if(isStringEmpty(trim)){
                Toast.makeText(this, "请输入订单评价", Toast.LENGTH_SHORT).show()
            }else{
                val commitPjReq = CommitPjReq()
                commitPjReq.sn = this.sn
                commitPjReq.content = trim
                // The request carries score as text, so 4 stars is sent as "4".
                commitPjReq.score = score.toString()
                mPresenter.CommitPj(commitPjReq)
            }
        }
    }

    override fun onRetry() {
    }

    override fun CommitSuccese() {
        // On failure this is never called and the screen stays open with the entered text.
        finish()
    }
}
