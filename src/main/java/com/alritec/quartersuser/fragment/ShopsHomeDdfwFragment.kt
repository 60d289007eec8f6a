/*
 * Lists the products of type "2" from the shop home data, and keeps a bottom cart bar in step with
 * a cart list fetched by the presenter. The list is requested in initData and again on each
 * bottom-bar click. getShopsListSuccese stores the result, refreshes the count, the total and
 * which views are visible, and passes the list to both the popup window's adapter and the product
 * adapter. Add and change callbacks from either adapter go to the presenter, chosen by mode.
 * shopsId starts as "", so setMShopsId must run before initData for the request to carry a real
 * id.
 */
package com.alritec.quartersuser.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShopsHomeDdfwAdapter
import com.alritec.quartersuser.adapter.ShopsHomeShopsAdapter
import com.alritec.quartersuser.data.procotol.ShopsHomeData
import com.alritec.quartersuser.data.procotol.ShopsHomeProductData
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.mvp.shops.ShopsHomeDdfwPresenter
import com.alritec.quartersuser.mvp.shops.ShopsHomeDdfwView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.widgets.ShopsWindow
import kotlinx.android.synthetic.main.fragment_shopshome_ddfw.*

class ShopsHomeDdfwFragment(val mContext:Context) : BaseMvpFragment<ShopsHomeDdfwPresenter>(), ShopsHomeDdfwView {
    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_shopshome_ddfw)
    }

    // shopsWindow and ddfwAdapter are lateinit and only assigned here, while setListener and
    // UpDateHomeData use them, so this must run first or those accesses throw.
    override fun initView() {
        // keep the bottom bar above the navigation bar
        rl_shopshome_bottom.getmarginParams().setMargins(0, 0, 0, StatusBarUtils.getNavigationBarHeight(requireContext()))
        shopsWindow = ShopsWindow(requireActivity())
        shopsWindow.shopsHomeShopAdapter.setMyMode(1)
        val manager = LinearLayoutManager(requireContext())
        recycler_shopshome_ddfw.layoutManager = manager
        ddfwAdapter = ShopsHomeDdfwAdapter(requireContext())
        recycler_shopshome_ddfw.adapter = ddfwAdapter
    }

    override fun initData() {
        mPresenter.getDdfwShopsList(shopsId)
    }

    override fun setListener() {
        // The window opens at once with the cart list it already holds, and is refreshed when
        // getShopsListSuccese returns.
        rl_shopshome_bottom.setOnClickListener{
            mPresenter.getDdfwShopsList(shopsId)
            shopsWindow.showAtLocation(rl_shopshome_bottom,Gravity.TOP,0,0)
        }
        // Mode 1 adds the product by shop_id and product_id; mode 2 sends the new quantity string;
        // any other mode does nothing.
        shopsWindow.shopsHomeShopAdapter.setShopsAddInterface(object : ShopsHomeShopsAdapter.HomeShopsAddInterface {
            override fun ChangeShops(shopsnum: String, item: UserShopsItemResp,mode:Int) {
                when(mode){
                    1->{
                        mPresenter.AddShops(item.shop_id,item.product_id)
                    }
                    2->{
                        mPresenter.ChangeShops(item.shop_id,item.product_id,shopsnum)
                    }
                }
            }
        })
        // Same dispatch as the window callback, but the product id comes from
        // ShopsHomeProductData.id.
        ddfwAdapter.setShopsAddInterface(object : ShopsHomeDdfwAdapter.ShopsAddInterface {
            override fun ChangeShops(shopslist: List<UserShopsItemResp>, shopsnum: String, item: ShopsHomeProductData,mode:Int) {

                when(mode){
                    1->{
                        mPresenter.AddShops(item.shop_id,item.id)
                    }
                    2->{
                        mPresenter.ChangeShops(item.shop_id,item.id,shopsnum)
                    }
                }
            }
                    })
        ddfwAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<ShopsHomeProductData>{
            override fun onItemClick(item: ShopsHomeProductData, position: Int) {
                IntentStartUtils.StartShopsProductXqActivity(requireActivity(),1,item)
            }

                })
        bt_shopshome_bottom.setOnClickListener{
            // userShopsResp is assigned just before it is used, so the non-null assertion cannot
            // fail; only the current cart list is filled in, and the six string fields are empty.
            userShopsResp= UserShopsResp("","","","","","",DdfwShopslist)
            IntentStartUtils.startShopsCommitOrderActivity(requireActivity(),1,userShopsResp!!)
        }
    }
