/*
 * Lists open task orders with BaseQuickAdapter, binding each order into
 * layout_bborder_shangjia_item. A row shows the validity countdown, the total price, the category,
 * the content, the optional requirements and the completion time. A RvCountDownHelper exists only
 * when a RecyclerView is supplied. That helper, the holder position and mycurMillions go to
 * BbTimeUtils.setRwYxsj on every bind. setNewData refreshes mycurMillions before handing over the
 * list, so all rows bound from one list share one reference time. Taps on the grab button are
 * reported through the base adapter's child-click listener.
 */
package com.alritec.quartersuser.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.HomebbOrderResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.utils.time.BbTimeUtils
import com.alritec.quartersuser.utils.time.RvCountDownHelper

class HomebbOrderAdapter(data: MutableList<HomebbOrderResp>, val myRecyclerView: RecyclerView?) :
    BaseQuickAdapter<HomebbOrderResp, BaseViewHolder>(R.layout.layout_bborder_shangjia_item, data) {
    /**
     * Wall-clock milliseconds captured when the current list was set. It stays 0 until setNewData
     * is first called, for example when data arrives only through the constructor.
     */
    var mycurMillions: Long = 0
    var countDownHelper: RvCountDownHelper? = null
    init {
        if (myRecyclerView != null) {
            countDownHelper = RvCountDownHelper(this, myRecyclerView)
        }
    }

    override fun convert(helper: BaseViewHolder, item: HomebbOrderResp) {
        helper.setText(R.id.tv_bborder_yuyue, "任务有效时间")
        val parms=item.order_duration
        val timeview=helper.getView<TextView>(R.id.tv_bborder_shangjia_time)
        BbTimeUtils.setRwYxsj(
            parms,
            timeview,
            helper.adapterPosition,
            countDownHelper,
            mycurMillions
        )


        // The total is amount plus rise_amount, summed as BigDecimal. This way "0.1" and "0.2"
        // print as "0.3" instead of a binary floating-point tail.
        helper.setText(R.id.tv_bborder_yugu, "￥" + BigDecimal.valueOf(item.amount.toDoubleMy()).add(BigDecimal.valueOf(item.rise_amount.toDoubleMy())).toPlainString())
        helper.setText(R.id.tv_bborder_fuwu, item.pcategory)
        helper.setText(R.id.bt_bborder_zhonglei, item.category)

        helper.setText(R.id.tv_bborder_content, item.content)
        // A gender of 1 shows 男 and 2 shows 女. Any other value hides the tag, since setGone with
        // false sets the view to GONE.
        if (item.require.gender.toIntMy() == 1) {
            helper.setVisible(R.id.tv_bborder_shangjia_me, true)
            helper.setText(R.id.tv_bborder_shangjia_me, "男")
        } else if (item.require.gender.toIntMy() == 2) {
            helper.setVisible(R.id.tv_bborder_shangjia_me, true)
            helper.setText(R.id.tv_bborder_shangjia_me, "女")
        } else {
            helper.setGone(R.id.tv_bborder_shangjia_me,false)
        }
        // A rating other than "0" is shown with a percent sign, so "90" becomes "90%".
        if (item.require.rating != "0") {
            helper.setVisible(R.id.tv_bborder_shangjia_shili, true)
            helper.setText(R.id.tv_bborder_shangjia_shili, item.require.rating + "%")
        } else {
            helper.setGone(R.id.tv_bborder_shangjia_shili,false)
        }
        // The age tag is hidden when the age is "0" or empty.
        if (item.require.age == "0" || item.require.age.isStringEmpty()) {
            helper.setGone(R.id.tv_bborder_shangjia_age,false)
        } else {
            helper.setVisible(R.id.tv_bborder_shangjia_age, true)
            helper.setText(R.id.tv_bborder_shangjia_age, item.require.age.toString())
        }

        // a malformed task_time leaves the completion time unchanged
        try {
            helper.setText(R.id.tv_bborder_shangjia_12hww, "完成时间"+item.task_time.split("h")[0]+"小时")
        } catch (e: Exception) {
        }
        helper.addOnClickListener(R.id.bt_bborder_qiangdan)

        // The category sets the badge and grab-button colors. Any value other than these three
        // leaves whatever styling the reused row view already had.
        when (item.pcategory) {
            "帮服务"->{
                helper.setBackgroundRes(R.id.bt_bborder_zhonglei,R.drawable.white_bg_edfc_shape)
                helper.setTextColor(R.id.bt_bborder_zhonglei,ContextCompat.getColor(mContext,R.color.project_2BBEFC))
                helper.setBackgroundRes(R.id.bt_bborder_qiangdan,R.drawable.button_global)
            }
            "帮照顾"->{
                helper.setBackgroundRes(R.id.bt_bborder_zhonglei,R.drawable.white_bg_edcf_shape)
                helper.setTextColor(R.id.bt_bborder_zhonglei,ContextCompat.getColor(mContext,R.color.project_FF0E08A))
                helper.setBackgroundRes(R.id.bt_bborder_qiangdan,R.drawable.button_green)
            }
            "帮跑腿"->{
                helper.setBackgroundRes(R.id.bt_bborder_zhonglei,R.drawable.white_bg_ce2cf)
                helper.setTextColor(R.id.bt_bborder_zhonglei,ContextCompat.getColor(mContext,R.color.project_FF9446))
                helper.setBackgroundRes(R.id.bt_bborder_qiangdan,R.drawable.button_6246)

            }
        }





    }


    override fun setNewData(data: MutableList<HomebbOrderResp>?) {
        // Set before super.setNewData, because that call triggers the rebinds that read this
        // timestamp.
        mycurMillions = System.currentTimeMillis()
        super.setNewData(data)
    }

}
