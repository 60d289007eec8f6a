/*
 * Shows the details of one case, identified by the "order_id" intent extra. The id is read when
 * the activity starts, and initBaseData passes it to the presenter. The JdalXqView callback
 * getJdalXq then fills the header views and two image lists. Both lists use the XqImgAdapter type,
 * but each has its own instance: one holds imgbefore and the other holds imgafter. Both adapters
 * are lateinit and getJdalXq calls setData on them directly, so initBaseUi must have run before
 * that callback arrives.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ext.loadUrl
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.XqImgAdapter
import com.alritec.quartersuser.data.procotol.JdalListResp
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.JdalXqPresneter
import com.alritec.quartersuser.mvp.lifeservicepeoplexq.JdalXqView
import kotlinx.android.synthetic.main.activity_jdal_xq.*

class JdalXqActivity : BaseMvpActivity<JdalXqPresneter>(), JdalXqView {
    var order_id: String = ""
    override fun creatPresenter(): JdalXqPresneter = JdalXqPresneter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_jdal_xq)
        mTitleView?.setTitle("经典案例")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        // order_id has to be set here, before initBaseData hands it to the presenter.
        order_id = intent.getStringExtra("order_id").toString()
    }

    override fun initBaseUi() {

        // Vertical scrolling is turned off, so this list itself never scrolls vertically.
        recycler_jdal_fwq.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                //重写方法 false 不可以滑动
                return false
            }

        }
        fwqAdapter = XqImgAdapter(this)
        recycler_jdal_fwq.adapter = fwqAdapter

        recycler_jdal_fwh.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                //重写方法 false 不可以滑动
                return false
            }

        }
        fwhAdapter = XqImgAdapter(this)
        recycler_jdal_fwh.adapter = fwhAdapter
    }

    override fun initBaseData() {
        mPresenter.getJdalXq(order_id)
    }

    override fun setBaseListener() {

    }

    lateinit var fwqAdapter: XqImgAdapter
    lateinit var fwhAdapter: XqImgAdapter
    override fun getJdalXq(data: JdalListResp) {
        iv_jdal_photo.loadUrl(data.user.avatar)
        tv_jdal_title.text = data.category
        tv_jdal_money.text = data.order.amount
        tv_jdal_address.text = data.order.address
        tv_jdal_createTime.text = data.order.create_time.dealDateFormat()
        tv_jdal_finishTime.text = data.order.finish_time.dealDateFormat()
        tv_jdal_content.text = data.content
        // Kotlin's split with a String delimiter treats "|" literally, so "a.jpg|b.jpg" becomes
        // ["a.jpg", "b.jpg"]. An empty string gives a list with one empty entry.
        var imgbefore: MutableList<String> = data.imgbefore.split("|").toMutableList()
        fwqAdapter.setData(imgbefore)

        var imgafter: MutableList<String> = data.imgafter.split("|").toMutableList()
        fwhAdapter.setData(imgafter)
    }

    override fun onRetry() {
    }

}
