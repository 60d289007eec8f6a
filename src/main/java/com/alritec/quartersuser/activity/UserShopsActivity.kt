/*
 * Shows the user's shopping cart as groups of items in a RecyclerView, with a checkout mode
 * (topflag 0) and a delete mode (topflag 1). The presenter loads the list and hands it to the
 * adapter through getUsershopsSuccese. The adapter owns the check flags (topChecklist) and the
 * current data (datalist), and it calls back whenever a check changes so the activity can total
 * the checked items. The bottom button reads topflag: in checkout mode it sends one group's
 * checked items to ShopsCommitOrderActivity, and in delete mode it prunes the checked groups and
 * items and gives the result back to the adapter.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.UserShopsAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.TopCheklsitResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.ext.depCopy
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.mvp.shops.UserShopsPresenter
import com.alritec.quartersuser.mvp.shops.UserShopsView

import org.jetbrains.anko.startActivity

class UserShopsActivity:BaseMvpActivity<UserShopsPresenter>(), UserShopsView {

    /**
     *  topflag 标志 0 表示btn可以点击去结算 1 表示可以点击删除按钮了
     */
    private var topflag = 0
    /**
     * Select-all state kept by the activity: each click on the select-all box flips it and pushes
     * it to the adapter, and leaving delete mode resets it to false.
     */
    private var cballIscheck = false
    private lateinit var adapter:UserShopsAdapter
    /**
     * Copy of the single group sent to checkout, holding only its checked items.
     */
    private var mcheckResp:UserShopsResp?=null
    /**
     * Refreshed from adapter.datalist in the check callback, so its group and item positions
     * follow the adapter's current list.
     */
    private var mShopsList: List<UserShopsResp> = ArrayList()


    override fun creatPresenter(): UserShopsPresenter {
        return UserShopsPresenter()
    }

    override fun creatTitleView(): BaseTitleView? {

        return null

    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_usershops)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        val rlTitle=findViewById<RelativeLayout>(R.id.rl_usershops_title)
        // Pushes the title bar down by the status bar height and lifts the bottom bar by the
        // navigation bar height, so neither sits under the system bars.
        rlTitle.getmarginParams().setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        val rlBottom=findViewById<RelativeLayout>(R.id.rl_usershops_bottom)
        rlBottom.getmarginParams().setMargins(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this))



    }

    override fun initBaseUi() {
        findViewById<RecyclerView>(com.alritec.quartersuser.R.id.recycler_usershops).layoutManager= LinearLayoutManager(this)
        // The adapter is lateinit and setBaseListener registers a callback on it, so it has to be
        // assigned before that runs.
        adapter= UserShopsAdapter(this)
        findViewById<RecyclerView>(com.alritec.quartersuser.R.id.recycler_usershops).adapter=adapter
    }




    override fun initBaseData() {
        mPresenter!!.getUserShopsList()
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {

        findViewById<ImageView>(com.alritec.quartersuser.R.id.iv_usershops_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_bianji).setOnClickListener {
            changeTopflagUi()
        }

        findViewById<CheckBox>(com.alritec.quartersuser.R.id.cb_usershops_quanxuan).setOnClickListener {
            cballIscheck = !cballIscheck
            adapter.setallcheckMap(cballIscheck)
        }

        adapter.setCheckBoxallOnclick(object : UserShopsAdapter.CheckBoxallOnclick {
            override fun getCheckMap(topChecklist: MutableList<TopCheklsitResp>) {
                mShopsList = adapter.datalist
                if (topflag == 0){
                    var countmoney = 0.00
                    (0 until topChecklist.size).forEach {
                        (0 until topChecklist[it].itemChecklist.size).forEach { it2 ->
                            if (topChecklist[it].itemChecklist[it2]){
                                // Uses the same group and item positions as topChecklist, so the
                                // two lists must have the same shape.
                                countmoney += toDoubleOne(mShopsList[it].items[it2].number.toString().toDoubleMy()*mShopsList[it].items[it2].price.toDoubleMy())

                            }

                        }

                    }
                    findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_money).setText(toDoubleOne(countmoney).toString())

                }


            }

        })

        findViewById<Button>(com.alritec.quartersuser.R.id.bt_usershops_bottom).setOnClickListener {
            when (topflag) {
                0 -> {
                    // A blank total, as set when leaving delete mode, or a total of zero or less
                    // counts as nothing chosen for checkout.
                    if (isStringEmpty(findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_money).text.toString()) || (findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_money).text.toString().toDoubleMy() <= 0.0)){
                        Toast.makeText(this,"请选择商品",Toast.LENGTH_SHORT).show()
                    }else{
                        //只适用于 这个activity就一个需要提交订单的商品
                        var index = 0
                        (0 until adapter.topChecklist.size).forEach {
                            (0 until adapter.topChecklist[it].itemChecklist.size).forEach{
                                        it2 ->
                                    if (adapter.topChecklist[it].itemChecklist[it2]){
                                        // Ends as the last group holding any checked item; only
                                        // its checked items are sent.
                                        index = it
                                    }
                            }
                        }
                        // Keeps only the item positions flagged true in that group's
                        // itemChecklist; flags [true,false,true] keep items 0 and 2.
                        mcheckResp=mShopsList[index].copy(items = mShopsList[index].items.filterIndexed { i, _ -> adapter.topChecklist[index].itemChecklist[i] }.toMutableList())
                        // 跳转Act
                        startActivity<ShopsCommitOrderActivity>(ActivityIntentCode.startToShopsCommitOrder to mcheckResp)

                    }

                }
                1 -> {
                    //删除选中的商品
                    DelectShopsList()
                }
            }

        }
    }

    override fun getUsershopsSuccese(list: MutableList<UserShopsResp>) {
        mShopsList = list
        adapter.setMyData(list,false)

    }

    fun DelectShopsList(){
        val gettopchecklist = adapter.topChecklist
        val getdatalist = adapter.datalist
        // Removals go into deep copies, so the loops keep walking the unchanged originals. This
        // first pass drops every group whose parent box is checked.
        var newgettopchecklist = gettopchecklist.depCopy()
        var newGetdatalist = getdatalist.depCopy()
        (0 until gettopchecklist.size).forEach{
            if (gettopchecklist[it].parentIscheck){
                newgettopchecklist?.remove(gettopchecklist[it])
                newGetdatalist?.remove(getdatalist[it])
            }
        }

        // A second pair of copies is taken from the already pruned lists, so positions stay fixed
        // while the first pair loses items in the loop below.
        var newgettopchecklist2=newgettopchecklist.depCopy()!!
        var newGetdatalist2=newGetdatalist.depCopy()!!

        (0 until newgettopchecklist2.size).forEach {
            //未全选时，逐个删除选中的商品
            if (!newgettopchecklist2[it].parentIscheck){
                (0 until newgettopchecklist2[it].itemChecklist.size).forEach { it2 ->
                  if (newgettopchecklist2[it].itemChecklist[it2]){
                      newgettopchecklist!![it].itemChecklist.remove(newgettopchecklist2[it].itemChecklist[it2])
                      newGetdatalist!![it].items.remove(newGetdatalist2[it].items[it2])
                  }
                }

            }

        }


        // Both pruned lists go back to the adapter in one call, so the check flags and the data
        // keep matching shapes.
        adapter.changeList(newgettopchecklist!!,newGetdatalist!!)

    }



    /**
     * Toggles between checkout and delete mode, keeping the adapter's flag, the edit label, the
     * bottom button text and the visibility of the total and the select-all row in step.
     */
    fun changeTopflagUi(){
        when (topflag) {
            0 -> {
                topflag = 1
                adapter.setTopFlag(1)
                findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_bianji).setText("取消")
                findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_money).visibility = View.GONE
                findViewById<Button>(com.alritec.quartersuser.R.id.bt_usershops_bottom).setText("删除")
                findViewById<LinearLayout>(com.alritec.quartersuser.R.id.ll_usershops_quanxian).visibility = View.VISIBLE

            }
            1 -> {
                topflag = 0
                adapter.setTopFlag(0)
                findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_bianji).setText("编辑")
                findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_money).visibility = View.VISIBLE
                findViewById<Button>(com.alritec.quartersuser.R.id.bt_usershops_bottom).setText("去结算")
                findViewById<LinearLayout>(com.alritec.quartersuser.R.id.ll_usershops_quanxian).visibility = View.GONE
                // Leaving delete mode clears every check and the select-all state and blanks the
                // total, so checkout starts with nothing selected.
                adapter.setallcheckMap(false)
                cballIscheck = false
                findViewById<CheckBox>(com.alritec.quartersuser.R.id.cb_usershops_quanxuan).isChecked = false
                findViewById<TextView>(com.alritec.quartersuser.R.id.tv_usershops_money).setText("")
            }
        }
    }
}