// Filled only by UpDateHomeData; nothing here clears it, so products from every call stay in the
// list.
var mlist= mutableListOf<ShopsHomeProductData>()
    lateinit var ddfwAdapter : ShopsHomeDdfwAdapter
    override fun createPresenter()= ShopsHomeDdfwPresenter()

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onRetry() {

    }
    override fun createTitleBar():BaseTitleView?  {
        return null
    }
var shopsId=""
lateinit var shopsWindow:ShopsWindow
var userShopsResp:UserShopsResp?=null
    fun setMShopsId(shopsId:String){
        this.shopsId = shopsId
    }
    // Only products whose type is exactly "2" are kept; for types "1","2","2" two items are
    // appended, and the whole mlist is handed to the adapter.
    fun UpDateHomeData(data : ShopsHomeData){


        for(item in data.product){
            if(item.type =="2"){
                mlist.add(item)
            }
        }
        ddfwAdapter.setData(mlist)

    }
// Replaced by the presenter's list on each successful fetch.
var DdfwShopslist = mutableListOf<UserShopsItemResp>()
    override fun getShopsListSuccese(ddfwShopsList: MutableList<UserShopsItemResp>) {
        DdfwShopslist = ddfwShopsList
        shopsWindow.tv_shopswindow_numcontent.setText("(共" + CountNum(DdfwShopslist) + "件商品)")
        // A non-empty cart shows the badge, total and order button; an empty one hides them and
        // shows the empty-cart text, leaving the badge's old text hidden.
        if(DdfwShopslist.size >0){
            iv_shopshome_gouwuche.setImageResource(R.mipmap.icon_shopshome_gouwuche_yes)
            tv_shopshome_contentkong.visibility = View.GONE
            tv_shopshome_gouwuche_num.visibility = View.VISIBLE
            tv_shopshome_gouwuche_num.setText(""+CountNum(DdfwShopslist))
            tv_shopshome_allmoney.visibility = View.VISIBLE
            bt_shopshome_bottom.visibility = View.VISIBLE
            tv_shopshome_allmoney.setText("¥"+CountMoney(DdfwShopslist))
        }else{
            iv_shopshome_gouwuche.setImageResource(R.mipmap.icon_shopshome_gouwuche_no)
            tv_shopshome_contentkong.visibility = View.VISIBLE
            tv_shopshome_gouwuche_num.visibility = View.GONE

            tv_shopshome_allmoney.visibility = View.GONE
            bt_shopshome_bottom.visibility = View.GONE
        }
        shopsWindow.shopsHomeShopAdapter.setData(DdfwShopslist)
        ddfwAdapter.setShopList(DdfwShopslist)
    }

    fun CountMoney(shopslist : MutableList<UserShopsItemResp>):String{
        var t = 0.0
        val shopnum = shopslist.size
        if(shopnum>0)
            for(i in 0 until shopnum){
                    // price * number
                    t += shopslist[i].price.toDoubleMy() * shopslist[i].number.toDoubleMy()

            }
        return toDoubleOne(t).toString()
    }
    // Quantities parsed with toIntMy are summed; "2" and "3" give "5", and an empty list gives
    // "0".
    fun CountNum(shopslist : MutableList<UserShopsItemResp>):String{
        var t = 0
        for(i in shopslist){
                    t += i.number.toIntMy()

        }
        return t.toString()
    }


}
