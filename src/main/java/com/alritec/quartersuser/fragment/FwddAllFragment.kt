/*
 * Shows one filtered list of service orders and routes the actions on each row. The fetch key
 * picks the filter, and the presenter is asked for that list on every onResume and every
 * RefreshList call. The presenter hands the rows back through getListSuccese, which passes them to
 * the adapter. Tapping a row opens the order detail screen. Each action button calls onOrderClick
 * with a numeric mode, which either opens another activity or shows a confirm dialog whose Ok
 * callback calls a presenter action by the order's sn.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.AllIChoseContetentActivity
import com.alritec.quartersuser.activity.FwddOrderXqActivity
import com.alritec.quartersuser.activity.PingjiaActivity
import com.alritec.quartersuser.activity.TuikuanXqActivity
import com.alritec.quartersuser.adapter.MyOrderFwddAdapter
import com.alritec.quartersuser.data.procotol.LifeServiceOrderListResp
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.mvp.me.FwddPressenter
import com.alritec.quartersuser.mvp.me.FwddView
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.fragment_fwdd_all.*
import org.jetbrains.anko.startActivity

/**
 * fetch is sent unchanged with every list request; FwddFragment builds one instance per filter
 * value ("all", "take", "taken", "finish", "close").
 */
class FwddAllFragment(val fetch: String):BaseMvpFragment<FwddPressenter>(),FwddView {

    override fun createPresenter(): FwddPressenter {

        return FwddPressenter()
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_fwdd_all)
    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    /**
     * Asking again on each resume means the list is reloaded whenever this page comes back to the
     * foreground, such as after returning from an order screen opened below.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getFwddList(fetch)
    }

    override fun initView() {
        val manager = LinearLayoutManager(requireContext())
        recycler_fwdd .layoutManager = manager

        // adapter is lateinit and first set here, so initView must run before setListener, or
        // setListener throws UninitializedPropertyAccessException.
        adapter  = MyOrderFwddAdapter(requireContext())
        recycler_fwdd.adapter =adapter
    }

    override fun initData() {

    }

    private lateinit var adapter: MyOrderFwddAdapter

    override fun setListener() {
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<LifeServiceOrderListResp>{
            override fun onItemClick(item: LifeServiceOrderListResp, position: Int) {
                requireActivity().startActivity<FwddOrderXqActivity>("sn" to item.sn )

            }

        })
        adapter.setOrderOnclick(object : MyOrderFwddAdapter.OrderOnclick{
            override fun onOrderClick(mode: Int, item: LifeServiceOrderListResp) {

                // mode comes from MyOrderFwddAdapter; any value other than 1 to 8 falls through
                // and does nothing.
                when (mode) {
                    1 -> {
                        IntentStartUtils.startChatActivity(requireActivity(),3,item)
                    }
                    2 ->{
                        DialogUtils.showBoxDialog(requireContext(),"确认取消订单?",object :BoxDialog.OnclickListener{
                            override fun Ok() {
                                // The cancel call depends on trade_status: "1" calls CancleOrder
                                // and "16" calls YfkCancleOrder. Any other status closes the
                                // dialog without a request.
                                if (item.trade_status == "1") {
                                    mPresenter.CancleOrder(item.sn)
                                }else if (item.trade_status=="16"){
                                    mPresenter.YfkCancleOrder(item.sn)
                                }

                            }

                        })
                    }

                    3 -> {
                        // For ctype "2", a LifeServiceXqResp is filled from the order's fields and
                        // passed with 1. Every other ctype opens payment by pay_sn with 0.
                        if (item.ctype == "2") {
                            var serviceXq = LifeServiceXqResp()
                            serviceXq.id = item.service_id
                            serviceXq.puid = item.puid
                            serviceXq.category = item.category
                            serviceXq.quantity = item.quantity
                            serviceXq.amount = item.amount
                            serviceXq.price = item.price
                            serviceXq.sn = item.sn

                            IntentStartUtils.StartLifeServicePeopeoXiadanActivity(requireActivity(), 1, serviceXq)
                        } else {
                            IntentStartUtils.StartShopsPaymentActivity(requireActivity(), item.pay_sn, 0)
                        }
                    }
                    4 -> {
                        requireActivity().startActivity<AllIChoseContetentActivity>("mode" to 2,"sn" to item.sn)
                    }
                    5 -> {
                        requireActivity().startActivity<PingjiaActivity>("mode" to 0, "sn" to item.sn)
                    }
                    6 -> {
                        requireActivity().startActivity<TuikuanXqActivity>("sn" to item.sn)
                    }
                    7 ->{
                        // Finishing an order needs the user to confirm first; the presenter call
                        // only runs from Ok.
                        DialogUtils.showBoxDialog(requireContext(),"确认完成订单?",object :BoxDialog.OnclickListener{
                            override fun Ok() {
                                mPresenter.finishOrder(item.sn)
                            }

                        })
                    }
                    8 -> {
                        DialogUtils.showBoxDialog(requireContext(),"确认取消退款?",object :BoxDialog.OnclickListener{
                            override fun Ok() {
                                mPresenter.CancleTuikuan(item.sn)
                            }

                        })
                    }
                }
            }

        })
    }
    /**
     * Re-runs the same query with this page's fetch key, so the refresh keeps the tab's filter.
     */
    override fun RefreshList() {
        mPresenter.getFwddList(fetch)
    }

    /**
     * Holds the latest list from the presenter; each success replaces it whole and does not merge
     * it.
     */
    private var mlist: List<LifeServiceOrderListResp> = ArrayList<LifeServiceOrderListResp>()
    override fun getListSuccese(list: List<LifeServiceOrderListResp>) {
        mlist = list
        // The adapter gets the full new list, so rows from an earlier load are not kept.
        adapter.setData(list)
    }

    override fun onRetry() {

    }

}
