/*
 * Lists the orders of one category, given by pcid, in a pull-to-refresh list and lets the user
 * grab an order. Tapping a row opens its detail by sn. Tapping the grab button stores the row
 * index in checkPosition and asks the presenter to take the order, and on success the detail of
 * that same row opens. mlist is replaced whole by each list response and is the list that the
 * click handlers index into.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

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
import com.alritec.quartersuser.adapter.HomebbOrderAdapter
import com.alritec.quartersuser.data.procotol.HomebbOrderResp
import com.alritec.quartersuser.mvp.bangbang.BangBangOrderPresenter
import com.alritec.quartersuser.mvp.bangbang.BangBangOrderView

import kotlinx.android.synthetic.main.fragment_home_bb_order.*

import org.jetbrains.anko.startActivity

/**
 * pcid is sent with every list request, both on resume and on pull-to-refresh.
 */
class HomeBbOrderFragment(val pcid: String) : BaseMvpFragment<BangBangOrderPresenter>(), BangBangOrderView {
    override fun createPresenter(): BangBangOrderPresenter {
        return BangBangOrderPresenter()
    }

    private lateinit var adapter: HomebbOrderAdapter
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        isShowStatusBar = false
        setContentView(R.layout.fragment_home_bb_order)
    }

    override fun initData() {
    }

    override fun initView() {
        this.recycler_homebb_order.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is created over the initial empty mlist; each later response hands its list
        // over through setNewData.
        adapter = HomebbOrderAdapter(mlist, this.recycler_homebb_order)
        this.recycler_homebb_order.adapter = adapter
    }

    override fun setListener() {
        this.refreshLayout_homebborder.setOnRefreshListener {
            mPresenter.getList(pcid)
            // finishRefresh(1000) ends the refresh indicator after a fixed delay rather than when
            // the response arrives.
            this.refreshLayout_homebborder.finishRefresh(1000)
        }

        // The position is reduced modulo the list size so the index stays within mlist.
        adapter.setOnItemClickListener { adapter, view, position ->

            requireActivity().startActivity<HomeBbDdzxXqActivity>("sn" to mlist[position % mlist.size].sn)
        }
        // The index is saved in checkPosition because BbJiedanSuccese receives no position and
        // reads the row from it.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            checkPosition = position % mlist.size
            when (view.id) {

                R.id.bt_bborder_qiangdan -> {
                    mPresenter.BbJiedan(mlist[checkPosition].sn)


                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each resume, so the list is current after returning from the detail or
        // qualification screens. The rows' countdowns tick only while the tab is resumed.
        mPresenter.getList(pcid)
        adapter.countDownHelper?.startCountDown()
    }

    override fun onPause() {
        super.onPause()
        adapter.countDownHelper?.stopCountDown()
    }
    /**
     * Index of the row whose grab was last requested.
     */
    var checkPosition = 0
    private var mlist = mutableListOf<HomebbOrderResp>()
    override fun getBblistSuccese(list: MutableList<HomebbOrderResp>) {
        // The reference is replaced rather than filled in, so click indices refer to the same list
        // the adapter now shows.
        mlist = list
        adapter.setNewData(list)
    }

    /**
     * Opens the detail of the grabbed row, found through checkPosition.
     */
    override fun BbJiedanSuccese() {
        requireActivity().startActivity<HomeBbDdzxXqActivity>("sn" to mlist[checkPosition].sn)
    }

    override fun onMvpError(errorMsg: MvpErrorResp) {
        // Codes 60010, 60020, 60030, 60040 and 60050 each open the qualification, deposit or
        // profile screen the user must go through before grabbing; any other code only shows its
        // message.
        when (errorMsg.code) {
            "60010" ->
                //申请成为邦邦资质
                requireActivity().startActivity<BbSmrzActivity>()
            "60020" ->
                //缴纳保证金
                requireActivity().startActivity<MyBaoZhzengjinTwoActivity>()
            "60030" ->
                //邦邦个人信息
                requireActivity().startActivity<HomeSetInBbActivity>()
            "60040" ->
                requireActivity().startActivity<BbFirstBzjActivity>()
            "60050" ->
                //保证金退回中
                requireActivity().startActivity<MyBaozhengjinRefudeActivity>()

            else -> Toast.makeText(requireActivity(), errorMsg.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRetry() {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }
}
