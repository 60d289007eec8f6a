/*
 * Shows order cards in a horizontal carousel that loops without end. getItemCount reports
 * Int.MAX_VALUE while there is data, and getItem and getItemViewType reduce every position by
 * modulo, so the same few orders repeat as the user scrolls. convert fills each card: the summed
 * price, the category tags, the optional gender, rating and age requirements, and a
 * category-specific colour scheme. The countdown text on each card is handed to BbTimeUtils
 * together with the shared RvCountDownHelper and the time recorded at the last setNewData. The
 * owner drives that helper through startCountDown, stopCountDown and destroy.
 */
package com.alritec.quartersuser.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.HomebbOrderResp
import com.alritec.quartersuser.ext.getHTime
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.utils.time.BbTimeUtils
import com.alritec.quartersuser.utils.time.RvCountDownHelper

/**
 * 订单轮播adapter，列表循环显示
 */
class HomebbScrollOrderAdapter(
    data: List<HomebbOrderResp>,
    val myRecyclerView: RecyclerView?
) :
    BaseQuickAdapter<HomebbOrderResp, BaseViewHolder>(R.layout.layout_bborder_shangjia_item, data) {

    /**
     * Reference time in milliseconds, passed to every bind; setNewData resets it to the current
     * time, and it stays 0 until then.
     */
    var mycurMillions: Long = 0
    /**
     * Stays null when no RecyclerView is passed in; the start, stop and destroy methods below then
     * throw on the non-null assertion.
     */
    var countDownHelper: RvCountDownHelper? = null

    init {
        if (myRecyclerView != null) {
            countDownHelper = RvCountDownHelper(this, myRecyclerView)
        }
    }

    override fun convert(helper: BaseViewHolder, item: HomebbOrderResp) {
        helper.setText(R.id.tv_bborder_yuyue, "任务有效时间")
        // The adapter position and the shared helper are passed along with the reference time, so
        // the helper can track which row each countdown belongs to.
        BbTimeUtils.setRwYxsj(item.order_duration, helper.getView(R.id.tv_bborder_shangjia_time), helper.adapterPosition, countDownHelper,mycurMillions)
        // BigDecimal.valueOf goes through the decimal string of each double, so the sum carries no
        // binary rounding noise: amount 10.5 plus rise_amount 2.3 shows "￥12.8" rather than
        // 12.799999…. toPlainString keeps exponent notation out of the text.
        helper.setText(R.id.tv_bborder_item_money, "￥" + BigDecimal.valueOf(item.amount.toDoubleMy()).add(BigDecimal.valueOf(item.rise_amount.toDoubleMy())).toPlainString())
        helper.setText(R.id.tv_homebborder_item_two, item.pcategory)
        helper.setText(R.id.tv_homebborder_item_three, item.category)
        helper.setText(R.id.tv_bborder_content, item.content)
        // Gender 1 shows 男, 2 shows 女, and any other value removes the label with GONE, so it
        // takes no space.
        if (item.require.gender.toIntMy() == 1) {
            helper.setVisible(R.id.tv_bborder_require_one, true)
            helper.setText(R.id.tv_bborder_require_one, "男")
        } else if (item.require.gender.toIntMy() == 2) {
            helper.setVisible(R.id.tv_bborder_require_one, true)
            helper.setText(R.id.tv_bborder_require_one, "女")
        } else {
            helper.setGone(R.id.tv_bborder_require_one, false)
        }
        // Only the exact string "0" hides the rating; any other text is shown with a percent sign
        // appended.
        if (item.require.rating != "0") {
            helper.setVisible(R.id.tv_bborder_require_two, true)
            helper.setText(R.id.tv_bborder_require_two, "${item.require.rating}%")
        } else {
            helper.setGone(R.id.tv_bborder_require_two, false)
        }
        // The age label is hidden both for "0" and for empty text.
        if (item.require.age != "0" && !item.require.age.isStringEmpty()) {
            helper.setVisible(R.id.tv_bborder_require_three, true)
            helper.setText(R.id.tv_bborder_require_three, "${item.require.age}")
        } else {
            helper.setGone(R.id.tv_bborder_require_three, false)
        }
        helper.setText(R.id.tv_bborder_require_four, "完成时间${item.task_time.getHTime()}小时")
        // Taps on the grab button reach the adapter's item-child click listener, not the whole-row
        // item click.
        helper.addOnClickListener(R.id.bt_bborder_qiangdan)
        val pcategory = item.pcategory
        // Only these three category strings restyle the tag and button. For any other category
        // nothing is set here, so a recycled row keeps the styles from its previous bind.
        when {
            pcategory == "帮跑腿" -> {
                helper.setBackgroundRes(
                    R.id.tv_homebborder_item_three,
                    R.drawable.white_bg_ce2cf
                )
                helper.setTextColor(
                    R.id.tv_homebborder_item_three,
                    ContextCompat.getColor(mContext, R.color.project_FF9446)
                )
                helper.setBackgroundRes(R.id.bt_bborder_qiangdan, R.drawable.button_6246)
            }
            pcategory == "帮照顾" -> {
                helper.setBackgroundRes(
                    R.id.tv_homebborder_item_three,
                    R.drawable.white_bg_edcf_shape
                )
                helper.setTextColor(
                    R.id.tv_homebborder_item_three,
                    ContextCompat.getColor(mContext, R.color.project_FF0E08A)
                )
                helper.setBackgroundRes(R.id.bt_bborder_qiangdan, R.drawable.button_green)
            }
            pcategory == "帮服务" -> {
                helper.setBackgroundRes(
                    R.id.tv_homebborder_item_three,
                    R.drawable.white_bg_edfc_shape
                )
                helper.setTextColor(
                    R.id.tv_homebborder_item_three,
                    ContextCompat.getColor(mContext, R.color.project_2BBEFC)
                )
                helper.setBackgroundRes(R.id.bt_bborder_qiangdan, R.drawable.button_global)
            }
        }


    }

    /**
     * The divisor is kept at least 1 so the modulo never divides by zero. With 3 orders and no
     * header, position 7 maps to 7 % 3 = 1.
     */
    override fun getItemViewType(position: Int): Int {
        val count = if (data.size + headerLayoutCount <= 0) 1 else data.size + headerLayoutCount
        return super.getItemViewType(position%count)
    }

    // 位置取模，实现列表循环
    override fun getItem(position: Int): HomebbOrderResp {
        // With 5 orders, position 12 returns the item at index 2. getItemCount returns 0 for empty
        // data, so in that case no position reaches this modulo.
        val curPosition = position % (data.size)
        return data.get(curPosition)
    }

    /**
     * Records the load time before the base class refreshes the rows, so the new binds already see
     * the fresh reference.
     */
    override fun setNewData(data: MutableList<HomebbOrderResp>?) {
        mycurMillions = System.currentTimeMillis()
        super.setNewData(data)
    }

    /**
     * Needs the adapter to have been built with a non-null RecyclerView.
     */
    fun startCountDown() {
        countDownHelper!!.startCountDown()
    }

    fun stopCountDown() {
        countDownHelper!!.stopCountDown()
    }

    fun destroy() {
        countDownHelper!!.destroy()
    }

    /**
     * Splits milliseconds into hours, minutes and seconds without zero padding: 3,725,000 ms gives
     * 3725 s, which is h = 1, m = 2 and s = 5, returned as "1:2:5".
     */
    private fun getShowStr(mis: Long): String {
        val second = mis / 1000
        val h = second / 3600 //时
        val m: Long = (second - h * 3600) / 60 //分
        val s: Long = second - h * 3600 - m * 60 //秒
        return "$h" + ":" + m + ":" + s;
    }

    override fun getItemCount(): Int {
        // Reports an effectively endless list so the orders scroll in a loop (no rows while there
        // is no order). getItem and getItemViewType wrap positions back by modulo.
        return if (data.isEmpty()) 0 else Int.MAX_VALUE
    }
}
