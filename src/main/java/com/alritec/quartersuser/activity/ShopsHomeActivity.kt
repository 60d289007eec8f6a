/*
 * Shows one shop's home page: it reads the shop reference from the launching intent, builds a
 * four-tab pager, asks the presenter for the shop's data and, when that data arrives, fills the
 * header and passes it to the product and in-store service tabs. initBaseUi and initBaseData both
 * read startToShopsHomeResp, so onActivityStart must have run before either of them. The chat
 * button works only after getShopsHomeDataSuccese has stored the data.
 */
package com.alritec.quartersuser.activity

import androidx.viewpager.widget.ViewPager
import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.GlideUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.ShopsHomeData
import com.alritec.quartersuser.data.procotol.StartToShopsHomeResp
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.fragment.ShopsHomeDdfwFragment
import com.alritec.quartersuser.fragment.ShopsHomePingjiaFragment
import com.alritec.quartersuser.fragment.ShopsHomeProductFragment
import com.alritec.quartersuser.fragment.ShopsHomeShangjiaFragment
import com.alritec.quartersuser.mvp.shops.ShopsHomePresenter
import com.alritec.quartersuser.mvp.shops.ShopsHomeView
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.activity_shops_home.*
import org.jetbrains.anko.startActivity

class ShopsHomeActivity : BaseMvpActivity<ShopsHomePresenter>(), ShopsHomeView {


    /**
     * Set in onActivityStart from the intent extra. ShopsListActivity fills it with the id and
     * title of the tapped shop.
     */
    lateinit var startToShopsHomeResp:StartToShopsHomeResp
    /**
     * Assigned only in getShopsHomeDataSuccese. Reading it before the shop data arrives throws.
     */
    lateinit var shopsHomeData:ShopsHomeData
    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_shops_home)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // The cast throws if the extra is absent or of another type, so any caller must put a
        // StartToShopsHomeResp under this key.
        startToShopsHomeResp = intent.getSerializableExtra(ActivityIntentCode.startToShopsHome) as StartToShopsHomeResp
    }

    /**
     * Both fragments are created with the activity and kept as fields. This lets initBaseData and
     * getShopsHomeDataSuccese reach the same instances that the pager shows.
     */
    var shopsHomeFragment = ShopsHomeProductFragment(this);

    var ddfwFragment = ShopsHomeDdfwFragment(this);

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {
    }
    private lateinit var pageAdapter: TabPagerAdapter

    override fun initBaseUi() {
        // Moves the title bar down by the status bar height so it sits below the status bar.
        rl_shopslist_title.getmarginParams().setMargins(0,StatusBarUtils.getStatusBarHeight(this),0,0)
    //设置viewpager
        pageAdapter = TabPagerAdapter(supportFragmentManager)
        pageAdapter.AddItem(shopsHomeFragment,"商品")
        pageAdapter.AddItem(ddfwFragment,"到店服务")
        // The review and merchant tabs get the shop id when they are built. The first two tabs get
        // it later, in initBaseData.
        pageAdapter.AddItem(ShopsHomePingjiaFragment(startToShopsHomeResp.id,""),"评价")
        pageAdapter.AddItem(ShopsHomeShangjiaFragment(startToShopsHomeResp.id),"商家")
        vp_shops_home.adapter = pageAdapter
        //与tablayout绑定
        tab_shops_home.setupWithViewPager(vp_shops_home)
    }


    override fun initBaseData() {
        // The reply arrives through getShopsHomeDataSuccese, which fills shopsHomeData.
        mPresenter.getShopsHomeData(startToShopsHomeResp.id)
        shopsHomeFragment.setMShopsId(startToShopsHomeResp.id)
        ddfwFragment.setMShopsId(startToShopsHomeResp.id)
    }

    override fun setBaseListener() {
        iv_shops_home_back.setOnClickListener {
            finish()
        }

        iv_shopshome_chat.setOnClickListener {
            // Until the shop data has arrived, a tap on chat does nothing. This avoids reading the
            // uninitialized lateinit.
            if (::shopsHomeData.isInitialized) {
                IntentStartUtils.startChatActivity(this,2,shopsHomeData)
            }
        }

        vp_shops_home.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Asks for the pager to be measured again each time a page is selected, so its
                // size follows the newly shown page.
                vp_shops_home.requestLayout()
            }
        })

        iv_shopshome_one.setOnClickListener {
            startActivity<UserShopsActivity>()
        }

    }

    override fun creatPresenter(): ShopsHomePresenter {
     return ShopsHomePresenter()
    }

    /**
     * The data is stored first so the chat button becomes usable. The header and the two fragments
     * that need the full shop record are updated after that.
     */
    override fun getShopsHomeDataSuccese(data:ShopsHomeData) {
        shopsHomeData = data
        GlideUtils.loadUrlImage(this,data.shop.logo,iv_shopshome_title)
        tv_shopshome_title.text =  data.shop.title
        shopsHomeFragment.UpDateHomeData(data)
        ddfwFragment.UpDateHomeData(data)
    }

}
