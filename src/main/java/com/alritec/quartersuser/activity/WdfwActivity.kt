/*
 * Shows the user's list of housing entries and lets them add one, switch the current estate or
 * mark an entry as default. The list is requested from the presenter in onResume, and
 * getListSuccese hands it to the adapter. Tapping a row opens a confirmation dialog. Confirming
 * saves the row to prefs and then reports the switch through the presenter. setDqxqSuccese then
 * broadcasts an event and closes the screen.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.garrilio.baselibrary.utils.DialogUtils
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.WdfwListAdapter
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.mvp.me.WdfwPresenter
import com.alritec.quartersuser.mvp.me.WdfwView
import com.alritec.quartersuser.utils.UserPrefsUtils
import kotlinx.android.synthetic.main.activity_wdfw.*
import org.jetbrains.anko.startActivity

class WdfwActivity : BaseMvpActivity<WdfwPresenter>(),WdfwView {

    override fun creatPresenter(): WdfwPresenter {
        return WdfwPresenter()
    }

    private var mlist:MutableList<XqListResp> = ArrayList<XqListResp>()
    private lateinit var adapter:WdfwListAdapter

    override fun onActivityStart() {
        setContentView(R.layout.activity_wdfw)
        this.mTitleView?.setTitle("我的房屋")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        // setBaseListener registers listeners on adapter, so this lateinit field must be assigned
        // here before that method runs.
        var linearLayoutManager=LinearLayoutManager(this)
        recycler_wdfw.layoutManager=linearLayoutManager
        adapter=WdfwListAdapter(this)
        recycler_wdfw.adapter=adapter
        // Blocks touches on the list while a refresh is in progress.
        refreshLayout_wdfw_me.setDisableContentWhenRefresh(true)
    }

    override fun initBaseData() {

    }

    override fun onResume() {
        super.onResume()
        // Requesting in onResume rather than initBaseData reloads the list each time the screen
        // reappears, for example after returning from ChoseAddressActivity with a new entry.
        mPresenter!!.getUserWdfwList()
    }

    override fun setBaseListener() {
        bt_wdfw_add.setOnClickListener {
            startActivity<ChoseAddressActivity>()
        }

        adapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickLitener<XqListResp>{
            override fun onItemClick(item: XqListResp, position: Int) {
                DialogUtils.showBoxDialog(this@WdfwActivity,"确认切换到当前小区?",object : BoxDialog.OnclickListener{
                    override fun Ok() {
                        // Store the chosen estate locally, then report the switch to the server
                        BasePrefsUtils.putestate_id(item.estate_id)
                        UserPrefsUtils.putUserChoseXqJson(item)
                        UserPrefsUtils.putUserChoseXqId(item.estate_id)
                        UserPrefsUtils.putUserChoseStr(item.estate)
                        // The parts are joined with no separators: estate "A", tower "1", unit "2"
                        // and doorplate "301" give "A12301".
                        UserPrefsUtils.putUserChoseAddressXq(item.estate+item.tower+item.unit+item.doorplate)
                        // The server call uses the entry's id, while the prefs above use
                        // estate_id. Those prefs are written before the request is sent, whatever
                        // its outcome.
                        mPresenter!!.ChoseXiaoqu(item.id)
                    }
                })
            }

        })
        adapter.setCbDefautOnclick(object : WdfwListAdapter.CbDefautOnclick {
            // Marking a default goes straight to the presenter with no confirmation dialog.
            override fun Onclick(item: XqListResp) = mPresenter.setDefaultXq(item.id)
        })
    }
    /**
     * Replaces the adapter's contents with the list the presenter delivered.
     */
    override fun getListSuccese(list:MutableList<XqListResp>) {
        adapter.setData(list)
    }

    override fun setDqxqSuccese() {
        // The event carries no data, so listeners find the chosen estate only in the prefs written
        // when the dialog was confirmed.
        EventBusUtils.post(EventMessage(EventButCode.WDFW_CHOSE_XQ, null))
        finish()
    }

    override fun onRetry() {

    }
}
