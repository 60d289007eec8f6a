/*
 * Shows the refund details of one order: its items in one list, its refund progress in a second
 * list, and its total and order number. The sn from the intent goes to ScddTkxqPresenter in
 * initBaseData, and the presenter answers through getScddTkxqSuccese. Both adapters must therefore
 * already exist from initBaseUi before that callback. Progress arrives as a JSON array held in a
 * string and is parsed item by item into jinduList.
 */
package com.alritec.quartersuser.activity

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.MyOrderScddItemAdapter
import com.alritec.quartersuser.adapter.ScddTkxqJinduAdapter
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.ScddTkxqResp
import com.alritec.quartersuser.data.procotol.TkxqJinduItemResp
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.mvp.me.ScddTkxqPresenter
import com.alritec.quartersuser.mvp.me.ScddTkxqView

/**
 * 订单退款详情
 */
class ScddTkxqActivity : BaseMvpActivity<ScddTkxqPresenter>(), ScddTkxqView {
    // 商品列表实体
    private var shoplist: List<UserShopsItemResp> = arrayListOf()

    //适配器
    private lateinit var adapter: MyOrderScddItemAdapter

    //进度的适配器
    private lateinit var jinduAdapter: ScddTkxqJinduAdapter

    //订单号
    private var sn: String = ""

    //进度的列表
    private val jinduList: MutableList<TkxqJinduItemResp> = arrayListOf()

    /**
     * Supplies the presenter that the base class exposes as mPresenter.
     */
    override fun creatPresenter(): ScddTkxqPresenter {
        return ScddTkxqPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_scdd_tkxq)
        getMTitleView()?.setTitle("退款详情")
        StatusBarUtils.setStatusBarDarkTheme(this, true)

        sn = intent.getStringExtra(ActivityIntentCode.startToScddTkxq).toString()
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since one manager cannot be attached to
     * two views.
     */
    override fun initBaseUi() {
        val manger = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_scdd_tkxq).layoutManager = manger
        adapter = MyOrderScddItemAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_scdd_tkxq).adapter = adapter
        //进度列表
        val manger1 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_scdd_jindu).layoutManager = manger1
        jinduAdapter = ScddTkxqJinduAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_scdd_jindu).adapter = jinduAdapter
    }

    override fun initBaseData() {
        // Relies on sn having been set in onActivityStart.
        mPresenter.getTkXq(sn)
    }

    override fun setBaseListener() {

    }

    override fun getScddTkxqSuccese(data: ScddTkxqResp) {
        shoplist = data.items
        adapter.setData(shoplist)
        //进度
        val pro = JsonParser().parse(data.process).asJsonArray
        // Gson maps each element to TkxqJinduItemResp by field name, and appending keeps the
        // array's order.
        for (i in pro) {
            val m = Gson()
            val item = m.fromJson(i, TkxqJinduItemResp::class.java)
            jinduList.add(item)

        }
        // The adapter receives the whole list once, after the loop, instead of one item at a time.
        jinduAdapter.setData(jinduList)
        //总计
        findViewById<TextView>(R.id.tv_scdd_tkxq_allmoney).text = data.order_amount
        //订单号
        findViewById<TextView>(R.id.tv_scdd_tkxq_lsh).text = data.sn
    }

    override fun onRetry() {
    }
}
