/*
 * Shows one shop's categories in a left list and the goods of the chosen category in a right list,
 * and keeps a cart bar and a cart popup in step with the shop's cart. The shop's id arrives
 * through setMShopsId and its home data through UpDateHomeData, which may run before the views
 * exist. The cart is loaded through the presenter, and each answer lands in getShopsListSuccese,
 * which redraws the bar, fills the popup and passes the counts to the right list. Changes made in
 * the popup or the right list go back to the presenter as an add (mode 1) or a new count (mode 2).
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
import com.alritec.quartersuser.adapter.ShopsHomeProductLeftAdapter
import com.alritec.quartersuser.adapter.ShopsHomeProductRightAdapter
import com.alritec.quartersuser.adapter.ShopsHomeShopsAdapter
import com.alritec.quartersuser.data.procotol.ShopsHomeCategoryData
import com.alritec.quartersuser.data.procotol.ShopsHomeData
import com.alritec.quartersuser.data.procotol.ShopsHomeProductData
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.mvp.shops.ShopsHomeProductPresenter
import com.alritec.quartersuser.mvp.shops.ShopsHomeProductView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.widgets.ShopsWindow
import kotlinx.android.synthetic.main.fragment_shopshome_product.*

/**
 * The products tab of a shop: its categories on the left, the goods (type "1") of the chosen
 * category on the right with their cart counts, and the cart bar, as the in-store services tab
 * does for services.
 */
