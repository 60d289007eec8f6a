/*
 * Lists orders for one status filter and lets the user act on each row. A row can be cancelled, a
 * cancel request can be accepted or refused, or a four-character code can be entered through a
 * keypad dialog. The list is fetched in onResume, on pull-to-refresh and again after every
 * successful action. Row buttons store the tapped order in CheckButomData and, for code entry, set
 * mKeypadCode, which the keypad callback later reads to pick which request to send. initView must
 * run before setListener and onResume, since both dereference the keypad and adapter it creates.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseMvpFragment
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.HomeBbDdzxXqActivity
import com.alritec.quartersuser.adapter.BbOrderDdzxAdapter
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.BbOrderDdzxResp
import com.alritec.quartersuser.data.procotol.SnCodeReq
import com.alritec.quartersuser.mvp.bangbang.BbOrderDdzxPresenter
import com.alritec.quartersuser.mvp.bangbang.BbOrderDdzxView
import com.alritec.quartersuser.widgets.inputnumber.KeyBordCallback
import com.alritec.quartersuser.widgets.inputnumber.PasswordKeypad

import kotlinx.android.synthetic.main.fragment_bborder_ddzx_all.*

import org.jetbrains.anko.startActivity

class BbOrderDdzxAllFragment(val status:String?) : BaseMvpFragment<BbOrderDdzxPresenter>(), BbOrderDdzxView {

    override fun createPresenter(): BbOrderDdzxPresenter {
        return BbOrderDdzxPresenter()
    }

    /**
     * Holds the last list delivered by getListSuccese.
     */
    private var mlist:MutableList<BbOrderDdzxResp> = mutableListOf()

    private lateinit var adapter : BbOrderDdzxAdapter

     /**
      * Created in initView; setListener dereferences it with !!, so initView has to run first.
      */
     private var mKeypad: PasswordKeypad? = null

    // 1 启交码  2 完成码
    private var mKeypadCode :Int = 1


    /**
     * The order whose button was tapped last, whose sn the keypad callback reads. It is set before
     * the keypad can open, because the button handler assigns it before buttons 1 and 2 show the
     * keypad.
     */
    private lateinit var CheckButomData:BbOrderDdzxResp


    override fun onViewCreate(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_bborder_ddzx_all);
    }

    override fun onRetry() {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {

        mKeypad =  PasswordKeypad()

        // The keypad collects four characters per entry.
        mKeypad?.setPasswordCount(4)


        requireView().findViewById<RecyclerView>(R.id.recyclerview_ddzx).layoutManager =  LinearLayoutManager(requireContext())

        adapter = BbOrderDdzxAdapter(requireContext(),requireView().findViewById<RecyclerView>(R.id.recyclerview_ddzx))

        requireView().findViewById<RecyclerView>(R.id.recyclerview_ddzx).adapter = adapter
    }

    override fun initData() {
    }

    /**
     * Reloading here rather than in initData also refreshes the list on return from the detail
     * screen. The rows' countdowns tick only while the page is resumed.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getDdzxList(status)
        // Uses the lateinit adapter, so initView must already have built it by the first onResume.
        adapter.countDownHelper.startCountDown()
    }

    override fun onPause() {
        super.onPause()
        adapter.countDownHelper.stopCountDown()
    }

    override fun setListener() {

        refreshLayout_ddzx.setOnRefreshListener {
            mPresenter.getDdzxList(status);
            // Ends the refresh indicator after a fixed delay of 1000 instead of waiting for the
            // reload to answer.
            refreshLayout_ddzx.finishRefresh(1000)
        }

        adapter.setOnItemViewClickListener(object : BaseRecyclerViewAdapter.OnitemViewClickListener<BbOrderDdzxResp>{
            override fun onItemClick(view: View, item: BbOrderDdzxResp, position: Int) {
                // Only the order's sn is passed to the detail screen, under the key "sn".
                requireActivity().startActivity<HomeBbDdzxXqActivity>("sn" to item.sn)
            }

        })

        adapter.setMyButtomOnclick(object : BbOrderDdzxAdapter.MyButtomOnclick{
            override fun buttonOnclick(data: BbOrderDdzxResp, buttonIndex: Int  ) {
                Log.e("testintpuCode",data.code)
                CheckButomData = data

                // Indices not listed below, for example 5 or 6, do nothing.
                when(buttonIndex){
                    0 ->{
                        DialogUtils.showBoxDialog(requireContext(),"是否发起取消订单？需经过用户同意",object : BoxDialog.OnclickListener{
                            override fun Ok() {
                                var req = BbCancleOrderReq()

                                // Status "97" adds force = "1" to the cancel request; every other
                                // status sends it without force.
                                if(data.status == "97"){
                                    req.force = "1"
                                }


                                req.sn = data.sn
                                mPresenter!!.CancleOrder(req)
                            }
                        })
                    }
                    1 ->{
                        mKeypadCode = 1
                        // mKeypadCode and the keypad mode are both set before show. This lets the
                        // later input callback tell whether to submit through IntputQjm (1) or
                        // inputWcm (2).
                        mKeypad?.setMode(1)
                        mKeypad!!.show(childFragmentManager,"PasswordKeypad");
                    }
                    2 ->{
                        mKeypadCode = 2
                        mKeypad?.setMode(2)
                        mKeypad!!.show(childFragmentManager,"PasswordKeypad");
                    }
                    3 ->{
                        mPresenter!!.AgreeCancleOrder(data.sn)
                    }
                    4 ->{
                        mPresenter!!.RefuseCancleOrder(data.sn)
                    }
                    7 ->{
                        Toast.makeText(requireActivity(),"联系用户", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        })


        mKeypad!!.setCallback(object : KeyBordCallback {
            override  fun onInputCompleted(password: CharSequence?) {
                var req = SnCodeReq()
                // Builds the request from the stored CheckButomData rather than a captured row,
                // since this one callback is registered once for all rows.
                req.sn = CheckButomData.sn
                req.code = password.toString()


                when(mKeypadCode){
                    1 ->{
                        mPresenter!!.IntputQjm(req)
                    }
                    2 ->{
                        mPresenter!!.inputWcm(req)
                    }
                }
            }

            override fun onForgetPassword() {

            }

            override fun onCancel() {

            }

            override fun onPasswordCorrectly() {
                mKeypad!!.dismiss()
            }

        })

    }



    override fun intputWcmSuccese() {
        // Marks the entered code as accepted on the keypad, then reloads so the row shows its new
        // state.
        mKeypad!!.setPasswordState(true)

        mPresenter.getDdzxList(status)
    }

    override fun intputQjmSuccese() {
        mKeypad!!.setPasswordState(true)

        mPresenter.getDdzxList(status)
    }

    override fun getListSuccese(mlist: MutableList<BbOrderDdzxResp>) {

        // The parameter shadows the field, so this. is needed to store it.
        this.mlist = mlist
        adapter.setMyData(mlist)
    }

    override fun RefuseCancleOrderSuccese() {
            mPresenter.getDdzxList(status)
    }

    override fun AgreeCancleOrderSuccese() {
        mPresenter.getDdzxList(status)
    }

    override fun CancleOrderSuccese() {
        // Each cancel-related success reloads the same status filter rather than changing the row
        // locally.
        mPresenter.getDdzxList(status)
    }


}
