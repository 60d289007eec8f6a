/*
 * Lists the shops of one category. The category comes from the home page as JSON and sets the
 * title and the first shop-list request. A horizontal strip of categories from getTopList lets the
 * user switch category, and tapping a shop opens ShopsHomeActivity. Presenter results come back
 * through getToplistSuccese and getBottomListSuccese. homeLjspResp is parsed in initBaseUi, so
 * initBaseData relies on initBaseUi having run first.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.HomeLjspAdapter
import com.alritec.quartersuser.adapter.ShopsListAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.HomeLjspResp
import com.alritec.quartersuser.data.procotol.ShopsListResp
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.mvp.shops.ShopsListPresenter
import com.alritec.quartersuser.mvp.shops.ShopsListView
import kotlinx.android.synthetic.main.activity_shops_list.*
import org.jetbrains.anko.startActivity

class ShopsListActivity : BaseMvpActivity<ShopsListPresenter>(),ShopsListView {



    /***首页传过来的数据**/
  lateinit var  homeLjspResp :HomeLjspResp



    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_shops_list)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun creatTitleView(): BaseTitleView? {
        return null
    }

    override fun onRetry() {
    }

    private lateinit var ljspAdapter:HomeLjspAdapter
    private lateinit var  shopslistAdapter: ShopsListAdapter
    override fun initBaseUi() {
        rl_shopslist_title.getmarginParams().setMargins(0,StatusBarUtils.getStatusBarHeight(this),0,0)

        // The category arrives as a JSON string under the key "HomeLjspResp", not as a
        // serializable extra. It is parsed back with CommonConfig.fromJson.
        homeLjspResp = CommonConfig.fromJson(intent.getStringExtra("HomeLjspResp").toString(),HomeLjspResp::class.java)



        tv_shops_list_title.text = homeLjspResp.title




        // A grid with a span count of one, laid out horizontally, gives a single scrolling row of
        // categories.
        recycler_shopslist_ljsp.layoutManager =  GridLayoutManager(this,1, GridLayoutManager.HORIZONTAL,false)
        ljspAdapter = HomeLjspAdapter(this)
        recycler_shopslist_ljsp.adapter = ljspAdapter

        //底部

        recycler_shopslist_bottomlist.layoutManager = LinearLayoutManager(this)
        shopslistAdapter = ShopsListAdapter(this)
        recycler_shopslist_bottomlist.adapter = shopslistAdapter
    }

    override fun initBaseData() {
        mPresenter.getTopList()
        // The first shop list is always for the category passed in. Later lists follow taps on the
        // top strip.
        mPresenter.getBottomList(homeLjspResp.id)
    }


    override fun setBaseListener() {
        iv_shopslist_back.setOnClickListener {
            finish()
        }

        iv_shoplist_gouwuche.setOnClickListener {
            startActivity<UserShopsActivity>()
        }


        ljspAdapter.setOnItemClickListener(object:
            BaseRecyclerViewAdapter.OnItemClickLitener<HomeLjspResp> {
            override fun onItemClick(item: HomeLjspResp, position: Int) {
                // Tapping a category changes the title and requests that category's shops. The top
                // strip itself is not reloaded.
                tv_shops_list_title.text = item.title
                mPresenter.getBottomList(item.id)
            }
        })

        shopslistAdapter.setOnItemClickListener(object:BaseRecyclerViewAdapter.OnItemClickLitener<ShopsListResp>{
            override fun onItemClick(item: ShopsListResp, position: Int) {
                // Packs the shop's id and title with getShopsHomeResp under the startToShopsHome
                // key. ShopsHomeActivity casts this extra back in onActivityStart.
                startActivity<ShopsHomeActivity>(
                    ActivityIntentCode.startToShopsHome to ActivityIntentCode.getShopsHomeResp(
                        item.id, item.title)
                )
            }
        })

    }



    override fun creatPresenter(): ShopsListPresenter {
    return ShopsListPresenter()
    }

    override fun getToplistSuccese(list: List<HomeLjspResp>) {
        ljspAdapter.setData(list)
    }

    /**
     * Each reply is given whole to the adapter. One reply arrives for the initial category and one
     * more after every category tap.
     */
    override fun getBottomListSuccese(list: List<ShopsListResp>) {
        shopslistAdapter.setData(list)
    }
}
