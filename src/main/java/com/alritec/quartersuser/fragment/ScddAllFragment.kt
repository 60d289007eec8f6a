/*
 * Lists the orders for one tab value and handles the actions on each order row. The constructor's
 * tab is sent to ScddPresenter on every onResume and again from RefreshList. The presenter answers
 * through getScddListSuccese, which stores the list in mlist and hands it to the adapter.
 * Bottom-button taps arrive as a mode number and go either to a presenter call, some behind a
 * confirm dialog, or to another activity keyed by the order's sn.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.ScddOrderXqActivity
import com.alritec.quartersuser.activity.ScddPingjiaActivity
import com.alritec.quartersuser.activity.ScddTuikuanXqActivity
import com.alritec.quartersuser.adapter.MyOrderScddAdapter
import com.alritec.quartersuser.data.procotol.MyOrderScddResp
import com.alritec.quartersuser.mvp.me.ScddPresenter
import com.alritec.quartersuser.mvp.me.ScddView
import com.alritec.quartersuser.utils.IntentStartUtils
import org.jetbrains.anko.startActivity

class ScddAllFragment(val tab:Int) : BaseMvpFragment<ScddPresenter>(),ScddView {
    override fun createPresenter(): ScddPresenter {
      return  ScddPresenter()
    }
    private lateinit var adapter: MyOrderScddAdapter
    /**
     * This list is kept in step with the adapter because both are set from the same list in
     * getScddListSuccese; the payment action indexes it by row position.
     */
    private var mlist: List<MyOrderScddResp> = ArrayList()
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_scdd_all)
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_parent_scdd).setNestedScrollingEnabled(true)
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_parent_scdd).layoutManager = layoutManager
        adapter = MyOrderScddAdapter(requireContext())
    requireView().findViewById<RecyclerView>(R.id.recycler_parent_scdd).adapter=adapter
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, including on return from the activities opened below, so
        // the list is requested again each time.
        mPresenter.getScddList(tab)
    }

    override fun setListener() {
        // adapter is lateinit and is assigned only in initView, so this must run after initView or
        // the access throws.
        adapter!!.setBottomTextViewOnclick(object : MyOrderScddAdapter.BottomTextOnclick {
            override fun bottoTextOnclick(position: Int, data: MyOrderScddResp, mode: Int) {
                when (mode) {
                    1 -> {
                        //取消订单
                        DialogUtils.showBoxDialog(requireContext(), "确认取消订单?", object : BoxDialog.OnclickListener {
                            override fun Ok() {
                                mPresenter.CancleOrder(data.sn)
                            }
                        })

                    }
                    // Unlike the other modes, this one reads pay_sn from mlist by position rather
                    // than from data, so it relies on mlist matching the adapter order.
                    2 -> {
                        //跳转支付详情
                        IntentStartUtils.StartShopsPaymentActivity(requireActivity(),mlist!![position].pay_sn,0)
                    }
                    4 -> {
                        //催单
                        mPresenter.Cuidan(data.sn)
                    }
                    5 -> {
                        // Opens AllIChoseContetentActivity with mode 0 and the order sn; unlisted
                        // modes such as 3 fall to the empty else.
                        requireActivity().startActivity<AllIChoseContetentActivity>("mode" to 0, "sn" to data.sn)
                    }
                    //确认完成订单
                    6 -> DialogUtils.showBoxDialog(requireContext(), "确认完成订单?", object : BoxDialog.OnclickListener {
                        override fun Ok() {
                            mPresenter.QrWc(data.sn)
                        }
                    })
                    //评价
                    7 -> requireActivity().startActivity<ScddPingjiaActivity>("MyOrderScddResp" to data.toJson())
                    //退款详情
                    8 -> requireActivity().startActivity<ScddTuikuanXqActivity>("sn" to data.sn)
                    else -> {
                    }
                }
            }
        })
        // A row tap passes only the sn, while the review action sends the whole order as JSON.
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<MyOrderScddResp> {
            override fun onItemClick(item: MyOrderScddResp, position: Int) {
                //订单详情
                requireActivity().startActivity<ScddOrderXqActivity>("sn" to item.sn)
            }
        })
    }

    override fun initData() {

    }

    override fun onRetry() {

    }

    /**
     * mlist is replaced, not merged, each time a result arrives for this tab.
     */
    override fun getScddListSuccese(list: List<MyOrderScddResp>) {
        mlist =list
        adapter.setData(list)
    }

    /**
     * Repeats the onResume request with the same tab value.
     */
    override fun RefreshList() {
        mPresenter.getScddList(tab)
    }

    /**
     * Only a toast is shown here; the list is not reloaded.
     */
    override fun CuidanSuccese() {
        Toast.makeText(requireActivity(),"催单成功",Toast.LENGTH_SHORT).show()
    }
}
