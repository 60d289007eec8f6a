/*
 * Lets the user pick a building and unit in the estate passed in as JSON, enter a door number and
 * submit it as a new property. The estate arrives as the "MapQuartersResp" intent extra and is
 * parsed into choseData, whose title and address fill the header. Two bottom wheel pickers share
 * one list of the numbers 1 to 100 and store the picks in dongIndex and danyuanIndex. The add
 * button checks both picks and the door number, then hands everything to the presenter, which
 * reports back through AddPropertySuccese.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Toast

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.MapQuartersResp
import com.alritec.quartersuser.mvp.choseunit.ChoseUnitPresenter
import com.alritec.quartersuser.mvp.choseunit.ChoseUnitView
import com.alritec.quartersuser.utils.WeelUtils
import kotlinx.android.synthetic.main.activity_choseunit.*

/**
 * 选择单元楼
 */
class ChoseUnitActivity: BaseMvpActivity<ChoseUnitPresenter>(),ChoseUnitView {
    // -1 means no building has been picked yet, and the add button checks for it; danyuanIndex
    // uses the same rule for the unit.
    var dongIndex = -1
    var danyuanIndex = -1
    lateinit var choseData:MapQuartersResp
    override fun creatPresenter(): ChoseUnitPresenter = ChoseUnitPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_choseunit)
        mTitleView?.setTitle("选择单元楼")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        choseData= CommonConfig.fromJson(intent.getStringExtra("MapQuartersResp").toString(),MapQuartersResp::class.java)

    }

    override fun initBaseUi() {
        // choseData is lateinit, so this throws if onActivityStart has not parsed it first.
        tv_choseunit_title.text="[当前选择] ${choseData.title}"
        tv_choseunit_address.text=choseData.address
    }

    override fun initBaseData() {
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {
        // The loop compares first and then increments, so it adds i-1 for i = 1..100: the list
        // holds 1 to 100, and wheel position p shows the value p+1.
        val list=ArrayList<Int>()
        var i=1
        while(i++<=100){
            list.add(i-1)
        }
        rl_chose_dong.setOnClickListener {
            WeelUtils.alertBottomWheelOption(this,list,object: WeelUtils.OnWheelViewClick{
                override fun onClick(view: View, postion: Int) {
                    // Position 0 shows 1, so adding one makes dongIndex equal to the number on the
                    // wheel.
                    dongIndex=postion+1
                    tv_chose_dong.text="$dongIndex 栋"
                }

            })
        }
        rl_chose_lou.setOnClickListener {
            WeelUtils.alertBottomWheelOption(this,list,object: WeelUtils.OnWheelViewClick{
                override fun onClick(view: View, postion: Int) {
                    danyuanIndex=postion+1
                    tv_chose_danyuan.text="$danyuanIndex 单元"
                }

            })
        }
        bt_add.setOnClickListener {
            val men_pai_str=et_choseunit_menpai.text.trim().toString()
            // The displayed labels such as "3 栋" are sent as they are, not the bare indexes.
            val dong_str=tv_chose_dong.text.toString()
            val lou_str=tv_chose_danyuan.text.toString()
            // Checks run in order (building, then unit, then door number), and only the first
            // missing one gets a toast.
            if(dongIndex==-1){
                Toast.makeText(this,"请选择楼栋",Toast.LENGTH_SHORT).show()
            }else if(danyuanIndex==-1){
                Toast.makeText(this,"请选择单元",Toast.LENGTH_SHORT).show()
            }else{
                if(isStringEmpty(men_pai_str)){
                    Toast.makeText(this,"请输入门牌号",Toast.LENGTH_SHORT).show()
                }else {
                    mPresenter.AddProperTy(choseData.id,men_pai_str,dong_str,lou_str)
                }

            }

        }
    }

    // Success only shows a toast, and the screen stays open.
    override fun AddPropertySuccese() {
        Toast.makeText(this,"新增成功",Toast.LENGTH_SHORT).show()
    }

}
