/*
 * Exercises the shop flows end to end under Robolectric: browsing, product and in-store service
 * tabs, cart edits, addresses, committing delivery, pickup and service orders, each payment path,
 * and the 商城订单 list with cancel, urge, confirm, refund and review. Each test starts from home(),
 * which stores a fresh user's session and builds MainActivity from the Intent LoginActivity
 * starts. Screens are then chained with next(), which checks and builds whatever the previous
 * screen started. Server state is arranged through api(), which calls UserApi as the app does, or
 * advanced directly through shop and StandIns.rest.store, for merchant steps and payments. row()
 * and waitUntil make sure lists are laid out and loads have settled before any view is read.
 */
package com.alritec.quartersuser.shops

import com.alritec.quartersuser.text
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alritec.quartersuser.R
import com.alritec.quartersuser.tapWord
import com.alritec.quartersuser.StandIns
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.AllPaySucceseActivity
import com.alritec.quartersuser.activity.LoginActivity
import com.alritec.quartersuser.activity.MainActivity
import com.alritec.quartersuser.activity.MyOrderActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.activity.ScddOrderXqActivity
import com.alritec.quartersuser.activity.ScddPingjiaActivity
import com.alritec.quartersuser.activity.ScddTuikuanXqActivity
import com.alritec.quartersuser.activity.ShopsAddAddressActivity
import com.alritec.quartersuser.activity.ShopsChoseAddressActivity
import com.alritec.quartersuser.activity.ShopsCommitOrderActivity
import com.alritec.quartersuser.activity.ShopsDdfwCommiOrderActivity
import com.alritec.quartersuser.activity.ShopsHomeActivity
import com.alritec.quartersuser.activity.ShopsListActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.activity.ShopsProductXqActivity
import com.alritec.quartersuser.activity.UserShopsActivity
import com.alritec.quartersuser.activity.WaitPayMentActivity
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.config.ScddOrderStatusUtils
import com.alritec.quartersuser.fragment.ScddAllFragment
import com.alritec.quartersuser.fragment.ScddFragment
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.chat.AddUserAddressReq
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.data.procotol.ScddPostTkReq
import com.alritec.quartersuser.data.procotol.SnReq
import com.alritec.quartersuser.objectbox.ObjectBox
import com.alritec.quartersuser.data.procotol.CommitOrderReq
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.serveChatService
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.waitUntil
import com.alritec.quartersuser.wxapi.WXPayEntryActivity
import com.alritec.stubs.rest.ShopRoutes
import com.alritec.stubs.rest.User
import com.garrilio.baselibrary.net.RetrofitFactory
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Shops, cart, shop orders and their payment. */
@RunWith(RobolectricTestRunner::class)
class ShopsTest {
    /**
     * Set by home(). Every lookup that filters orders by uid relies on home() having run first in
     * the test.
     */
    private lateinit var user: User
    /**
     * A getter, so each read goes back to StandIns.rest.shop instead of keeping one reference.
     */
    private val shop get() = StandIns.rest.shop

    @Before
    fun servers() {
        // Only the access matters; its value is discarded.
        StandIns.rest
    }

    // ---- helpers ----

