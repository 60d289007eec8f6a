/*
 * Shows one status-filtered list of orders and turns each row's button taps into dialogs, new
 * screens or presenter calls. The status given at construction goes to the presenter's getDdlist
 * on every resume, pull-to-refresh, RefreshList callback and successful cancel, and getListSuccese
 * hands the returned list to the adapter. initView must run before setListener and onResume,
 * because both use the lateinit dialog and adapter it creates. ChoseAddMoneySn carries the chosen
 * order's sn from the mode 2 tap to the add-money dialog's confirm handler, which sends it with
 * the typed amount.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.BbDdpjActivity
import com.alritec.quartersuser.activity.BbPfddOrderXqActivity
import com.alritec.quartersuser.activity.BbTsBsActivity
import com.alritec.quartersuser.activity.HomeBbFbxqActivity
import com.alritec.quartersuser.adapter.BbPfddAdapter
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.data.procotol.MsgSnOrderSnResp
import com.alritec.quartersuser.data.procotol.SnAmountReq
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.mvp.bangbang.BbPfddPresenter
import com.alritec.quartersuser.mvp.bangbang.BbPfddView
import com.alritec.quartersuser.utils.IntentStartUtils
import com.alritec.quartersuser.widgets.AddMoneyDialog
import org.jetbrains.anko.startActivity

/**
 * status may be null and is passed unchanged to every getDdlist call.
 */
