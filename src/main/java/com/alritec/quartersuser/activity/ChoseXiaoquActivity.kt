/*
 * Shows the user's housing estates and lets them switch to one, mark one as default, or go on to
 * choose a city or add an address. The list is requested from the presenter during setup and comes
 * back through getListSuccese into the adapter. Switching asks for confirmation, stores the chosen
 * estate through both preference helpers, then asks the presenter to switch by the record id.
 * setDqxqSuccese closes the screen once the presenter reports success. The screen also listens on
 * the event bus and closes itself when a CHOSE_CITY event arrives.
 */
package com.alritec.quartersuser.activity

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.XiaoQuListAdapter
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.mvp.chosexiaoqu.ChoseXiaoquPresenter
import com.alritec.quartersuser.mvp.chosexiaoqu.ChoseXiaoquView
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_chose_xiaoqu.*

import org.jetbrains.anko.startActivity

/**
 * 选择小区
 */
class ChoseXiaoquActivity: BaseMvpActivity<ChoseXiaoquPresenter>(),ChoseXiaoquView {
    private var mlist: List<XqListResp> = ArrayList<XqListResp>()
    private lateinit var adapter: XiaoQuListAdapter
    override fun creatPresenter(): ChoseXiaoquPresenter = ChoseXiaoquPresenter()

    override fun onActivityStart() {
        setContentView(R.layout.activity_chose_xiaoqu)
        mTitleView?.setTitle("选择小区")
        // The title bar's right button is reused here as a switch-city button.
        mTitleView?.bt_right?.visibility=View.VISIBLE
        mTitleView?.bt_right?.text="切换城市"
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        val manager = LinearLayoutManager(this)
        recycler_xiaoqu.layoutManager = manager
        adapter = XiaoQuListAdapter(this)
        recycler_xiaoqu.adapter = adapter
        // Blocks touches on the list while the refresh layout is refreshing.
        refreshLayout_me.setDisableContentWhenRefresh(true)
    }

    override fun initBaseData() {
        mPresenter.getUserXqList()
    }

    override fun onRetry() {
    }

    override fun setBaseListener() {

        mTitleView?.bt_right?.setOnClickListener {
            startActivity<ChoseCityActivity>()
        }
        bt_add.setOnClickListener {
            startActivity<ChoseAddressActivity>()
        }

        // An item tap only opens a confirm dialog, and nothing is saved unless Ok is pressed.
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<XqListResp> {
            override fun onItemClick(item: XqListResp, position: Int) {
                DialogUtils.showBoxDialog(this@ChoseXiaoquActivity,"确认切换到当前小区?",object: BoxDialog.OnclickListener{
                    override fun Ok() {
                        // The preferences are written before the presenter call and keyed by
                        // estate_id, while the call itself uses the record's own id.
                        BasePrefsUtils.putestate_id(item.estate_id)
                        UserPrefsUtils.putUserChoseXqJson(item)
                        UserPrefsUtils.putUserChoseXqId(item.estate_id)
                        UserPrefsUtils.putUserChoseStr(item.estate)
                        // The display address is estate, tower, unit and doorplate joined with no
                        // separator.
                        UserPrefsUtils.putUserChoseAddressXq(item.estate + item.tower + item.unit + item.doorplate)
                        mPresenter.ChoseXiaoqu(item.id)
                    }
                })
            }
        })
        // The default checkbox skips confirmation and sends the record id straight to the
        // presenter.
        adapter.setCbDefautOnclick(object : XiaoQuListAdapter.CbDefautOnclick {
            override fun Onclick(item: XqListResp) {
                mPresenter.setDefaultXq(item.id)
            }
        })
    }

    override fun setDqxqSuccese() {
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
        this.finish()
    }

    override fun getListSuccese(list: List<XqListResp>) {
        mlist=list
        adapter.setData(list)
    }

    /**
     * Returning true subscribes this screen to the event bus so that onReceiveEvent is called.
     */
    override fun isRegisteredEventBus(): Boolean =true
    override fun onReceiveEvent(event: EventMessage<*>) {
        // Only CHOSE_CITY closes this screen, and other codes are ignored.
        if (event.code==EventButCode.CHOSE_CITY){
           finish()
        }
    }
}
