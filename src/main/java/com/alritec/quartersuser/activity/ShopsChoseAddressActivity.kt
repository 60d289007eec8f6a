/*
 * Lists the user's saved shop addresses and hands the tapped one back to the calling screen as an
 * activity result. The presenter fills the list through getAddressList, which replaces the adapter
 * data. onResume asks for a fresh list each time the screen comes back to the front. The add
 * button opens the add-address screen without an extra, so that screen starts in add mode.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShopsChoseAddressAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp
import com.alritec.quartersuser.mvp.shops.ShopsChoseAddressPresenter
import com.alritec.quartersuser.mvp.shops.ShopsChoseAddressView
import kotlinx.android.synthetic.main.activity_shops_choseaddress.*
import org.jetbrains.anko.startActivity

class ShopsChoseAddressActivity : BaseMvpActivity<ShopsChoseAddressPresenter>(), ShopsChoseAddressView {
    override fun creatPresenter(): ShopsChoseAddressPresenter {
        return ShopsChoseAddressPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_shops_choseaddress)
        mTitleView?.setTitle("选择地址")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }
    /**
     * Set in initBaseUi; both the item listener and getAddressList rely on it existing first.
     */
    private lateinit var adapter: ShopsChoseAddressAdapter
    override fun initBaseUi() {
        var linearLayoutManager= LinearLayoutManager(this)
        recycler_shops_choseaddress.layoutManager=linearLayoutManager
        adapter= ShopsChoseAddressAdapter(this)
        recycler_shops_choseaddress.adapter=adapter
    }

    override fun setBaseListener() {
        bt_choseaddress_add.setOnClickListener {
            startActivity<ShopsAddAddressActivity>()
        }

        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<ShopsAddressItemResp> {
            override fun onItemClick(item: ShopsAddressItemResp, position: Int) {
                var intent=Intent()
                // The chosen address travels as JSON under ActivityIntentCode.data_shopsaddress
                // with resultCode_shopsaddress, and finish() delivers it to the caller.
                intent.putExtra(ActivityIntentCode.data_shopsaddress,item.toJson())
                setResult(ActivityIntentCode.resultCode_shopsaddress,intent)
                finish()
            }
        })
    }

    /**
     * Holds the last list from the presenter; each load swaps in the new list rather than merging.
     */
    private var mlist:List<ShopsAddressItemResp>   = ArrayList()

    // Reload on every resume so addresses added in the next screen show up
    override fun onResume() {
        super.onResume()
        mPresenter.getShopsAddressList()
    }

    override fun initBaseData() {

    }

    override fun getAddressList( list:List<ShopsAddressItemResp>) {
        mlist=list
        adapter.setData(list)
    }

    override fun onRetry() {

    }


}
