/*
 * Builds the app's home screen. It wires a scrolling notice list, a banner and three five-column
 * grids to a HomePresenter, and fills them from the presenter's *Succese callbacks. Views and
 * adapters are set up in initView, and their click handlers are attached in setListener. The
 * remote lists are fetched again on every onResume. Most taps first check that a stored quarter id
 * exists, and open a prompt when it does not. The presenter's gRPC service starts in initView and
 * stops in onDestroy.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.data.MvpErrorResp
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.AllGonggaoActivity
import com.alritec.quartersuser.activity.ChoseXiaoquActivity
import com.alritec.quartersuser.activity.HomeQbfwActivity
import com.alritec.quartersuser.activity.LifeChosePeopleActivity
import com.alritec.quartersuser.activity.SaoMaActivity
import com.alritec.quartersuser.activity.ShopsListActivity
import com.alritec.quartersuser.activity.WdfwActivity
import com.alritec.quartersuser.adapter.HomeFwdjAdapter
import com.alritec.quartersuser.adapter.HomeGonggaoAdapter
import com.alritec.quartersuser.adapter.HomeLjspAdapter
import com.alritec.quartersuser.adapter.HomeWyfwAdapter
import com.alritec.quartersuser.data.procotol.BannerResp
import com.alritec.quartersuser.data.procotol.HomeFwdjResp
import com.alritec.quartersuser.data.procotol.HomeLjspResp
import com.alritec.quartersuser.data.procotol.HomeWyfwResp
import com.alritec.quartersuser.data.procotol.NoticeListResp
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.ext.setMainTitle
import com.alritec.quartersuser.mvp.home.HomePresenter
import com.alritec.quartersuser.mvp.home.HomeView
import com.alritec.quartersuser.utils.LoginUtils
import com.alritec.quartersuser.utils.UserPrefsUtils
import com.alritec.quartersuser.widgets.AutoScrollRecyclerView
import com.alritec.quartersuser.widgets.MyRecyclerview
import com.zhpan.bannerview.BannerViewPager

import org.jetbrains.anko.startActivity

/**
 * The adapters are lateinit and only assigned in initView, so setListener and the success
 * callbacks throw UninitializedPropertyAccessException if they run before initView.
 */
class HomeFragment : BaseMvpFragment<HomePresenter>(), HomeView {

    override fun createPresenter() = HomePresenter()

    override fun onRetry() {
    }

    /**
     * Starts empty so the notice adapter can be built before any data arrives; getGglistSuccese
     * replaces the whole reference.
     */
    var gglist: List<NoticeListResp> = ArrayList()
    lateinit var ggAdapter: HomeGonggaoAdapter
    private lateinit var ljspAdapter: HomeLjspAdapter
    private lateinit var fwdjAdapter: HomeFwdjAdapter
    private lateinit var wyfwAdapter: HomeWyfwAdapter
    /**
     * Built locally from the two lists below rather than fetched from the presenter.
     */
    private val wylist = mutableListOf<HomeWyfwResp>()
    private lateinit var banner_view: BannerViewPager<BannerResp>
    /**
     * Paired by index with wyiconList, so title 0 gets icon 0. The click handler in setListener
     * matches these exact strings, so renaming one means changing both places.
     */
    var wytitlelist = mutableListOf<String>("物业缴费", "报事报修", "通知公告", "呼叫物业", "全部服务")
    /**
     * Must hold at least as many entries as wytitlelist, because the build loop indexes both lists
     * up to the title count.
     */
    var wyiconList = mutableListOf<Int>(R.mipmap.icon_home_wyjf, R.mipmap.icon_home_bsbx, R.mipmap.icon_home_tzgg, R.mipmap.icon_home_hjwy, R.mipmap.icon_home_qbfw)


