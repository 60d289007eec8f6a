/*
 * Shows one product's detail page and the shop's cart bar. initBaseUi reads the mode and the
 * product JSON from the intent, then fills the image banner, the text fields and the tab pager.
 * initBaseData and the bottom-bar click ask the presenter for the shop's cart list.
 * getShopsListSuccese pushes that list into the cart bar, the popup adapter and the order button.
 * Adds come from the add button and the popup adapter callback, and all presenter calls carry the
 * page's mode.
 */
package com.alritec.quartersuser.activity

import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.BannerAdapter
import com.alritec.quartersuser.adapter.ShopsHomeShopsAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.BannerResp
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.ShopsHomeProductData
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import com.alritec.quartersuser.fragment.ShopsHomePingjiaFragment
import com.alritec.quartersuser.fragment.ShopsProductXqFragment
import com.alritec.quartersuser.fragment.ShopsProductXqSpxzFragment
import com.alritec.quartersuser.mvp.shops.ShopsProductXqPresenter
import com.alritec.quartersuser.mvp.shops.ShopsProductXqView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.widgets.ShopsWindow
import com.zhpan.bannerview.BannerViewPager

import kotlinx.android.synthetic.main.activity_shops_productxq.*
import org.jetbrains.anko.startActivity

class ShopsProductXqActivity : BaseMvpActivity<ShopsProductXqPresenter>(), ShopsProductXqView {
    /**
     * Read from the "mode" extra, with 0 when the extra is absent. It is passed to every presenter
     * call and to the popup adapter, and a value of 1 adds the third tab.
     */
    var mode = 0

    /**
     * Set in initBaseUi, so initBaseData and the listeners must run after it, or the lateinit
     * access throws.
     */
    private lateinit var shopsHomeProductData: ShopsHomeProductData

    private lateinit var banner_view_productxq: BannerViewPager<BannerResp>

    private  lateinit var   pageAdapter: TabPagerAdapter//ViewPage适配器

    lateinit var shopsWindow: ShopsWindow

    /**
     * Holds the last list from getShopsListSuccese and starts empty, so the order button sends an
     * empty list until the first result arrives.
     */
    var mShopslist: List<UserShopsItemResp> = mutableListOf()

    override fun onActivityStart() {
        showStatusBar = false
        setContentView(R.layout.activity_shops_productxq)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        mode=intent.getIntExtra("mode",0)
        shopsHomeProductData= CommonConfig.fromJson(intent.getStringExtra(ActivityIntentCode.startToShopsXq).toString(), ShopsHomeProductData::class.java)
        shopsWindow= ShopsWindow(this@ShopsProductXqActivity)
        shopsWindow.shopsHomeShopAdapter.setMyMode(mode)
        // Lifts the bottom bar by the navigation bar's height and moves the title down by the
        // status bar's height.
        getmarginParams(rl_productxq_bottom).setMargins(0,0,0,StatusBarUtils.getNavigationBarHeight(this@ShopsProductXqActivity))
        getmarginParams(rl_productxq_title).setMargins(0,StatusBarUtils.getStatusBarHeight(this@ShopsProductXqActivity),0,0)
        // The view is looked up by hand so it can be typed with BannerResp.
        banner_view_productxq=findViewById<BannerViewPager<BannerResp>>(R.id.banner_view_productxq)
        // initBanner attaches the adapter and calls create() before refreshData below supplies the
        // pages.
        initBanner()
        var beanList= mutableListOf<BannerResp>()
        // The image string is "|"-separated, so "a.jpg|b.jpg" gives two banner pages.
        val mList_imgs = shopsHomeProductData.imgs.split("|")
        for (index in 0..(mList_imgs.size - 1)){
            beanList.add(BannerResp("",mList_imgs[index]))
        }
        banner_view_productxq.refreshData(beanList)
        tv_productxq_productname.text=shopsHomeProductData.title
        tv_productxq_yueshou.text="月售" + shopsHomeProductData.sales
        tv_productxq_price.text=shopsHomeProductData.price
        tv_productxq_display_price.text=shopsHomeProductData.display_price
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        pageAdapter.AddItem(ShopsProductXqFragment(shopsHomeProductData), "商品详情")
        pageAdapter.AddItem(ShopsHomePingjiaFragment("",shopsHomeProductData.id),"商品评价")
        // Tab order is details, then reviews, then the notice tab, which exists only when mode is
        // 1.
        if ( mode == 1) pageAdapter.AddItem(ShopsProductXqSpxzFragment(shopsHomeProductData), "商品须知")
        vp_shops_xq.adapter = pageAdapter
        // Builds one tab per adapter item, using the titles given to AddItem.
        tab_shopsxq.setupWithViewPager(vp_shops_xq)
    }

    override fun initBaseData() {
        mPresenter.getShopsList(shopsHomeProductData.shop_id,mode)
    }

