/*
 * Shows the orders the presenter returns for pcid in a RecyclerView that steps forward on a timer
 * while the adapter runs per-row countdowns. onResume requests the list and starts the timer and
 * countdowns, and onPause stops both. Presenter callbacks replace the list, open the detail screen
 * after a successful take, or route error codes to other activities. Every adapter position is
 * reduced modulo the list size before indexing, so any position the adapter reports maps back into
 * mlist.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilio.baselibrary.data.MvpErrorResp
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.BbFirstBzjActivity
import com.alritec.quartersuser.activity.BbSmrzActivity
import com.alritec.quartersuser.activity.HomeBbDdzxXqActivity
import com.alritec.quartersuser.activity.HomeSetInBbActivity
import com.alritec.quartersuser.activity.MyBaoZhzengjinTwoActivity
import com.alritec.quartersuser.activity.MyBaozhengjinRefudeActivity
import com.alritec.quartersuser.adapter.HomebbScrollOrderAdapter
import com.alritec.quartersuser.data.procotol.HomebbOrderResp
import com.alritec.quartersuser.mvp.bangbang.BangBangOrderPresenter
import com.alritec.quartersuser.mvp.bangbang.BangBangOrderView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_home_bb_scrollorder.*
import org.jetbrains.anko.support.v4.startActivity

class HomebbScrollOrderFragment(val pcid:String) : BaseMvpFragment<BangBangOrderPresenter>(),
    BangBangOrderView {
    /**
     * Starts empty and is replaced by each getBblistSuccese. The click handlers compute position %
     * mlist.size, so they need at least one item.
     */
    private var mlist:List<HomebbOrderResp> = ArrayList()
    private lateinit var adapter: HomebbScrollOrderAdapter
    /**
     * A single scroller instance is reused for every timer tick, and each tick only changes its
     * target position.
     */
    lateinit var mSmoothScroll: LinearSmoothScroller
    /**
     * Set by a child click and read again in BbJiedanSuccese, so the detail screen opens for the
     * same row whose button was pressed.
     */
    var checkPosition:Int = 0

    override fun createPresenter(): BangBangOrderPresenter {
        return BangBangOrderPresenter()
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_home_bb_scrollorder)
    }

    override fun createTitleBar(): BaseTitleView? = null

    override fun initView() {
        mSmoothScroll = object : LinearSmoothScroller(requireContext()){
            // SNAP_TO_START aligns the target row's top edge with the top of the list when
            // scrolling ends.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            // Returns milliseconds per pixel. At density 2 this is 3 / 2 = 1.5 ms, so a 300 px row
            // scrolls in about 450 ms. Null metrics fall back to density 1.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return 3f / (displayMetrics?.density ?: 1f)
            }

        }

        recyclerview_bb_order.layoutManager = LinearLayoutManager(requireContext())
        adapter = HomebbScrollOrderAdapter(mlist, recyclerview_bb_order)
        recyclerview_bb_order.adapter = adapter
    }

    override fun initData() {

    }

    override fun setListener() {
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // With 5 orders, a reported position of 7 opens order 7 % 5 = 2.
                startActivity<HomeBbDdzxXqActivity>("sn" to mlist[position % mlist.size].sn)
            }

        })

        adapter.setOnItemChildClickListener { adapter, view, position ->
            checkPosition = position % mlist.size
            when(view.id){
                R.id.bt_bborder_qiangdan->{
                    // The outcome arrives later, either in BbJiedanSuccese or in onMvpError.
                    mPresenter.BbJiedan(mlist[checkPosition].sn)
                }
            }
        }
    }

    override fun onRetry() {

    }

    var mAutoTask: Disposable? = null
    fun startAuto(){
        // Any running timer is disposed first, so repeated calls never leave two timers scrolling
        // at once.
        mAutoTask?.let {
            if (!it.isDisposed){
                it.dispose()
            }
        }

        // Emits 0, 1, 2 and so on, the first after 1 second and then every 2 seconds. Each value
        // becomes the target row, so the list advances one row per tick. The view work is switched
        // to the main thread.
        mAutoTask = Observable.interval(1,2,TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                mSmoothScroll.targetPosition = it.toInt()
                (recyclerview_bb_order.layoutManager as LinearLayoutManager).startSmoothScroll(mSmoothScroll)
            }
    }

    /**
     * Clearing the reference lets the next startAuto begin counting from row 0 again.
     */
    fun stopAuto(){
        mAutoTask?.let {
            it.dispose()
            mAutoTask = null
        }
    }
    /**
     * The list is reloaded and scrolling and the rows' countdowns restarted on every resume.
     * onPause stops both timers so they never run while the fragment is paused.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getList(pcid)
        startAuto()
        adapter.startCountDown()
    }

    override fun onPause() {
        super.onPause()
        stopAuto()
        adapter.stopCountDown()
    }

    override fun getBblistSuccese(list: MutableList<HomebbOrderResp>) {
        // Keeping the adapter's own list here means the modulo and indexing use the same size as
        // the rows shown.
        mlist = list
        adapter.setNewData(list)
    }

    override fun BbJiedanSuccese() {
        startActivity<HomeBbDdzxXqActivity>("sn" to mlist[checkPosition].sn)
    }

    override fun onMvpError(errorMsg: MvpErrorResp) {
        // Each known code opens its matching activity. Any other code shows the server's message
        // as a short toast.
        when(errorMsg.code){
            "60010" ->{//实名认证
                startActivity<BbSmrzActivity>()
            } "60020" ->{//去缴纳保证金
                startActivity<MyBaoZhzengjinTwoActivity>()
            } "60030" ->{//完成基本设置
                startActivity<HomeSetInBbActivity>()
            } "60040" ->{//首次缴纳保证金
                startActivity<BbFirstBzjActivity>()
            } "60050" ->{//申请退还保证金
                startActivity<MyBaozhengjinRefudeActivity>()
            }else->{
                Toast.makeText(requireActivity(),errorMsg.message,Toast.LENGTH_SHORT).show()
            }
        }
    }
}
