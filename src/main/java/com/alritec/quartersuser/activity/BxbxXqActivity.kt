/*
 * Shows the details of one report-or-repair record that arrives as JSON in the launching Intent.
 * onActivityStart parses the "BsbxListResp" extra into data, and initBaseUi copies its fields into
 * the text views. Because data is lateinit, onActivityStart has to run before initBaseUi, or
 * reading data throws.
 */
package com.alritec.quartersuser.activity

import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BsbxListResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import kotlinx.android.synthetic.main.activity_bsbx_xq.*

/**
 * 报事报修详情
 */

class BxbxXqActivity : BaseUiActivity(){
    lateinit var data : BsbxListResp
    override fun onActivityStart() {
        setContentView(R.layout.activity_bsbx_xq)
        getMTitleView()?.setTitle("报事报修")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
        // If the extra is missing, getStringExtra returns null and toString() turns it into the
        // text "null", which is what fromJson then receives.
        data = CommonConfig.fromJson(intent.getStringExtra("BsbxListResp").toString(),BsbxListResp::class.java)
    }

    override fun initBaseUi() {
        tv_bsbxXq_quyu.text = data.area
        tv_bsbxXq_yezhu.text = data.user
        tv_bsbxXq_phone.text = data.contract
        tv_bsbxXq_address.text = data.address
        tv_bsbxXq_content.text = data.content
        // A status other than "-1" or "1" leaves the status view with whatever text the layout
        // gives it.
        when(data.status){
            "-1" ->{
                tv_bsbxXq_status.text = "待处理"
            }

            "1" ->{
                tv_bsbxXq_status.text = "已处理"
            }
        }
        // The same holds for the type: any value outside "1" to "3" leaves the type view
        // unchanged.
        when(data.type){
            "1" ->{
                tv_bsbxXq_type.text = "报事"
            }
            "2" ->{
                tv_bsbxXq_type.text = "报修"
            }
            "3" ->{
                tv_bsbxXq_type.text = "报其它"
            }
        }
    }

    override fun initBaseData() {

    }

    override fun onRetry() {

    }

    override fun setBaseListener() {

    }
}
