/*
 * Shows a list of KhhListResp entries and returns the one the user taps to the activity that
 * started this screen. The presenter loads the list, and its getKhhList callback passes the
 * entries to a vertical RecyclerView adapter. The adapter is created in initBaseUi, which
 * therefore has to run before setBaseListener or getKhhList use it. A tap ends the screen with
 * result code 2000 and the item attached as JSON.
 */
package com.alritec.quartersuser.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.AddYhkKhhAdapter
import com.alritec.quartersuser.data.procotol.KhhListResp
import com.alritec.quartersuser.mvp.bangbang.AddYhkKhhPresenter
import com.alritec.quartersuser.mvp.bangbang.AddYhkKhhView
import kotlinx.android.synthetic.main.activity_addyhk_khh.*

class AddYhkKhhActivity : BaseMvpActivity<AddYhkKhhPresenter>(), AddYhkKhhView {
    override fun creatPresenter(): AddYhkKhhPresenter {
        return AddYhkKhhPresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_addyhk_khh)
        mTitleView?.setTitle("请选择开户行")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }
    override fun initBaseUi() {

        recycler_khh.layoutManager = LinearLayoutManager(this)
        // mAdapter is lateinit, so any use of it before this line throws.
        mAdapter = AddYhkKhhAdapter(this)
        recycler_khh.adapter = mAdapter
    }

    lateinit var mAdapter: AddYhkKhhAdapter
    // Starts empty and is replaced, not merged, on each delivery from the presenter.
    var mlist: List<KhhListResp> = ArrayList()
    override fun initBaseData() {
        mPresenter.getKhhList()
    }

    override fun onRetry() {

    }

    override fun setBaseListener() {
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickLitener<KhhListResp> {
            override fun onItemClick(item: KhhListResp, position: Int) {
               var intent = Intent()
                // The caller must read the "KhhListResp" extra and check for result code 2000 to
                // get the chosen item back.
                intent.putExtra("KhhListResp",item.toJson())
                setResult(2000,intent)
                finish()
            }

        })

    }

    override fun getKhhList(list: List<KhhListResp>) {
        mlist = list
        mAdapter.setData(mlist)
    }
}