class ShopsHomeProductFragment(val mContext: Context) : BaseMvpFragment<ShopsHomeProductPresenter>(), ShopsHomeProductView {
    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_shopshome_product)
    }

    override fun initView() {
        // Sets the bottom bar's bottom margin to the navigation bar's height, so the bar is not
        // drawn under it.
        rl_shopshome_bottom.getmarginParams().setMargins(0, 0, 0, StatusBarUtils.getNavigationBarHeight(requireContext()))
        // setListener and getShopsListSuccese use the popup and both adapters, which are lateinit,
        // so they need initView to have run first or they throw.
        shopsWindow = ShopsWindow(requireActivity())
        shopsWindow.shopsHomeShopAdapter.setMyMode(0)
        recycler_shopshome_left.layoutManager = LinearLayoutManager(requireContext())
        leftAdapter = ShopsHomeProductLeftAdapter(requireContext())
        recycler_shopshome_left.adapter = leftAdapter
        recycler_shopshome_right.layoutManager = LinearLayoutManager(requireContext())
        rightAdapter = ShopsHomeProductRightAdapter(requireContext())
        recycler_shopshome_right.adapter = rightAdapter
        // Shows home data that UpDateHomeData stored before the adapters existed.
        homeData?.let { UpDateHomeData(it) }
    }

    override fun initData() {
        // Uses the id stored by setMShopsId, which stays empty until that is called.
        mPresenter.getShopsList(shopsId)
    }

    override fun setListener() {
        rl_shopshome_bottom.setOnClickListener {
            mPresenter.getShopsList(shopsId)
            // The cart is requested again before the popup opens; the popup's list is refilled
            // when the answer reaches getShopsListSuccese.
            shopsWindow.showAtLocation(rl_shopshome_bottom, Gravity.TOP, 0, 0)
        }
        shopsWindow.shopsHomeShopAdapter.setShopsAddInterface(object : ShopsHomeShopsAdapter.HomeShopsAddInterface {
            override fun ChangeShops(shopsnum: String, item: UserShopsItemResp, mode: Int) {
                // Popup rows carry the product in product_id, while the right list's rows use the
                // product's own id; any mode other than 1 or 2 is ignored.
                when (mode) {
                    1 -> mPresenter.AddShops(item.shop_id, item.product_id)
                    2 -> mPresenter.ChangeShops(item.shop_id, item.product_id, shopsnum)
                }
            }
        })
        rightAdapter.setShopsAddInterface(object : ShopsHomeProductRightAdapter.ShopsAddInterface {
            override fun ChangeShops(shopslist: List<UserShopsItemResp>, shopsnum: String, item: ShopsHomeProductData, mode: Int) {
                when (mode) {
                    1 -> mPresenter.AddShops(item.shop_id, item.id)
                    2 -> mPresenter.ChangeShops(item.shop_id, item.id, shopsnum)
                }
            }
        })
        leftAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<ShopsHomeCategoryData> {
            override fun onItemClick(item: ShopsHomeCategoryData, position: Int) {
                leftAdapter.selectItem(position)
                showCategory(item.id)
            }
        })
        rightAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<ShopsHomeProductData> {
            override fun onItemClick(item: ShopsHomeProductData, position: Int) {
                IntentStartUtils.StartShopsProductXqActivity(requireActivity(), 0, item)
            }
        })
        bt_shopshome_bottom.setOnClickListener {
            // Sends the cart as last loaded, wrapped in a UserShopsResp whose other fields are
            // empty.
            IntentStartUtils.startShopsCommitOrderActivity(requireActivity(), 0, UserShopsResp("", "", "", "", "", "", shopslist))
        }
    }

    lateinit var leftAdapter: ShopsHomeProductLeftAdapter
    lateinit var rightAdapter: ShopsHomeProductRightAdapter
    lateinit var shopsWindow: ShopsWindow
    var shopsId = ""
    private var homeData: ShopsHomeData? = null
    private var shopslist = mutableListOf<UserShopsItemResp>()

    override fun createPresenter() = ShopsHomeProductPresenter()

    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun onRetry() {
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    fun setMShopsId(shopsId: String) {
        this.shopsId = shopsId
    }

    /**
     * The shop's data may come before the page's views exist: it is kept and shown from initView.
     */
    fun UpDateHomeData(data: ShopsHomeData) {
        homeData = data
        if (!this::leftAdapter.isInitialized) return
        leftAdapter.setData(data.category.toMutableList())
        // Selects the first category; with no categories cid is null and showCategory lists every
        // goods product.
        showCategory(data.category.firstOrNull()?.id)
    }

    private fun showCategory(cid: String?) {
        val products = homeData?.product ?: return
        // Only products of type "1" are listed. With cid "3", a type "1" product in category "3"
        // shows and one in "4" does not; with a null cid, all type "1" products show.
        rightAdapter.setData(products.filter { it.type == "1" && (cid == null || it.cid == cid) }.toMutableList())
    }

    override fun getShopsListSuccese(shopslist: List<UserShopsItemResp>) {
        this.shopslist = shopslist.toMutableList()
        // Counts items, not rows: rows with numbers "2" and "3" give 5.
        val num = shopslist.sumOf { it.number.toIntMy() }
        shopsWindow.tv_shopswindow_numcontent.setText("(共" + num + "件商品)")
        if (shopslist.isNotEmpty()) {
            iv_shopshome_gouwuche.setImageResource(R.mipmap.icon_shopshome_gouwuche_yes)
            tv_shopshome_contentkong.visibility = View.GONE
            tv_shopshome_gouwuche_num.visibility = View.VISIBLE
            tv_shopshome_gouwuche_num.setText("" + num)
            tv_shopshome_allmoney.visibility = View.VISIBLE
            bt_shopshome_bottom.visibility = View.VISIBLE
            tv_shopshome_allmoney.setText("¥" + toDoubleOne(shopslist.sumOf { it.price.toDoubleMy() * it.number.toDoubleMy() }))
        } else {
            iv_shopshome_gouwuche.setImageResource(R.mipmap.icon_shopshome_gouwuche_no)
            tv_shopshome_contentkong.visibility = View.VISIBLE
            tv_shopshome_gouwuche_num.visibility = View.GONE
            tv_shopshome_allmoney.visibility = View.GONE
            bt_shopshome_bottom.visibility = View.GONE
        }
        // The popup gets the fragment's own copy, the same list the checkout button sends, while
        // the right list gets the list as received.
        shopsWindow.shopsHomeShopAdapter.setData(this.shopslist)
        rightAdapter.setShopList(shopslist)
    }
}