    override fun onCreateView(savedInstanceState: Bundle?) {
        isShowStatusBar = false
        setContentView(R.layout.fragment_home)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {
        // The generic argument is erased at runtime, so this cast only checks that the view is a
        // BannerViewPager, not that it holds BannerResp.
        banner_view = findViewById(R.id.banner_view) as BannerViewPager<BannerResp>
    }

    override fun initView() {
        // Paired with stopGrpcService in onDestroy.
        mPresenter.startGrpcService(requireContext())
        mPresenter.initBanner(banner_view, requireContext())

        //公告
        ggAdapter = HomeGonggaoAdapter(gglist)
        requireView().findViewById<AutoScrollRecyclerView>(R.id.recycler_home_gg).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<AutoScrollRecyclerView>(R.id.recycler_home_gg).adapter =
            ggAdapter

        //掌上邻家
        ljspAdapter = HomeLjspAdapter(requireContext())
        // Five columns laid out vertically; the five fixed service entries fill exactly one row.
        val mLayoutManager = GridLayoutManager(requireContext(), 5)
        mLayoutManager.orientation = GridLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ljsp).layoutManager =
            mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ljsp).adapter = ljspAdapter

        //生活服务到家
        fwdjAdapter = HomeFwdjAdapter(requireContext())
        val mLayoutManagerfwdj = GridLayoutManager(requireContext(), 5)
        mLayoutManagerfwdj.orientation = GridLayoutManager.VERTICAL
        requireView().findViewById<MyRecyclerview>(R.id.recycler_home_fwdj).layoutManager =
            mLayoutManagerfwdj
        requireView().findViewById<MyRecyclerview>(R.id.recycler_home_fwdj).adapter = fwdjAdapter