    /** The launcher with a stored session, then the home page. */
    private fun home(community: String? = "101"): MainActivity {
        UserPrefsUtils.putIsXy(true)
        user = StandIns.newUser()
        StandIns.storeSession(user)
        // With community null no 小区 is stored, which browseShopCategoriesAndShops relies on to
        // reach the 请先选择小区 dialog; otherwise 101 is stored.
        community?.let { UserPrefsUtils.putUserChoseXqId(it) }
        serveChatService()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // MainActivity is built from the Intent LoginActivity started, so it receives whatever
        // that launch passes instead of an empty Intent.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** The screen [from] started last, built from the Intent it passed. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        // nextStartedActivity removes the Intent from the queue, so the next call sees the launch
        // after it. The class check fails at once when a tap opened a different screen.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Row [i] of a list, laid out once its data is there. */
    private fun RecyclerView.row(i: Int): View {
        // Waits until the adapter holds at least i + 1 items; for example, i = 1 needs itemCount
        // 2.
        waitUntil { (adapter?.itemCount ?: 0) > i }
        // The list is measured and laid out by hand at 1080 × 20000 px so that view holders exist
        // to be read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        // A row outside that area has no holder yet; scrolling to it and laying out again binds
        // it.
        if (findViewHolderForAdapterPosition(i) == null) {
            scrollToPosition(i)
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 20000)
        }
        // The !! fails the test if the row still has no holder after the second layout.
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.list(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * toast() and dialogOk() read the latest toast or dialog, so each must directly follow the
     * action that raised it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialogOk() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()

    /** Home grid category [category] (0 生鲜果蔬, 1 美容美发), then its first shop. */
    private fun openShop(main: MainActivity, category: Int): ShopsHomeActivity {
        // The category index picks the row in the home grid; the shop opened is always row 0 of
        // the resulting list.
        main.list(R.id.recycler_home_ljsp).row(category).performClick()
        val list = next<ShopsListActivity>(main)
        list.list(R.id.recycler_shopslist_bottomlist).row(0).performClick()
        return next<ShopsHomeActivity>(list)
    }

    /** The cart, through the first home category's shop list and its cart button. */
    private fun openCart(main: MainActivity): UserShopsActivity {
        // Always goes through category 0; the cart is opened from the shop list's cart button, not
        // from a shop home.
        main.list(R.id.recycler_home_ljsp).row(0).performClick()
        val list = next<ShopsListActivity>(main)
        list.click(R.id.iv_shoplist_gouwuche)
        return next<UserShopsActivity>(list)
    }

    /** The products tab's goods list once the shop and its cart are loaded. */
    private fun goods(shopHome: ShopsHomeActivity): RecyclerView {
        val right = shopHome.shopsHomeFragment.requireView().list(R.id.recycler_shopshome_right)
        // Both conditions must hold before returning: the two goods of the first category, and a
        // non-null shopslist on the right adapter.
        waitUntil { right.adapter!!.itemCount == 2 && shopHome.shopsHomeFragment.rightAdapter.shopslist != null }
        return right
    }

    /**
     * Flattens every shop group of the server cart into (product_id, number) pairs with numbers
     * kept as strings; for example, two apples in shop 101 give listOf("2001" to "2").
     */
    private fun cart() = api { getUserShopsList() }.data.flatMap { g -> g.items.map { it.product_id to it.number } }

    /** Calls the backend as the signed-in app does (preconditions only). */
    private fun <T> api(call: suspend UserApi.() -> T): T = runBlocking { RetrofitFactory.getInstance().creat(UserApi::class.java).call() }

    /** An in-store service order of 洗剪吹 (shop 102), placed through the backend. */
    private fun serviceOrder(): ShopRoutes.Order {
        // Puts service 2004 of shop 102 in the cart, reads that cart back as the order's items,
        // and commits with delivery_type 2. The returned order_sn is looked up in shop.orders, and
        // the !! fails if the server has no such order.
        api { AddShops(PostParamUtils.getAddShopsReq("102", "2004")) }
        val req = CommitOrderReq().apply { items = api { getShopsHomeShop("102", "2") }.data; delivery_type = "2"; remark = "" }
        return shop.orders[api { CommitOrder(req) }.order_sn]!!
    }

    /**
     * Marks the order's payment as paid on the server; tests then see order.status change, for
     * example from 10 to 20.
     */
    private fun paid(o: ShopRoutes.Order) = StandIns.rest.store.markPaid(o.paySn)

    /** 我的 → 我的订单 → 商城订单, the 全部 tab's list. */
    private fun myShopOrders(main: MainActivity): Pair<MyOrderActivity, RecyclerView> {
        // Child 3 of the bottom bar is 我的. The wait holds until its page has the rl_homeme_wddd
        // view before 我的订单 is tapped by its text.
        main.findViewById<ViewGroup>(R.id.bottom_tab_view).getChildAt(3).performClick()
        waitUntil { main.findViewById<View>(R.id.rl_homeme_wddd) != null }
        main.window.decorView.tapWord("我的订单")
        val orders = next<MyOrderActivity>(main)
        orders.click(R.id.tv_order_scdd)
        var all: ScddAllFragment? = null
        // Fragments appear asynchronously, so the search retries until a ScddAllFragment for
        // tab_all exists in the ScddFragment's child manager and has its view. requireView() below
        // would throw without that.
        waitUntil {
            all = orders.supportFragmentManager.fragments.filterIsInstance<ScddFragment>().firstOrNull()?.childFragmentManager
                ?.fragments?.filterIsInstance<ScddAllFragment>()?.firstOrNull { it.tab == ScddOrderStatusUtils.tab_all && it.view != null }
            all != null
        }
        return orders to all!!.requireView().list(R.id.recycler_parent_scdd)
    }

    private fun RecyclerView.status(o: ShopRoutes.Order, text: String): View {
        // Waits for row 0 to show the expected status text and for the server order to have a
        // non-empty status. Only row 0 is ever read, so the order under test must be the one
        // listed first.
        waitUntil { (adapter?.itemCount ?: 0) > 0 && row(0).text(R.id.tv_scddparent_rightStatus) == text && o.status.isNotEmpty() }
        return row(0)
    }

    /**
     * With no community stored, the first category tap must show the dialog and start nothing.
     * After 101 is stored, the same row opens the shop list.
     */
    @Test
    fun browseShopCategoriesAndShops() {
        val main = home(community = null)
        val grid = main.list(R.id.recycler_home_ljsp)
        waitUntil { grid.adapter!!.itemCount == 2 }
        assertEquals("生鲜果蔬", grid.row(0).text(R.id.tv_ljsp_title))
        grid.row(0).performClick()
        assertEquals("请先选择小区", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        assertNull(shadowOf(main).nextStartedActivity)

        UserPrefsUtils.putUserChoseXqId("101")
        grid.row(0).performClick()
        val list = next<ShopsListActivity>(main)
        assertEquals("生鲜果蔬", list.text(R.id.tv_shops_list_title))
        val shops = list.list(R.id.recycler_shopslist_bottomlist)
        assertEquals("邻家鲜果", shops.row(0).text(R.id.tv_shoplistitem_title))
        val strip = list.list(R.id.recycler_shopslist_ljsp)
        // The list's category strip has three entries. Tapping the third switches the same screen
        // to 便利超市 without starting a new one, and the wait covers the reload of its shops.
        waitUntil { strip.adapter!!.itemCount == 3 }
        strip.row(2).performClick()
        assertEquals("便利超市", list.text(R.id.tv_shops_list_title))
        waitUntil { shops.row(0).text(R.id.tv_shoplistitem_title) == "好邻居便利店" }
        assertEquals(1, shops.adapter!!.itemCount)
        shops.row(0).performClick()
        val shopHome = next<ShopsHomeActivity>(list)
        waitUntil { shopHome.text(R.id.tv_shopshome_title) == "好邻居便利店" }
        // The earlier next() already took the shop-home Intent, so the Intent read here is the one
        // from the cart button.
        list.click(R.id.iv_shoplist_gouwuche)
        assertEquals(UserShopsActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    /**
     * Covers the products tab, the merchant tab and the chat button of 邻家鲜果.
     */
    @Test
    fun shopHomeShowsProductsServicesMerchantAndChat() {
        val shopHome = openShop(home(), 0)
        waitUntil { shopHome.text(R.id.tv_shopshome_title) == "邻家鲜果" }
        val products = shopHome.shopsHomeFragment.requireView()
        val left = products.list(R.id.recycler_shopshome_left)
        val right = products.list(R.id.recycler_shopshome_right)
        goods(shopHome)
        waitUntil { left.adapter!!.itemCount == 2 }
        assertEquals("水果", left.row(0).text(R.id.tv_shopshome_left_title))
        assertEquals("红富士苹果 500g", right.row(0).text(R.id.tv_shopshome_right_title))
        assertEquals("¥6.80", right.row(0).text(R.id.tv_shopshome_right_money))
        // Tapping the second left category filters the right list down to its single product; the
        // assertion right after it shows no load is awaited.
        left.row(1).performClick()
        assertEquals(1, right.adapter!!.itemCount)
        assertEquals("西红柿 500g", right.row(0).text(R.id.tv_shopshome_right_title))
        right.row(0).click(R.id.iv_shopshome_add)
        waitUntil { products.text(R.id.tv_shopshome_gouwuche_num) == "1" }
        // One 西红柿 makes the badge 1 and the total ¥4.2, that product's unit price; cart() confirms
        // the server holds 2003 with number 1.
        assertEquals("¥4.2", products.text(R.id.tv_shopshome_allmoney))
        assertEquals(listOf("2003" to "1"), cart())

        // the merchant tab
        shopHome.findViewById<ViewPager>(R.id.vp_shops_home).currentItem = 3
        // Page 3 of the shop pager is the merchant tab. Its views may not exist until the page is
        // created, hence the null-safe read.
        waitUntil { shopHome.findViewById<TextView>(R.id.tv_shopshome_phone)?.text?.toString() == "13800000101" }
        assertEquals("翠园小区东门商铺3号", shopHome.text(R.id.tv_shopshome_address))
        assertEquals("08:00-21:00", shopHome.text(R.id.tv_shopshome_yysj))
        // chat with the shop
        shopHome.click(R.id.iv_shopshome_chat)
        assertEquals(NewChatActivity::class.java.name, shadowOf(shopHome).nextStartedActivity.component!!.className)
    }

    @Test
    fun inStoreServicesTab() {
        // The salon is category 1; its two services are expected in this order, 洗剪吹 then 烫发套餐.
        val shopHome = openShop(home(), 1)
        val services = shopHome.ddfwFragment.requireView().list(R.id.recycler_shopshome_ddfw)
        waitUntil { services.adapter!!.itemCount == 2 }
        assertEquals("洗剪吹", services.row(0).text(R.id.tv_ddfwitem_title))
        assertEquals("烫发套餐", services.row(1).text(R.id.tv_ddfwitem_title))
    }

    @Test
    fun productAndServiceDetail() {
        val shopHome = openShop(home(), 0)
        val right = goods(shopHome)
        // Row 1 of the goods is the banana. Its page shows 月售52 and the price without ¥.
        right.row(1).performClick()
        val product = next<ShopsProductXqActivity>(shopHome)
        assertEquals("香蕉 1kg", product.text(R.id.tv_productxq_productname))
        assertEquals("月售52", product.text(R.id.tv_productxq_yueshou))
        assertEquals("7.50", product.text(R.id.tv_productxq_price))
        // The same vp_shops_xq pager has 2 pages for this product, but a service reaches a third,
        // 商品须知, as checked below.
        assertEquals(2, product.findViewById<ViewPager>(R.id.vp_shops_xq).adapter!!.count)

        val salon = openShop(home(), 1)
        salon.ddfwFragment.requireView().list(R.id.recycler_shopshome_ddfw).row(1).performClick()
        val service = next<ShopsProductXqActivity>(salon)
        assertEquals("烫发套餐", service.text(R.id.tv_productxq_productname))
        val tabs = service.findViewById<ViewPager>(R.id.vp_shops_xq)
        assertEquals("商品须知", tabs.adapter!!.getPageTitle(2))
        tabs.currentItem = 2
        // The third page's views only exist once it is shown, so the rule text is read null-safely
        // before the time text is checked.
        waitUntil { service.findViewById<TextView>(R.id.tv_sygz_content)?.text?.contains("需提前一天预约") == true }
        assertTrue(service.text(R.id.tv_sysj_content).contains("周一至周五 10:00-18:00"))
    }

    @Test
    fun addToCartAndChangeQuantitiesInThePopup() {
        val shopHome = openShop(home(), 0)
        val right = goods(shopHome)
        right.row(0).performClick()
        val product = next<ShopsProductXqActivity>(shopHome)
        // The wait holds until tv_productxq_contentkong is visible; the page returns to that state
        // at the end, once the cart is emptied.
        waitUntil { product.findViewById<View>(R.id.tv_productxq_contentkong).visibility == View.VISIBLE }
        product.click(R.id.ll_productxq_add)
        product.click(R.id.ll_productxq_add)
        // Two taps on add at 6.80 give 13.6, and the server cart holds 2001 with number 2.
        waitUntil { product.text(R.id.tv_productxq_allmoney) == "13.6" }
        assertEquals(listOf("2001" to "2"), cart())

        // + and - in the popup reload the goods cart, not the services one
        product.click(R.id.rl_productxq_bottom)
        // The popup's list is reached through the product page's shopsWindow.
        val popup = product.shopsWindow.recycler_popwindow_shops
        waitUntil { popup.adapter!!.itemCount == 1 }
        popup.row(0).click(R.id.iv_shopshome_add)
        // Plus in the popup raises the apple to 3 × 6.80 = 20.4, and the popup still has a single
        // row.
        waitUntil { product.text(R.id.tv_productxq_allmoney) == "20.4" }
        assertEquals(1, popup.adapter!!.itemCount)
        assertEquals("3", popup.row(0).text(R.id.tv_shopshome_shpsnum))
        // Each minus lowers the number by one: 3 → 2 gives 13.6 again, then 2 → 1. The last tap, 1
        // → 0, removes the item, empties the server cart and clears the popup.
        popup.row(0).click(R.id.iv_shopshome_delect)
        waitUntil { cart() == listOf("2001" to "2") && product.text(R.id.tv_productxq_allmoney) == "13.6" }
        popup.row(0).click(R.id.iv_shopshome_delect)
        waitUntil { cart() == listOf("2001" to "1") }
        popup.row(0).click(R.id.iv_shopshome_delect)
        waitUntil { cart().isEmpty() && product.findViewById<View>(R.id.tv_productxq_contentkong).visibility == View.VISIBLE }
        assertEquals(0, popup.adapter!!.itemCount)
    }

    @Test
    fun cartAcrossShopsSendsOnlyTheCheckedItems() {
        // 2001 at 6.80 and 2002 at 7.50 from shop 101, plus 2006 from shop 103, make two groups.
        val main = home()
        api { AddShops(PostParamUtils.getAddShopsReq("101", "2001")) }
        api { AddShops(PostParamUtils.getAddShopsReq("101", "2002")) }
        api { AddShops(PostParamUtils.getAddShopsReq("103", "2006")) }
        val cart = openCart(main)
        val groups = cart.list(R.id.recycler_usershops)
        waitUntil { groups.adapter!!.itemCount == 2 }
        // The fruit group's position is found by its name, not assumed. Its subtotal is 6.80 +
        // 7.50 = 14.3.
        val fruit = (0..1).first { groups.row(it).text(R.id.tv_usershops_shopsname) == "邻家鲜果" }
        assertEquals("小计14.3", groups.row(fruit).text(R.id.tv_usershops_xiaoji))

        // Nothing is checked yet, so checkout is refused with a toast.
        cart.click(R.id.bt_usershops_bottom)
        assertEquals("请选择商品", toast())

        groups.row(fruit).list(R.id.recycler_usershops_item).row(0).click(R.id.cb_usershops_item)
        assertEquals("6.8", cart.text(R.id.tv_usershops_money))
        // Checking an item from the other shop is refused and the total stays 6.8, so the checked
        // items never span two shops.
        groups.row(1 - fruit).list(R.id.recycler_usershops_item).row(0).click(R.id.cb_usershops_item)
        assertEquals("不支持跨店铺结算", toast())
        assertEquals("6.8", cart.text(R.id.tv_usershops_money))

        cart.click(R.id.bt_usershops_bottom)
        val intent = shadowOf(cart).nextStartedActivity
        assertEquals(ShopsCommitOrderActivity::class.java.name, intent.component!!.className)
        val sent = intent.getSerializableExtra(ActivityIntentCode.startToShopsCommitOrder) as UserShopsResp
        // The Intent's UserShopsResp carries only the checked 2001, not the whole fruit group.
        assertEquals(listOf("2001"), sent.items.map { it.product_id })
        val commit = Robolectric.buildActivity(ShopsCommitOrderActivity::class.java, intent).setup().get()
        assertEquals("6.8", commit.text(R.id.tv_shops_commitorder_allmoney))
    }

    @Test
    fun totalsShowTheAmountWithoutDoubleNoise() {
        val main = home()
        // Three 2001 and one 2003, all from shop 101, so they form a single group.
        repeat(3) { api { AddShops(PostParamUtils.getAddShopsReq("101", "2001")) } }
        api { AddShops(PostParamUtils.getAddShopsReq("101", "2003")) }
        val cart = openCart(main)
        val groups = cart.list(R.id.recycler_usershops)
        waitUntil { groups.adapter!!.itemCount == 1 }
        // 3 × 6.80 and 4.20: the sum of doubles is 24.599999999999998
        assertEquals("小计24.6", groups.row(0).text(R.id.tv_usershops_xiaoji))
        val items = groups.row(0).list(R.id.recycler_usershops_item)
        // With both items checked, the bottom total and the commit screen must show the same
        // rounded 24.6.
        items.row(0).click(R.id.cb_usershops_item)
        items.row(1).click(R.id.cb_usershops_item)
        assertEquals("24.6", cart.text(R.id.tv_usershops_money))
        cart.click(R.id.bt_usershops_bottom)
        val commit = Robolectric.buildActivity(ShopsCommitOrderActivity::class.java, shadowOf(cart).nextStartedActivity).setup().get()
        assertEquals("24.6", commit.text(R.id.tv_shops_commitorder_allmoney))
    }

    @Test
    fun addressesListAddEditAndChoose() {
        val main = home()
        // The wait holds until CityResp rows exist in ObjectBox, before the region picker is used
        // later in the test.
        waitUntil { ObjectBox.store.boxFor(CityResp::class.java).count() > 0 }
        val shopHome = openShop(main, 0)
        val right = goods(shopHome)
        right.row(0).click(R.id.iv_shopshome_add)
        waitUntil { shopHome.shopsHomeFragment.requireView().findViewById<View>(R.id.bt_shopshome_bottom).visibility == View.VISIBLE }
        shopHome.shopsHomeFragment.requireView().click(R.id.bt_shopshome_bottom)
        val commit = next<ShopsCommitOrderActivity>(shopHome)
        commit.click(R.id.rl_shops_commitorder_address)
        // The chooser is built from a peeked Intent, and its controller is kept so it can be
        // paused and resumed below.
        val chooser = Robolectric.buildActivity(ShopsChoseAddressActivity::class.java, shadowOf(commit).peekNextStartedActivity()).setup()
        val choose = chooser.get()
        choose.click(R.id.bt_choseaddress_add)
        val add = next<ShopsAddAddressActivity>(choose)
        // Validation runs in order: an empty name is reported first; once name and phone are
        // filled, the missing region is reported.
        add.click(R.id.bt_addaddress_ok)
        assertEquals("请输入姓名", toast())
        add.findViewById<EditText>(R.id.et_addaddress_name).setText("张三")
        add.findViewById<EditText>(R.id.et_addaddress_phone).setText("13712345678")
        add.click(R.id.bt_addaddress_ok)
        assertEquals("请选择所在地区", toast())
        add.click(R.id.rl_addaddress_diqu)
        // Three taps at row 0 go down three region levels. Before the third tap, the wait holds
        // until arealist is set, and the result reads 湖南省邵阳市双清区.
        val region = add.downWindow.getRecyclerView()
        region.row(0).performClick()
        region.row(0).performClick()
        waitUntil { add.downWindow.arealist != null }
        region.row(0).performClick()
        assertEquals("湖南省邵阳市双清区", add.text(R.id.tv_addaddress_diqucontent))
        add.findViewById<EditText>(R.id.et_addaddress_xxdz).setText("3栋201")
        add.click(R.id.bt_addaddress_ok)
        // A valid form finishes the add screen.
        waitUntil { add.isFinishing }

        val rows = choose.list(R.id.recycler_shops_choseaddress)
        // The chooser is cycled through pause and resume, after which its list is expected to hold
        // the new address.
        chooser.pause().resume()
        waitUntil { rows.adapter!!.itemCount == 1 }
        assertEquals("张三", rows.row(0).text(R.id.tv_choseaddress_item_name))
        rows.row(0).click(R.id.iv_choseaddress_item_bianji)
        val edit = next<ShopsAddAddressActivity>(choose)
        assertEquals("张三", edit.findViewById<EditText>(R.id.et_addaddress_name).text.toString())
        edit.findViewById<EditText>(R.id.et_addaddress_phone).setText("13799998888")
        edit.findViewById<EditText>(R.id.et_addaddress_xxdz).setText("3栋202")
        edit.click(R.id.bt_addaddress_ok)
        waitUntil { edit.isFinishing }
        // single() requires exactly one stored address, so editing changed the existing one
        // instead of adding another.
        val saved = api { getShopsAddressList() }.data.single()
        assertEquals("13799998888", saved.phone)

        chooser.pause().resume()
        waitUntil { rows.row(0).text(R.id.tv_choseaddress_item_phone) == "13799998888" }
        // the first address is the default, and stays checked when the list loads again
        assertTrue(rows.row(0).findViewById<CheckBox>(R.id.cb_defaut).isChecked)
        rows.row(0).performClick()
        // Tapping a row picks that address: the chooser finishes with resultCode_shopsaddress and
        // the address JSON as a string extra.
        assertTrue(choose.isFinishing)
        val result = shadowOf(choose)
        assertEquals(ActivityIntentCode.resultCode_shopsaddress, result.resultCode)
        assertTrue(result.resultIntent.getStringExtra(ActivityIntentCode.data_shopsaddress)!!.contains("13799998888"))
        // the result comes back for the request code the address row used
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(commit, ActivityIntentCode.requestCode_shopsaddress, result.resultCode, result.resultIntent)
        // onActivityResult is protected on Activity, so the reflective call above hands the
        // chooser's result to the commit screen under requestCode_shopsaddress. The content then
        // joins name and phone with three spaces.
        assertEquals("张三   13799998888", commit.text(R.id.tv_shops_commitorder_content))
    }

    @Test
    fun commitAShopOrderForDeliveryOrPickup() {
        val main = home()
        // A stored address lets the commit screen fill in the delivery line by itself, as the wait
        // on tv_shops_commitorder_content shows.
        api { AddShopsAddress(AddUserAddressReq().apply { name = "李四"; phone = "13700001111"; address = "湖南省邵阳市双清区"; remark = "5栋101" }) }
        val shopHome = openShop(main, 0)
        val products = shopHome.shopsHomeFragment.requireView()
        val right = goods(shopHome)
        right.row(0).click(R.id.iv_shopshome_add)
        waitUntil { products.text(R.id.tv_shopshome_gouwuche_num) == "1" }
        right.row(0).click(R.id.iv_shopshome_add)
        waitUntil { products.text(R.id.tv_shopshome_gouwuche_num) == "2" }
        products.click(R.id.bt_shopshome_bottom)
        val commit = next<ShopsCommitOrderActivity>(shopHome)
        // Two apples: 2 × 6.80 = 13.6 on the commit screen's bottom total.
        assertEquals("13.6", commit.text(R.id.tv_shops_commitorder_buttom_allmoney))
        waitUntil { commit.text(R.id.tv_shops_commitorder_content) == "李四   13700001111" }
        commit.findViewById<EditText>(R.id.et_shops_commitorder_remark).setText("放门口")
        commit.click(R.id.bt_usershops_bottom)
        val pay = shadowOf(commit)
        waitUntil { pay.peekNextStartedActivity() != null }
        val intent = pay.nextStartedActivity
        assertEquals(ShopsPaymentActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("type", -1))
        val order = shop.orders.values.single { it.uid == user.uid }
        // The payment Intent's sn is the order's paySn, and that is what the payment lookups use.
        assertEquals(intent.getStringExtra("sn"), order.paySn)
        assertEquals("1", order.deliveryType)
        assertEquals("放门口", order.remark)
        assertEquals("李四", order.buyer.get("name").asString)
        assertEquals("16.60", StandIns.rest.store.payment(order.paySn)!!.amount) // 13.60 + 3.00 delivery
        // Committing empties the server cart.
        assertTrue(cart().isEmpty())

        // pickup: the time is asked for
        api { AddShops(PostParamUtils.getAddShopsReq("101", "2002")) }
        // The banana was added through the backend before its page opens; the wait then holds
        // until that page's checkout button is visible.
        right.row(1).performClick()
        val banana = next<ShopsProductXqActivity>(shopHome)
        waitUntil { banana.findViewById<View>(R.id.bt_productxq_bottom).visibility == View.VISIBLE }
        banana.click(R.id.bt_productxq_bottom)
        val pickup = next<ShopsCommitOrderActivity>(banana)
        // Choosing 自取 opens a time picker, which is cancelled, so no time is set and commit is
        // refused. Tapping the address row reopens the picker, and submitting it sets a time.
        pickup.click(R.id.rb_shops_ziqu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        pickup.click(R.id.bt_usershops_bottom)
        assertEquals("请选择自取时间", toast())
        pickup.click(R.id.rl_shops_commitorder_address)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(pickup.text(R.id.tv_shops_commitorder_content).startsWith("自取时间:"))
        pickup.click(R.id.bt_usershops_bottom)
        // The second order has deliveryType 2 and a non-empty selfpick. Its payment is 7.50, the
        // banana's price with nothing added.
        waitUntil { shop.orders.values.count { it.uid == user.uid } == 2 }
        val second = shop.orders.values.last { it.uid == user.uid }
        assertEquals("2", second.deliveryType)
        assertTrue(second.selfpick.isNotEmpty())
        assertEquals("7.50", StandIns.rest.store.payment(second.paySn)!!.amount)
    }

    @Test
    fun commitAnInStoreServiceOrder() {
        val shopHome = openShop(home(), 1)
        val tab = shopHome.ddfwFragment.requireView()
        val services = tab.list(R.id.recycler_shopshome_ddfw)
        // As in goods(), ddfwAdapter.shopslist must be set as well as the two rows before + is
        // tapped.
        waitUntil { services.adapter!!.itemCount == 2 && shopHome.ddfwFragment.ddfwAdapter.shopslist != null }
        services.row(0).click(R.id.iv_ddfwitem_add)
        waitUntil { tab.text(R.id.tv_shopshome_gouwuche_num) == "1" }
        // One 洗剪吹 at 38 shows ¥38.0 on the tab and 38.0 on the commit screen.
        assertEquals("¥38.0", tab.text(R.id.tv_shopshome_allmoney))
        tab.click(R.id.bt_shopshome_bottom)
        val commit = next<ShopsDdfwCommiOrderActivity>(shopHome)
        assertEquals("38.0", commit.text(R.id.tv_shops_commitorder_buttom_allmoney))
        commit.findViewById<EditText>(R.id.et_shops_commitorder_remark).setText("下午三点")
        commit.click(R.id.bt_usershops_bottom)
        waitUntil { shadowOf(commit).peekNextStartedActivity() != null }
        val intent = shadowOf(commit).nextStartedActivity
        assertEquals(ShopsPaymentActivity::class.java.name, intent.component!!.className)
        val order = shop.orders.values.single { it.uid == user.uid }
        assertEquals(intent.getStringExtra("sn"), order.paySn)
        // The service order has type 2 and starts at status 10, the status the payment tests
        // expect before payment.
        assertEquals("2", order.type)
        assertEquals("10", order.status)
        assertEquals("下午三点", order.remark)
    }

    /**
     * Walks each payment method from the 待付款 row: none chosen, balance, then WeChat, with the
     * server order checked after each.
     */
    @Test
    fun payWithBalanceRefusedWeChatUnpaidUntilMarked() {
        val main = home()
        val order = serviceOrder()
        val (orders, list) = myShopOrders(main)
        list.status(order, "待付款").click(R.id.tv_scddparent_qzf)
        val cashier = next<ShopsPaymentActivity>(orders)
        val methods = cashier.list(R.id.recycler_payment)
        waitUntil { methods.adapter!!.itemCount == 3 }
        assertEquals("商城订单支付", cashier.text(R.id.tv_payment_aaa))
        assertEquals("38.00", cashier.text(R.id.tv_payment_Money))
        assertEquals("余额支付", methods.row(0).text(R.id.tv_zffsitem_zffs))
        // The balance row shows 0.00, so paying with it is refused with 余额不足, the cashier stays
        // open and the order stays at 10.
        assertEquals("0.00", methods.row(0).text(R.id.tv_payment_money))

        // No method is selected at first, so the pay button asks for one.
        cashier.click(R.id.bt_payment)
        assertEquals("请选择支付方式", toast())
        methods.row(0).click(R.id.ll_payment_item)
        cashier.click(R.id.bt_payment)
        waitUntil { toast() == "余额不足" }
        assertFalse(cashier.isFinishing)
        assertEquals("10", order.status)

        methods.row(1).click(R.id.ll_payment_item)
        cashier.click(R.id.bt_payment)
        // The WeChat row answers with 请先安装微信, yet the entry activity below is still driven by
        // hand.
        waitUntil { toast() == "请先安装微信" }
        // WeChat answers through its entry activity
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode 0 finishes the entry activity and sends the cashier to the success screen.
        wx.onResp(PayResp().apply { errCode = 0 })
        assertTrue(wx.isFinishing)
        assertEquals(AllPaySucceseActivity::class.java.name, shadowOf(cashier).nextStartedActivity.component!!.className)
        // The success screen alone does not pay the order: the server payment stays unpaid and the
        // status stays at 10 until paid() moves it to 20.
        assertFalse(StandIns.rest.store.payment(order.paySn)!!.paid)
        assertEquals("10", order.status)
        paid(order)
        assertEquals("20", order.status)
    }

    @Test
    fun alipayWaitsForThePaymentResult() {
        val main = home()
        val order = serviceOrder()
        val (orders, list) = myShopOrders(main)
        list.status(order, "待付款").click(R.id.tv_scddparent_qzf)
        // The controller is kept so the cashier can be paused and resumed after the browser
        // launch.
        val controller = Robolectric.buildActivity(ShopsPaymentActivity::class.java, shadowOf(orders).nextStartedActivity).setup()
        val cashier = controller.get()
        val methods = cashier.list(R.id.recycler_payment)
        methods.row(2).click(R.id.ll_payment_item)
        cashier.click(R.id.bt_payment)
        waitUntil { shadowOf(cashier).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // Alipay starts an ACTION_VIEW Intent whose URL ends with /alipay/ followed by the paySn.
        assertTrue(shadowOf(cashier).nextStartedActivity.dataString!!.endsWith("/alipay/" + order.paySn))
        // Coming back to the cashier through pause and resume is what starts WaitPayMentActivity.
        controller.pause().resume()
        val wait = next<WaitPayMentActivity>(cashier)
        // While unpaid, the wait screen shows 您还未支付成功 once on its own. ShadowToast.reset() clears
        // it, so the wait after the button tap sees a new toast.
        waitUntil { toast() == "您还未支付成功" }
        ShadowToast.reset()
        wait.click(R.id.bt_waitpay_ywczf)
        waitUntil { toast() == "您还未支付成功" }
        assertFalse(wait.isFinishing)
        assertEquals("10", order.status)
        paid(order)
        // After paid(), the same button leads to the success screen and the order is at 20.
        wait.click(R.id.bt_waitpay_ywczf)
        waitUntil { shadowOf(wait).peekNextStartedActivity() != null }
        assertEquals(AllPaySucceseActivity::class.java.name, shadowOf(wait).nextStartedActivity.component!!.className)
        assertEquals("20", order.status)
    }

    @Test
    fun myShopOrdersCancelUrgeConfirmAndDetail() {
        val main = home()
        val first = serviceOrder()
        val (_, list) = myShopOrders(main)
        // Cancelling a 待付款 order needs the dialog's OK; the server status becomes 130 and the row
        // then reads 订单已取消.
        list.status(first, "待付款").click(R.id.tv_scddparent_qxdd)
        dialogOk()
        waitUntil { first.status == "130" }
        list.status(first, "订单已取消")

        val second = serviceOrder()
        paid(second)
        // 我的订单 is opened again for each step, so each list is loaded fresh with the newest order
        // in row 0.
        val (_, again) = myShopOrders(main)
        // A paid order waiting for the merchant offers the urge button, and one tap counts one
        // urge on the server.
        again.status(second, "等待商家接单").click(R.id.tv_scddparent_cd)
        waitUntil { toast() == "催单成功" }
        assertEquals(1, second.urges)

        // merchantAccept and then merchantDone bring the order to 待确认. Confirming through the
        // dialog sets status 100, shown as 已完成.
        shop.merchantAccept(second.sn)
        shop.merchantDone(second.sn)
        val (orders, third) = myShopOrders(main)
        third.status(second, "待确认").click(R.id.tv_scddparent_qrwc)
        dialogOk()
        waitUntil { second.status == "100" }
        // Tapping the row itself opens the detail, which shows the sn, the order code and 到店服务 for
        // this service order.
        third.status(second, "已完成").performClick()
        val detail = next<ScddOrderXqActivity>(orders)
        waitUntil { detail.text(R.id.tv_orderxq_ddbh) == second.sn }
        assertEquals(second.code, detail.text(R.id.tv_orderxq_ddm))
        assertEquals("到店服务", detail.text(R.id.tv_orderitem_type))
    }

    @Test
    fun applyForARefundAndFollowIt() {
        val main = home()
        val order = serviceOrder()
        paid(order)
        shop.merchantAccept(order.sn)
        val (orders, list) = myShopOrders(main)
        // A paid, accepted order shows 商家已接单 and a refund button, which opens the reason form.
        list.status(order, "商家已接单").click(R.id.tv_scddparent_sqtk)
        val form = next<AllIChoseContetentActivity>(orders)
        assertEquals("请选择申请退款的原因", form.text(R.id.tv_chosecontent_title))
        // The form checks the reason first, then the explanation.
        form.click(R.id.bt_tsqs_commit)
        assertEquals("请选择原因", toast())
        // The reason list must hold its five entries before the picker opens; submitting the
        // picker without moving it gives 商品质量问题.
        waitUntil { form.ShowList.size == 5 }
        form.click(R.id.rl_chose_yy)
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }
        // The picker is a PopupWindow, so it is reached through the application shadow's
        // latestPopupWindow, not through ShadowDialog.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("商品质量问题", form.text(R.id.tv_tsxq_title))
        form.click(R.id.bt_tsqs_commit)
        assertEquals("请输入说明", toast())
        form.findViewById<EditText>(R.id.et_tsxq_xqcontent).setText("头发剪坏了")
        form.click(R.id.bt_tsqs_commit)
        waitUntil { form.isFinishing }
        // Submitting sets status 160 and stores reason and explanation joined by a full-width
        // colon.
        assertEquals("160", order.status)
        assertEquals("商品质量问题：头发剪坏了", order.refund!!.reason)

        val (orders2, list2) = myShopOrders(main)
        list2.status(order, "已申请退款").click(R.id.tv_scddparent_tkxq)
        val detail = next<ScddTuikuanXqActivity>(orders2)
        waitUntil { detail.text(R.id.tv_scddtkxq_title) == "申请已提交，等待商家处理" }
        // While pending, the requested amount is the whole 38.00.
        assertEquals("38.00元", detail.text(R.id.tv_tkxq_tkje))

        shop.merchantRefund(order.sn, agree = true)
        shop.merchantRefunded(order.sn, "5", "已服务部分")
        // After the merchant agrees and refunds with 5 deducted, a fresh detail screen built from
        // just the sn shows 38 − 5 = 33.00元 refunded and 5.00 deducted.
        val refunded = Robolectric.buildActivity(ScddTuikuanXqActivity::class.java, Intent().putExtra("sn", order.sn)).setup().get()
        waitUntil { refunded.text(R.id.tv_scddtkxq_title) == "退款已到账" }
        assertEquals("33.00元", refunded.text(R.id.tv_tkxq_tkje))
        assertEquals("5.00", refunded.text(R.id.tv_tkxq_kcfy))
    }

    @Test
    fun refusedRefundShowsTheReason() {
        val main = home()
        val order = serviceOrder()
        paid(order)
        shop.merchantAccept(order.sn)
        // The refund request goes through the backend directly. The merchant's refusal then shows
        // as 退款已被拒, with the reason in a visible ll_jjyy.
        api { PostTk(ScddPostTkReq().apply { sn = order.sn; remark = "不想要了" }) }
        shop.merchantRefund(order.sn, agree = false, reason = "服务已完成")
        val (orders, list) = myShopOrders(main)
        list.status(order, "退款已被拒").click(R.id.tv_scddparent_tkxq)
        val detail = next<ScddTuikuanXqActivity>(orders)
        waitUntil { detail.text(R.id.tv_scddtkxq_title) == "商家已拒绝您的退款申请" }
        assertEquals("服务已完成", detail.text(R.id.tv_tkxq_jjyy))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ll_jjyy).visibility)
    }

    @Test
    fun evaluateAFinishedOrder() {
        val main = home()
        val order = serviceOrder()
        paid(order)
        shop.merchantAccept(order.sn)
        shop.merchantDone(order.sn)
        // Confirming through ScddQrwc brings the order to 已完成, where the review button is offered.
        api { ScddQrwc(SnReq().apply { sn = order.sn }) }
        val (orders, list) = myShopOrders(main)
        list.status(order, "已完成").click(R.id.tv_scddparent_pjsp)
        val rate = next<ScddPingjiaActivity>(orders)
        val rows = rate.list(R.id.recycler_scdd_pj)
        val row = rows.row(0)
        assertEquals("洗剪吹", row.text(R.id.tv_scddpj_name))
        val stars = row.findViewById<View>(R.id.starBar)
        val t = SystemClock.uptimeMillis()
        // One ACTION_DOWN just inside the right edge of the star bar sets the score, which the
        // server stores as 5.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.width - 1f, 1f, 0))
        row.findViewById<EditText>(R.id.et_scddpj_content).setText("手艺不错")
        rate.click(R.id.bt_scddpj_commit)
        waitUntil { rate.isFinishing }
        assertEquals("操作成功", toast())
        // order.comment becomes 1. The review is then found in shop 102's review list by its sn,
        // with the text and score sent.
        assertEquals("1", order.comment)
        val review = api { getShopsPjList(PostParamUtils.getShopsHomePjListReq(0, "102", "")) }.data.single { it.data.sn == order.sn }.data
        assertEquals("手艺不错", review.content)
        assertEquals("5", review.score)
    }
}