class BbPfddAllFragment(val status: String?) :
    BaseMvpFragment<BbPfddPresenter>(), BbPfddView {


    /**
     * Built once in initView and reused for every add-money action; its confirm button is wired in
     * setListener.
     */
    private lateinit var addMoneyDialog: AddMoneyDialog
    private lateinit var adapter: BbPfddAdapter

    override fun createPresenter(): BbPfddPresenter {
        return BbPfddPresenter()
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_pfdd_all)
    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initData() {

    }

    /**
     * Reloads the list each time the fragment becomes visible, so changes made on the screens
     * opened from here appear on return, and restarts the adapter countdown that onPause stops.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getDdlist(status)
        adapter.startCountDown()
    }

    override fun onPause() {
        super.onPause()
        adapter.stopCountDown()
    }

    override fun initView() {
        addMoneyDialog = AddMoneyDialog(requireContext())
        addMoneyDialog.window?.setWindowAnimations(R.style.BoxdialogWindowAnim)
        val mLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_pfdd).layoutManager = mLayoutManager
        // The adapter is given the RecyclerView itself as well as the context.
        adapter = BbPfddAdapter(requireContext(), requireView().findViewById<RecyclerView>(R.id.recycler_pfdd))
        requireView().findViewById<RecyclerView>(R.id.recycler_pfdd).adapter = adapter
    }

    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_pfdd).setOnRefreshListener {
            mPresenter.getDdlist(status)
            // Ends the refresh indicator after 1000 ms whether or not the reload has returned yet.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_pfdd).finishRefresh(1 * 1000)
        }
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<BbPfddXqResp> {
            override fun onItemClick(item: BbPfddXqResp, position: Int) {
                requireActivity().startActivity<BbPfddOrderXqActivity>("sn" to item.sn)
            }
        })

        adapter.setOrderOnclick(object : BbPfddAdapter.OrderOnclick {
            // mode picks the action for the tapped row's button; any value outside 0 to 7 falls to
            // the empty else branch and does nothing.
            override fun onCancleClick(mode: Int, item: BbPfddXqResp) {

                when (mode) {
                    0 -> {
                        DialogUtils.showBoxDialog(requireContext(), "\u8bf7\u786e\u8ba4\u662f\u5426\u53d6\u6d88\u8ba2\u5355,\u5982\u786e\u8ba4\u53d6\u6d88\u8ba2\u5355\u5df2\u652f\u4ed8\u4f63\u91d1\u5c06\u539f\u8def\u8fd4\u56de", object : BoxDialog.OnclickListener {
                            override fun Ok() {
                                val bbCancleOrderReq = BbCancleOrderReq()
                                // Only an order whose status equals "73" sends force "1"; for any
                                // other order force stays as BbCancleOrderReq sets it.
                                if (item.status == "73") {
                                    bbCancleOrderReq.force = "1"
                                }
                                bbCancleOrderReq.sn = item.sn
                                mPresenter.CancleOrder(bbCancleOrderReq)
                            }
                        })
                    }
                    1 -> {
                        // Passes mode 1 and the whole row serialized to JSON under the key
                        // "bbPfddXqResp", so the opened screen receives the full order rather than
                        // only its sn.
                        requireActivity().startActivity<HomeBbFbxqActivity>("mode" to 1,"bbPfddXqResp" to item.toJson())
                    }
                    //追加佣金
                    2 -> {
                        // Remembered here because the dialog carries no sn of its own; the confirm
                        // handler below reads it.
                        ChoseAddMoneySn = item.sn
                        addMoneyDialog.show()
                    }
                    //评价
                    3 -> {
                        requireActivity().startActivity<BbDdpjActivity>("sn" to item.sn)
                    }
                    4 -> {
                        requireActivity().startActivity<BbTsBsActivity>("sn" to item.sn, "mode" to 0)
                    }
                    5 -> {
                        DialogUtils.showBoxDialog(
                            requireContext(),
                            "\u786e\u8ba4\u540c\u610f\u53d6\u6d88\u8ba2\u5355?",
                            object : BoxDialog.OnclickListener {
                                override fun Ok() {
                                    mPresenter.OkCancleOrder(item.sn)
                                }
                            })
                    }
                    6 -> {
                        DialogUtils.showBoxDialog(
                            requireContext(),
                            "\u786e\u8ba4\u62d2\u7edd\u53d6\u6d88\u8ba2\u5355?",
                            object : BoxDialog.OnclickListener {
                                override fun Ok() {
                                    mPresenter.NoCancleOrder(item.sn)
                                }
                            })
                    }
                    7-> {
                        // Opens payment for the row's pay_sn with flag 1, whereas AddMoneySuccese
                        // opens it for the returned sn with flag 0.
                        IntentStartUtils.StartShopsPaymentActivity( requireActivity(),item.pay_sn,1)
                    }
                    else -> {
                    }
                }
            }

        })

        addMoneyDialog.bt_addmoney_ok.setOnClickListener {
            val money = addMoneyDialog.et_addmoney_money.text.trim().toString()
            // Input that converts to zero or less shows a toast and leaves the dialog open; for
            // example "20" dismisses the dialog and sends amount 20 for the remembered sn.
            if (money.toIntMy() <= 0) {
                Toast.makeText(requireActivity(), "\u8bf7\u8f93\u5165\u52a0\u4ef7\u91d1\u989d", Toast.LENGTH_SHORT).show()
            } else {
                addMoneyDialog.dismiss()

                var mm = SnAmountReq()
                mm.sn = ChoseAddMoneySn
                mm.amount = money.toIntMy()
                mPresenter.AddMoney(mm)
            }
        }
    }

    /**
     * Written only by the mode 2 branch and read only when the add-money dialog is confirmed.
     */
    private var ChoseAddMoneySn = ""
    override fun onRetry() {

    }

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    /**
     * Called by the presenter to request a reload with the same status filter.
     */
    override fun RefreshList() {
        mPresenter.getDdlist(status)
    }

    /**
     * After a successful top-up, goes straight to payment for the sn the server returned.
     */
    override fun AddMoneySuccese(data: MsgSnOrderSnResp) {
        IntentStartUtils.StartShopsPaymentActivity( requireActivity(),data.sn,0)
    }

    override fun getListSuccese(list: List<BbPfddXqResp>) {
        adapter.setMyData(list)
    }

    /**
     * Reloads so the cancelled order's new state replaces its old row.
     */
    override fun CancleOrderSuccese() {
        mPresenter.getDdlist(status)
    }

}
