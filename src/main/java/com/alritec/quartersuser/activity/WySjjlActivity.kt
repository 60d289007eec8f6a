/*
 * Lists notices in a vertical RecyclerView. initBaseUi builds the adapter, initBaseData asks the
 * presenter for the list, and getList passes the returned items to the adapter. Tapping an item
 * sends it as JSON to WysjjlXqActivity.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.WysjjlAdapter
import com.alritec.quartersuser.data.procotol.NoticeListResp
import com.alritec.quartersuser.mvp.wuye.WySjjlPresenter
import com.alritec.quartersuser.mvp.wuye.WySjjlView
import kotlinx.android.synthetic.main.activity_wy_sjjl.*
import org.jetbrains.anko.startActivity

class WySjjlActivity : BaseMvpActivity<WySjjlPresenter>(), WySjjlView {

    override fun creatPresenter(): WySjjlPresenter {
       return WySjjlPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wy_sjjl)
        mTitleView?.setTitle("事件记录")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    /**
     * lateinit, so initBaseUi must assign it before setBaseListener or getList use it, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: WysjjlAdapter

    override fun initBaseUi() {
        recycler_sjjl.layoutManager = LinearLayoutManager(this)
        mAdapter = WysjjlAdapter(this)
        recycler_sjjl.adapter = mAdapter
    }

    override fun initBaseData() {
        // A single request with fixed arguments; nothing here asks for more items later.
        mPresenter.getNoticeList("4",1,10)
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<NoticeListResp> {
            override fun onItemClick(item: NoticeListResp, position: Int) {
                // The extra key "NoticeListResp" must match the key WysjjlXqActivity reads, or the
                // detail screen gets no notice.
                startActivity<WysjjlXqActivity>("NoticeListResp" to item.toJson())
            }
        })
    }
    override fun getList(list: List<NoticeListResp>) {
        mAdapter.setData(list)
    }

}
