/*
 * Shows a service provider's profile page, built from a LifeServiceXqResp passed in as a JSON
 * intent extra, and pages through that provider's work list. lifeServiceXqResp is lateinit and is
 * filled by initBaseUi, so that method must run before initBaseData or any listener reads it.
 * Refresh and load-more set refreshType and mpage before asking the presenter for a page.
 * getWorkListSuccese then uses refreshType to replace or extend mlist. A one-shot layout listener
 * measures the header and then makes the title bar fade in as the page scrolls.
 */
package com.alritec.quartersuser.activity

import android.graphics.Color
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.GlideUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.LifePeopleHomeWorkAdapter
import com.alritec.quartersuser.config.RefreshTypes
import com.alritec.quartersuser.data.procotol.CommonConfig
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.ext.getmarginParams
import com.alritec.quartersuser.mvp.lifepeoplehome.LifePeopleHomePresenter
import com.alritec.quartersuser.mvp.lifepeoplehome.LifePeopleHomeView
import com.alritec.quartersuser.utils.CallUtils
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.widgets.MyObservableScrollView
import kotlinx.android.synthetic.main.activity_lifepeoplehome.*

class LifePeopleHomeActivity : BaseMvpActivity<LifePeopleHomePresenter>(), LifePeopleHomeView {
    // Set in initBaseUi; reading it before then throws, because it is lateinit.
    lateinit var lifeServiceXqResp: LifeServiceXqResp

    // Header height in pixels, taken once after the first layout; the scroll fade divides by it.
    var imageHeight = 0
    override fun onRetry() {

    }

    override fun creatTitleView(): BaseTitleView? {
        return null

    }

    override fun creatPresenter(): LifePeopleHomePresenter {
        return LifePeopleHomePresenter()

    }

    override fun initStatusBarColors(): String {
        return "#FFFFFF"

    }

    override fun onActivityStart() {
        setShowStatusBar(false)
        setContentView(R.layout.activity_lifepeoplehome)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        // The extra is a JSON string; toString() turns a missing extra into the text "null" rather
        // than a Kotlin null.
        lifeServiceXqResp =
            CommonConfig.fromJson(intent.getStringExtra("lifeServiceXqResp").toString(), LifeServiceXqResp::class.java)

        // The bottom bar gets a bottom margin equal to the navigation bar height; the refresh
        // layout gets that height plus 200 px.
        ll_peoplehome_bottom.getmarginParams().setMargins(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this))
        refreshLayout_peoplehome.getmarginParams()
            .setMargins(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this) + 200)
        tv_peoplehome_title.text = lifeServiceXqResp.provider.name
        GlideUtils.loadUrlImage(this, lifeServiceXqResp.provider.avatar, iv_peoplehome_home)
        tv_peoplexq_name.text = lifeServiceXqResp.provider.name
        tv_peoplexq_old.text = "${lifeServiceXqResp.provider.age}岁"
        tv_peoplexq_jiedan.text = "已接${lifeServiceXqResp.provider.orders}单"
        tv_peoplexq_haoping.text = "好评率${lifeServiceXqResp.provider.rating}%"
        tv_peoplexq_grjj_content.text = lifeServiceXqResp.provider.desc

        // The list sits inside the page's scroll view, so it must not scroll by itself
        recycler_gjjn.layoutManager = object : LinearLayoutManager(this) {

            override fun canScrollVertically(): Boolean {
                return false
            }
        }


        adapter = LifePeopleHomeWorkAdapter(this)
        recycler_gjjn.adapter = adapter
        refreshLayout_peoplehome.setDisableContentWhenRefresh(true)
    }

    private var mlist = mutableListOf<LifePeopleWorkResp>()
    private lateinit var adapter: LifePeopleHomeWorkAdapter
    // Read by getWorkListSuccese to decide whether a result replaces or extends mlist, so it must
    // be set before each request.
    var refreshType: Int = RefreshTypes.refresh
    // Page numbers start at 1; refresh resets it and load-more increments it, so two load-mores
    // after a refresh request page 3.
    var mpage: Int = 1
    var mpagesize: Int = 10

    override fun initBaseData() {
        // First page load; refreshType still holds its initial refresh value, so the result
        // replaces mlist.
        mPresenter.getGzjnList(lifeServiceXqResp.puid, mpage, mpagesize)

    }

    override fun setBaseListener() {
        iv_peoplehome_back.setOnClickListener { finish() }
        refreshLayout_peoplehome.setOnRefreshListener {
            refreshType = RefreshTypes.refresh
            mpage = 1
            mPresenter.getGzjnList(lifeServiceXqResp.puid, mpage, mpagesize)
            // The indicator is closed after a fixed delay, not when the presenter's response
            // arrives.
            refreshLayout_peoplehome.finishRefresh(1000)
        }
        refreshLayout_peoplehome.setOnLoadMoreListener {
            refreshType = RefreshTypes.loadMore
            // The page is advanced before the request, and nothing here steps it back.
            mpage += 1
            mPresenter.getGzjnList(lifeServiceXqResp.puid, mpage, mpagesize)
            refreshLayout_peoplehome.finishLoadMore(100)


        }
        rl_peoplexq_home.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the measurement and scroll listener are set up only on the
                // first layout pass.
                rl_peoplexq_home.viewTreeObserver.removeGlobalOnLayoutListener(this)//消除旧的监听
                imageHeight = rl_peoplexq_home.height
                // Fade the title bar in while the header scrolls out of view
                scrollview_peoplehome.setScrollviewListener(object : MyObservableScrollView.MyScrollviewListener {
                    override fun onScrollChanged(scrollView: MyObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                        // At or above the top, the title bar background has alpha 0, so it is
                        // fully transparent.
                        if (y <= 0)
                            rl_peoplehome_title.setBackgroundColor(Color.argb(0, 227, 29, 26))
                        else if (y > 0 && y <= imageHeight) {
                            // Alpha grows linearly with scroll: with imageHeight 400 and y 100,
                            // scale is 0.25 and alpha is 63 on white. If imageHeight is 0 this
                            // branch cannot be reached, so the division never sees zero.
                            var scale = (y.toFloat() / imageHeight)
                            var alpha = (255 * scale).toInt()
                            rl_peoplehome_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                        } else {
                            // Once the header has scrolled past, the bar stays opaque white.
                            rl_peoplehome_title.setBackgroundColor(Color.argb(255, 255, 255, 255))
                        }
                    }

                })
            }
        })
        ll_peoplexq_qxd.setOnClickListener {
            IntentStartUtils.StartLifeServicePeopeoXiadanActivity(this, 0, lifeServiceXqResp)

        }
        bt_peoplexq_call.setOnClickListener {
            if (isStringEmpty("")) {
                Toast.makeText(this, "无联系方式", Toast.LENGTH_SHORT).show()
            } else {
                CallUtils.CallPhone(this, "")
            }
        }
        ll_peoplexq_sendmsg.setOnClickListener {
            IntentStartUtils.startChatActivity(this, 3, lifeServiceXqResp)
        }

    }

    override fun getWorkListSuccese(list: MutableList<LifePeopleWorkResp>) {
        // A refresh replaces the list; a load-more page is appended to it.
        when (refreshType) {
            // On refresh, mlist becomes the returned list object itself, so later load-more pages
            // are appended to that same list.
            RefreshTypes.refresh -> mlist = list
            RefreshTypes.loadMore -> mlist.addAll(list)
        }
        // The adapter always receives the whole accumulated list, not just the new page.
        adapter.setData(mlist)
    }
}
