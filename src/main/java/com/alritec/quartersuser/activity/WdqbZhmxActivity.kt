/*
 * Lists account-detail entries for the wallet. initBaseUi builds the recycler and adapter,
 * initBaseData asks the presenter for the list, and getListSuccese hands the result to the
 * adapter. Picking a month in the date row requests the list again for that month, and tapping an
 * entry opens WdqbZhmxXqActivity with that entry's sn.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.WdqbZhmxAdapter
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxListResp
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxPresenter
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxView
import com.alritec.quartersuser.utils.WeelUtils
import com.alritec.quartersuser.widgets.pickerview.TimePickerView
import kotlinx.android.synthetic.main.activity_wdqb_zhmx.*
import org.jetbrains.anko.startActivity

class WdqbZhmxActivity : BaseMvpActivity<WdqbZhmxPresenter>(), WdqbZhmxView {
    private val mlist: MutableList<WdqbZhmxListResp> = mutableListOf()
    override fun creatPresenter(): WdqbZhmxPresenter = WdqbZhmxPresenter()

    override fun getListSuccese(list: MutableList<WdqbZhmxListResp>) {
        // Each list response, from the first load or from a month filter, is passed straight to
        // the adapter.
        mAdapter.setData(list)
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdqb_zhmx)
        mTitleView?.setTitle("账户明细")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseData() {
        mPresenter.getZhmxList()
    }

    override fun initBaseUi() {
        recycler_wdqb_zhmx.layoutManager = LinearLayoutManager(this)
        mAdapter = WdqbZhmxAdapter(this)
        recycler_wdqb_zhmx.adapter = mAdapter

    }

    /**
     * Assigned in initBaseUi, and setBaseListener registers the item click on it. initBaseUi must
     * therefore run first, or the lateinit access throws.
     */
    lateinit var mAdapter: WdqbZhmxAdapter

    override fun setBaseListener() {
        ll_wdqbzhmx_date.setOnClickListener {
            // The picker shows year and month only, formatted as "yyyy年MM月". The chosen text is
            // shown and the list is requested again for that month, sent as "yyyy-MM".
            WeelUtils.alertTimerPicker(this@WdqbZhmxActivity, TimePickerView.Type.YEAR_MONTH, "yyyy年MM月", object : WeelUtils.TimerPickerCallBack {
                override fun onTimeSelect(date: String?) {
                    // A null date is shown as the text "null", and the safe calls pass null on to
                    // the presenter.
                    tv_wdqbzhmx_date.text = date.toString()
                    mPresenter.getZhmxList(date?.replace("年", "-")?.removeSuffix("月"))
                }
            })
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<WdqbZhmxListResp> {
            override fun onItemClick(item: WdqbZhmxListResp, position: Int) {
                // The target screen reads this "sn" extra in onActivityStart to fetch the entry's
                // detail.
                startActivity<WdqbZhmxXqActivity>("sn" to item.sn)
            }

        })
    }

    override fun onRetry() {
    }
}
