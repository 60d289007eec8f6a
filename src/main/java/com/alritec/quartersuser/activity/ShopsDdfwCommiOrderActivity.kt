/*
 * Submits an in-store pickup order for one shop's cart without asking for an address or a pickup
 * time. initBaseUi reads the UserShopsResp from the launching intent, fills the item list and
 * computes the bottom total in one pass, and initBaseData does nothing. The submit button sends
 * the items and remark with delivery_type fixed to "2", and success opens payment with the
 * returned order number.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShopsCommitOrderAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.CommitOrderReq
import com.alritec.quartersuser.data.procotol.CommitOrderResp
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne
import com.alritec.quartersuser.mvp.shops.ShopsDdfwCommitPresenter
import com.alritec.quartersuser.mvp.shops.ShopsDdfwCommitView
import com.alritec.quartersuser.utils.IntentStartUtils
import kotlinx.android.synthetic.main.activity_shops_ddfwcommit_order.*
import java.math.BigDecimal

class ShopsDdfwCommiOrderActivity : BaseMvpActivity<ShopsDdfwCommitPresenter>(),ShopsDdfwCommitView{
    override fun creatPresenter(): ShopsDdfwCommitPresenter {
        return ShopsDdfwCommitPresenter()
    }

    override fun onRetry() {
    }

    private lateinit var adapter: ShopsCommitOrderAdapter
    private var userShopsResp:UserShopsResp?=null
    override fun onActivityStart() {
        setContentView(R.layout.activity_shops_ddfwcommit_order)
        mTitleView?.setTitle("提交订单")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        // The intent must carry the cart under startToShopsCommitOrder, since it is dereferenced
        // with !! here and again on submit.
        userShopsResp = intent.getSerializableExtra(ActivityIntentCode.startToShopsCommitOrder) as UserShopsResp?
        mlist=userShopsResp!!.items
        val manager=LinearLayoutManager(this)
        recycler_shops_commitorder.layoutManager=manager
        adapter= ShopsCommitOrderAdapter(this)
        recycler_shops_commitorder.adapter=adapter
        adapter.setData(mlist)
        // Line values are summed as BigDecimal built with valueOf, so each double's decimal text
        // is added exactly: 0.1 and 0.2 give 0.3, not the 0.30000000000000004 a double sum gives.
        // toPlainString keeps the result out of exponent notation.
        var d=BigDecimal.ZERO
        for (i in 0 until userShopsResp?.items!!.size){
            var d1=  userShopsResp?.items!![i].number.toString().toDoubleMy()*userShopsResp?.items!![i].price.toDoubleMy()
            d = d.add(BigDecimal.valueOf(d1.toDoubleOne()))
        }
        tv_shops_commitorder_buttom_allmoney.text=d.toPlainString()
    }
    private var mlist:List<UserShopsItemResp> = ArrayList()
    override fun initBaseData() {

    }

    override fun setBaseListener() {
        bt_usershops_bottom.setOnClickListener {
            // Neither selfpick_time nor address_id is set; the request carries only the items, the
            // remark and the fixed pickup type.
            var req: CommitOrderReq = CommitOrderReq()
            req.items=(userShopsResp!!.items)
            req.delivery_type="2"
            req.remark=et_shops_commitorder_remark.text.trim().toString()
            mPresenter.CommitOrder(req)
        }
    }

    override fun CommitOrderSuccese(resp: CommitOrderResp) {
        IntentStartUtils.StartShopsPaymentActivity(this, resp.sn,0)
    }
}