    override fun setBaseListener() {
        iv_productxq_back.setOnClickListener { finish() }
        vp_shops_xq.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Asks for a new layout pass every time a page is selected.
                vp_shops_xq.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        iv_productxq_one.setOnClickListener {
            startActivity<UserShopsActivity>(
            )
        }
        ll_productxq_add.setOnClickListener { //点击添加到购物车
           mPresenter.AddShops(shopsHomeProductData.shop_id,shopsHomeProductData.id,mode)

        }
        // The popup opens at once, and its adapter receives the reloaded list when
        // getShopsListSuccese runs.
        rl_productxq_bottom.setOnClickListener {
            mPresenter.getShopsList(shopsHomeProductData.shop_id, mode)
            shopsWindow.showAtLocation(rl_productxq_bottom,Gravity.TOP,0,0)
        }
        shopsWindow.shopsHomeShopAdapter.setShopsAddInterface(object : ShopsHomeShopsAdapter.HomeShopsAddInterface{
            // The callback's mode is 1 (add) or 2 (change); the list reloads with the page's mode.
            override fun ChangeShops(shopsnum: String, item: UserShopsItemResp, mode: Int) {
                // Callback modes other than 1 and 2 do nothing.
                when (mode){
                    1 ->{
                        // The callback's own mode parameter shadows the field, so the qualified
                        // name is needed to reach the page's mode.
                        mPresenter.AddShops(item.shop_id,item.product_id,this@ShopsProductXqActivity.mode)
                    }
                    2 ->{
                        mPresenter.ChangeShops(item.shop_id,item.product_id,shopsnum,this@ShopsProductXqActivity.mode)
                    }
                }
            }
        })
        bt_productxq_bottom.setOnClickListener {
            // Wraps a copy of the current cart list in a UserShopsResp whose six string fields are
            // left empty.
            val orderitem: UserShopsResp = UserShopsResp("", "", "", "", "", "", mShopslist.toMutableList())
            IntentStartUtils.startShopsCommitOrderActivity(this@ShopsProductXqActivity,mode,orderitem)
        }
    }

    override fun creatPresenter(): ShopsProductXqPresenter {
        return ShopsProductXqPresenter()
    }

    fun initBanner(){
        banner_view_productxq.setScrollDuration(600)
            .setOffScreenPageLimit(2)//viewPager缓存的页面数量
            .setIndicatorStyle(4)//设置指示器样式
            .setIndicatorSlideMode(3)//设置指示器移动模式
            .setInterval(3000) //banner 轮播的时间
            .setIndicatorGravity(0)// 设置指示器在ViewPager中的位置
            .setIndicatorSliderRadius(resources.getDimensionPixelSize(R.dimen.dp_3))//设置指示器半径
            .disallowParentInterceptDownEvent(true)//View在ViewPager中被触摸时是否禁止其父View拦截滑动事件
            .setIndicatorSliderColor(ContextCompat.getColor(this@ShopsProductXqActivity,R.color.common_gray),ContextCompat.getColor(this@ShopsProductXqActivity,R.color.project_blue)).setAdapter(BannerAdapter(this@ShopsProductXqActivity)).create()
    }

    /**
     * A non-empty list shows the full-cart icon, the item count, the total and the order button,
     * and an empty list shows the empty text instead. Both cases hand the list to the popup
     * adapter.
     */
    override fun getShopsListSuccese(shopslist: List<UserShopsItemResp> ){
        mShopslist=shopslist
        if(mShopslist.size>0){
            iv_productxq_gouwuche.setImageResource(R.mipmap.icon_shopshome_gouwuche_yes)
            tv_productxq_contentkong.visibility= View.GONE
            tv_productxq_num.visibility= View.VISIBLE
            // The count is the number of list entries, not the sum of their quantities.
            tv_productxq_num.text=mShopslist.size.toString()
            tv_productxq_allmoney.visibility= View.VISIBLE
            bt_productxq_bottom.visibility= View.VISIBLE
            tv_productxq_allmoney.text= CountMoney(mShopslist)
        }else{
            iv_productxq_gouwuche.setImageResource(R.mipmap.icon_shopshome_gouwuche_no)
            tv_productxq_contentkong.visibility= View.VISIBLE
            tv_productxq_num.visibility= View.GONE
            tv_productxq_allmoney.visibility= View.GONE
            bt_productxq_bottom.visibility= View.GONE
        }
        shopsWindow.shopsHomeShopAdapter.setData(mShopslist)
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    fun CountMoney(shopslist: List<UserShopsItemResp>): String{
        val length=shopslist.size
        var double=0.0.toDouble()
        if(length>0){
            for (item in 0..(length-1)) {
                val fen= toDoubleMy(shopslist[item].price)
                val num= toDoubleMy(shopslist[item].number)
                double += (fen * num)
            }
        }
        return toDoubleOne(double).toString()
    }

    override fun onRetry() {

    }

}