        //物业服务
        wyfwAdapter = HomeWyfwAdapter(requireContext())
        val mLayoutManagerwyfw = GridLayoutManager(requireContext(), 5)
        mLayoutManagerfwdj.orientation = GridLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycler_home_wyfw).layoutManager =
            mLayoutManagerwyfw
        requireView().findViewById<RecyclerView>(R.id.recycler_home_wyfw).adapter = wyfwAdapter
        // Clearing first keeps entries from doubling if initView runs again on the same instance.
        wylist.clear()
        for (i in 0 until wytitlelist.size) {
            var wyfwresp = HomeWyfwResp(wytitlelist[i], wyiconList[i])
            wylist.add(wyfwresp)
        }
        // setData is called once with the full list rather than adding items one by one.
        wyfwAdapter.setData(wylist)

    }

    override fun initData() {
        mPresenter.getProvinceCity()
    }

    /**
     * The notice list, banner, fwdj list and ljsp list are requested again each time the page
     * returns to the foreground. Their results arrive through the matching *Succese callbacks
     * below.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<AutoScrollRecyclerView>(R.id.recycler_home_gg).start()
        mPresenter.getGgList()

        mPresenter.getBannerList()
        mPresenter.getFwdjList()
        mPresenter.getLjspList()
        // Refreshes the quarter name label on every resume, so a quarter picked in
        // ChoseXiaoquActivity shows when the user comes back.
        setMainTitle(requireView().findViewById<TextView>(R.id.tv_home_xqname))
    }

    override fun onPause() {
        super.onPause()
        // Stops the scrolling started in onResume while the page is not visible.
        requireView().findViewById<AutoScrollRecyclerView>(R.id.recycler_home_gg).stop()
    }

    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.iv_home_erweima).setOnClickListener { v ->
            requireActivity().startActivity<SaoMaActivity>()
        }
        requireView().findViewById<TextView>(R.id.tv_home_xqname).setOnClickListener { v ->
            requireActivity().startActivity<ChoseXiaoquActivity>()
        }

        // A tap on the scrolling notice list opens the notice section
        requireView().findViewById<AutoScrollRecyclerView>(R.id.recycler_home_gg)
            .setOnTouchListener { v, event ->
                when (event?.action) {
                    // Any finger lift, even one that ends a drag, forwards to the notice section's
                    // click handler, so the same quarter check applies.
                    MotionEvent.ACTION_UP -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_home_xxgg).performClick()

                    }
                }
                // Returning false leaves the event unconsumed, so the list still receives the rest
                // of the touch stream.
                return@setOnTouchListener false
            }
        requireView().findViewById<LinearLayout>(R.id.ll_home_xxgg).setOnClickListener { v ->
            if (IsChoseXq()) {
                requireActivity().startActivity<AllGonggaoActivity>()
            } else {
                ShowChoseXqDialog()
            }
        }
        fwdjAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickLitener<HomeFwdjResp> {
            override fun onItemClick(item: HomeFwdjResp, position: Int) {
                if (IsChoseXq()) {
                    // The item is passed as JSON under the key "homeFwdjResp". The ljsp handler
                    // below uses "HomeLjspResp", so each target activity must read its own exact
                    // key.
                    requireActivity().startActivity<LifeChosePeopleActivity>("homeFwdjResp" to item.toJson())
                } else {
                    ShowChoseXqDialog()
                }
            }
        })
        ljspAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickLitener<HomeLjspResp> {
            override fun onItemClick(item: HomeLjspResp, position: Int) {
                if (IsChoseXq()) {
                    requireActivity().startActivity<ShopsListActivity>(
                        "HomeLjspResp" to item.toJson()
                    )
                } else {
                    ShowChoseXqDialog()
                }
            }
        })
        wyfwAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickLitener<HomeWyfwResp> {
            override fun onItemClick(item: HomeWyfwResp, position: Int) {
                if (IsChoseXq()) {
                    // Only the last title launches a screen. The other four branches, and any
                    // title not listed, do nothing.
                    when (item.title) {
                        "物业缴费" -> {
                        }

                        "报事报修" -> {
                        }
                        "通知公告" -> {
                        }
                        "呼叫物业" -> {
                        }
                        "全部服务" -> {
                            requireActivity().startActivity<HomeQbfwActivity>()
                        }
                    }
                } else {
                    ShowChoseXqDialog()
                }
            }
        })
    }

    /**
     * The field is kept in step with the adapter so both always hold the latest server list.
     */
    override fun getGglistSuccese(gglist: List<NoticeListResp>) {
        this.gglist = gglist
        ggAdapter.setNewData(gglist)
    }

    override fun getBannerListSuccese(bannerlist: List<BannerResp>) {
        // For an empty result, 0..2 is inclusive, so three BannerResp("", "") entries are built
        // and the banner still has three pages.
        if (bannerlist.size > 0) {
            banner_view.refreshData(bannerlist)
        } else {
            // Three empty placeholder banners when the server returns none
            var list = mutableListOf<BannerResp>()
            for (i in 0..2) {
                list.add(BannerResp("", ""))
            }
            banner_view.refreshData(list)
        }

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun getUserXqDefaultSuccese(list: List<XqListResp>) {
        if (list.size > 0) {
        }
    }

    override fun getFwdjlistSuccese(fudjList: List<HomeFwdjResp>) {
        fwdjAdapter.setData(fudjList)
    }

    override fun getljspListSuccese(ljspList: List<HomeLjspResp>) {
        ljspAdapter.setData(ljspList)

    }

    override fun onMvpError(errorMsg: MvpErrorResp) {
        // The code is compared as a string. A "401" logs the user out, and the toast below is
        // still shown for every error, including that one.
        if (errorMsg.code == "401") {
            LoginUtils.LoginOut(requireActivity())
        }
        Toast.makeText(requireActivity(), errorMsg.message, Toast.LENGTH_SHORT).show()
    }

    fun IsChoseXq(): Boolean {
        // True only when the stored quarter id is non-empty. Every gated tap in setListener relies
        // on this check.
        return !UserPrefsUtils.getUserChoseXqId().isStringEmpty()
    }

    fun ShowChoseXqDialog() {
        // Only the confirm callback is handled; it sends the user to WdfwActivity to pick a
        // quarter.
        DialogUtils.showBoxDialog(requireContext(), "请先选择小区", object : BoxDialog.OnclickListener {
            override fun Ok() {
                requireActivity().startActivity<WdfwActivity>()
            }
        })
    }

    override fun onDestroy() {
        // The chat service binding made in initView ends with the page.
        mPresenter.stopGrpcService(requireContext())
        super.onDestroy()
    }

    override fun initStatusBarColors(): String {
        // A hex color string for the status bar.
        return "#FFFFFF"
    }

}
