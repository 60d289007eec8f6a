/*
 * Shows a list of order responses as cards in a RecyclerView and forwards each card's button
 * clicks to one outside listener. setMyData stores the list together with a single timestamp, and
 * every later bind passes that same timestamp to BbTimeUtils along with the shared countdown
 * helper. Binding fills in the reward sum, the category labels and their colours, and the
 * requirement labels. It then resets every action button before showing only the ones the order
 * status allows. Each button reports the clicked order and a fixed mode number from 0 to 7.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BbOrderDdzxResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.utils.time.BbTimeUtils
import com.alritec.quartersuser.utils.time.RvCountDownHelper
import kotlinx.android.synthetic.main.layout_bborder_ddzx_item.view.*

class BbOrderDdzxAdapter(context: Context,val myRecyclerView: RecyclerView) : BaseRecyclerViewAdapter<BbOrderDdzxResp, BbOrderDdzxAdapter.viewHolder>(context) {

    // Each click is handed on through a safe call, so while no listener is set, taps on any button
    // do nothing.
    var mmyButtomOnclick: MyButtomOnclick?=null
    // Built once for this adapter and the given RecyclerView, and passed into BbTimeUtils on every
    // bind, so all rows share one helper.
    var countDownHelper = RvCountDownHelper(this, myRecyclerView)

    /**
     * 当前时间
     */
    var mycurMillions: Long=0L

    /**
     * 装载数据源
     */
    fun setMyData(list: MutableList<BbOrderDdzxResp>) {
        // Taken once per data load rather than per bind, so every row's time display is worked out
        // from the same reference moment.
        mycurMillions=System.currentTimeMillis()
        datalist = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(getMContext())
            .inflate(R.layout.layout_bborder_ddzx_item, parent, false)
        return viewHolder(view)
    }

    // Rows are recycled, so every view whose state depends on the data is set again here, and the
    // click listeners are replaced so they capture the current row's order.
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val data = getDatalist()[position]

        // Runs before the text is filled in; it hides all buttons first and then shows the ones
        // for this status.
        setButtonStatus(data,holder)

        //赏金
        holder.itemView.tv_bborder_shangjia_money.text = "￥" + BigDecimal.valueOf(data.amount.toDoubleMy()).add(BigDecimal.valueOf(data.rise_amount.toDoubleMy())).toPlainString()
        //父级标题
        holder.itemView.tv_bborder_flparent.text = data.pcategory
        //子级标题
        holder.itemView.tv_bborder_flitem.text = data.category
        //内容
        holder.itemView.tv_orderxq_content.text = data.content

        // Only the three listed parent-category strings get their own text colour and background;
        // any other value leaves the child label as it is.
        when(data.pcategory){
            "帮跑腿"->{
                holder.itemView.tv_bborder_flitem.setTextColor(ContextCompat.getColor(getMContext(), R.color.project_FF9446))
                holder.itemView.tv_bborder_flitem.setBackgroundResource(R.drawable.white_bg_ce2cf)
            }
            "帮服务"->{
                holder.itemView.tv_bborder_flitem.setTextColor(ContextCompat.getColor(getMContext(), R.color.project_2BBEFC))
                holder.itemView.tv_bborder_flitem.setBackgroundResource(R.drawable.white_bg_edfc_shape)
            }
            "帮照顾"->{
                holder.itemView.tv_bborder_flitem.setTextColor(ContextCompat.getColor(getMContext(), R.color.project_FF0E08A))
                holder.itemView.tv_bborder_flitem.setBackgroundResource(R.drawable.white_bg_edcf_shape)
            }
        }

        holder.itemView.tv_bbpfdd_yysj.text ="要求完成时间"
        //任务预选时间
        val taskDuration = data.task_duration
        BbTimeUtils.setRwYxsj(
            taskDuration,
            holder.itemView.tv_pfdd_time,
            position,
            countDownHelper,
            mycurMillions
        )

        // A gender of 1 or 2 shows the matching label, and any other value the conversion gives
        // hides it.
        when(data.require?.gender.toIntMy()){
            1-> {
                holder.itemView.tv_orderxq_sex.text = "男"
                holder.itemView.tv_orderxq_sex.isVisible =true
            }
            2-> {
                holder.itemView.tv_orderxq_sex.text ="女"
                holder.itemView.tv_orderxq_sex.isVisible =true
            }
            else -> {
                holder.itemView.tv_orderxq_sex.isVisible =false
            }
        }
        // The rating label is hidden when rating is "0" or missing.
        if(data.require?.rating!="0"&&data.require?.rating!=null){
            holder.itemView.tv_orderxq_hpl.isVisible =true
            holder.itemView.tv_orderxq_hpl.text = data.require?.rating+"%"
        }else{
            holder.itemView.tv_orderxq_hpl.isVisible =false
        }

        // Like the rating, the age label is hidden when the value is "0" or when isStringEmpty
        // reports it empty; otherwise it shows the raw string.
        if(data.require?.age!="0"&&!data.require?.age.isStringEmpty()){
            holder.itemView.tv_orderxq_age.isVisible =true
            holder.itemView.tv_orderxq_age.text = data.require?.age
        }else{
            holder.itemView.tv_orderxq_age.isVisible =false
        }

        // The mode numbers 0 to 7 name the buttons in the order they are wired here, so the
        // listener tells buttons apart only by this number.
        holder.itemView.bt_ddzx_cancle.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,0)
        }
        holder.itemView.bt_ddzx_qjm.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,1)
        }
        holder.itemView.bt_ddzx_wcm.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,2)
        }
        holder.itemView.bt_ddzx_tyqxdd.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,3)
        }
        holder.itemView.bt_ddzx_jjqxdd.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,4)
        }
        holder.itemView.bt_ddzx_tsyyy.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,5)
        }
        holder.itemView.bt_ddzx_wyy.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,6)
        }
        holder.itemView.bt_ddzx_lxyh.setOnClickListener {
            mmyButtomOnclick?.buttonOnclick(data,7)
        }
    }
    /**
     * 暴露外部的button监听
     */
    fun setMyButtomOnclick(myButtomOnclick: MyButtomOnclick){
        this.mmyButtomOnclick=myButtomOnclick
    }

    /**
     * 置按钮的状态
     */
    fun setButtonStatus(data: BbOrderDdzxResp, holder: viewHolder) {
        setButtomGone(holder)
        // Status "32" and "56" show the same first row, "72" shows the second row, and "73" or
        // "97" show the first row with an extra button. Any other status leaves every button
        // hidden from the reset.
        when (data.status) {
            "32" -> {
                holder.itemView.ll_ddzx_one.isVisible=true
                holder.itemView.bt_ddzx_wcm.isVisible=true
                holder.itemView.bt_ddzx_lxyh.isVisible=true
            }
            "56" -> {
                holder.itemView.ll_ddzx_one.isVisible=true
                holder.itemView.bt_ddzx_wcm.isVisible=true
                holder.itemView.bt_ddzx_lxyh.isVisible=true
            }
            "72" -> {
                holder.itemView.ll_ddzx_two.isVisible=true
                holder.itemView.bt_ddzx_tyqxdd.isVisible=true
                holder.itemView.bt_ddzx_jjqxdd.isVisible=true
            }
            "73","97" -> {
                holder.itemView.ll_ddzx_one.isVisible=true
                holder.itemView.bt_ddzx_wcm.isVisible=true
                // The extra button needs both the previous status to be "32" and a non-empty code;
                // for example, prev.status "32" with code "" keeps it hidden.
                if(data.prev.status=="32"&&!data.code.isStringEmpty()){
                    holder.itemView.bt_ddzx_qjm.isVisible=true
                }
            }
        }
    }

    /**
     * 设置button的初始状态
     */
    fun setButtomGone(holder: viewHolder) {
        holder.itemView.bt_ddzx_cancle.text = "取消订单"
        holder.itemView.ll_ddzx_one.isVisible = false
        holder.itemView.ll_ddzx_two.isVisible = false
        holder.itemView.ll_ddzx_three.isVisible = false
        holder.itemView.bt_ddzx_cancle.isVisible = false
        holder.itemView.bt_ddzx_lxyh.isVisible = false
        holder.itemView.bt_ddzx_qjm.isVisible = false
        holder.itemView.bt_ddzx_wcm.isVisible = false
        holder.itemView.bt_ddzx_tyqxdd.isVisible = false
        holder.itemView.bt_ddzx_jjqxdd.isVisible = false
        holder.itemView.bt_ddzx_tsyyy.isVisible = false
        holder.itemView.bt_ddzx_wyy.isVisible = false
    }

    // Holds only the item view; all child views are reached through the synthetic accessors on
    // itemView.
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 订单中心按钮的监听
     */
    interface MyButtomOnclick{
        /**
         * Called with the order bound to the clicked card and the mode number fixed for that
         * button in onBindViewHolder.
         */
        fun buttonOnclick(data: BbOrderDdzxResp, mode: Int)
    }
}
