/*
 * Shows a list of order rows, each with a category, a total price, content text, action buttons
 * chosen by the order's payment and task status, and a countdown label. setMyData stores the list,
 * records the current time in mycurMillions and redraws. For each row whose duration is positive,
 * that time and the shared RvCountDownHelper are handed to BbTimeUtils. Each action button reports
 * a fixed mode number from 0 to 7, with the row's item, through the one OrderOnclick listener set
 * by setOrderOnclick. startCountDown and stopCountDown forward to the helper built in init.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.utils.time.BbTimeUtils
import com.alritec.quartersuser.utils.time.RvCountDownHelper

class BbPfddAdapter(context: Context, val myRecyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<BbPfddXqResp, BbPfddAdapter.viewHolder>(context) {

    /**
     * Receives every button click; while it is null, taps do nothing because each call goes
     * through a safe call.
     */
    var mOrderOnclick: OrderOnclick? = null
    /**
     * Epoch milliseconds of the last setMyData call; every row's countdown gets this same
     * reference time instead of reading the clock when the row is bound.
     */
    public var mycurMillions = 0L
    var countDownHelper: RvCountDownHelper?

    init {
        // Built once here with this adapter and its RecyclerView; stopCountDown and startCountDown
        // dereference it with !!, so they rely on it still being set.
        this.countDownHelper = RvCountDownHelper(this, myRecyclerView)
    }

    /**
     * Replaces the whole list rather than merging, and each new list gets a new reference time
     * before every row is redrawn.
     */
    fun setMyData(list: List<BbPfddXqResp>) {
        mycurMillions = System.currentTimeMillis()
        datalist = list
        notifyDataSetChanged()
    }


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View =
            LayoutInflater.from(getMContext()).inflate(R.layout.layout_bb_pfdd_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val resp = getDatalist()[position]

        // Buttons and timer come first; setButtonStatus hides every button before showing any,
        // because a recycled holder still shows the previous row's buttons.
        setButtonStatus(resp, holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_pfdd_fenlei).text = resp.pcategory
        holder.itemView.findViewById<TextView>(R.id.tv_pfdd_flContent).text = resp.category
        // The shown price is base plus surcharge, added as decimals; "20" and "5.5" show "￥25.5", "10.1" and "0.2"
        // show "￥10.3", and "20" and "5" show "￥25.0" because each part is read as a Double.
        holder.itemView.findViewById<TextView>(R.id.tv_pfdd_money).text =
            "￥" + BigDecimal.valueOf(resp.amount.toDoubleMy())
                .add(BigDecimal.valueOf(resp.rise_amount.toDoubleMy())).toPlainString()
        holder.itemView.findViewById<TextView>(R.id.tv_pfdd_content).text = resp.content

        // Only the three category labels below restyle the category text; any other value sets no
        // color or background here.
        when (resp.pcategory) {
            "帮服务" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_pfdd_flContent).setTextColor(
                    ContextCompat.getColor(
                        getMContext(),
                        R.color.project_2BBEFC
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tv_pfdd_flContent)
                    .setBackgroundResource(R.drawable.white_bg_edfc_shape)
            }
            "帮照顾" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_pfdd_flContent).setTextColor(
                    ContextCompat.getColor(
                        getMContext(),
                        R.color.project_FF0E08A
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tv_pfdd_flContent)
                    .setBackgroundResource(R.drawable.white_bg_edcf_shape)
            }
            "帮跑腿" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_pfdd_flContent).setTextColor(
                    ContextCompat.getColor(
                        getMContext(),
                        R.color.project_FF9446
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tv_pfdd_flContent)
                    .setBackgroundResource(R.drawable.white_bg_ce2cf)
            }
        }

        // Listeners are reassigned on every bind so each one captures the current row's resp; the
        // number tells the listener which button was pressed, from 0 for bt_pfdditem_qxdd up to 7
        // for bt_pfdditem_qzf.
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).setOnClickListener {
            mOrderOnclick?.onCancleClick(0, resp)
        }

        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_xgdd).setOnClickListener {
            mOrderOnclick?.onCancleClick(1, resp)
        }

        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_jyj).setOnClickListener {
            mOrderOnclick?.onCancleClick(2, resp)
        }

        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_pj).setOnClickListener {
            mOrderOnclick?.onCancleClick(3, resp)
        }

        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_ts).setOnClickListener {
            mOrderOnclick?.onCancleClick(4, resp)
        }

        holder.itemView.findViewById<Button>(R.id.bt_ddzx_tyqxdd).setOnClickListener {
            mOrderOnclick?.onCancleClick(5, resp)
        }

        holder.itemView.findViewById<Button>(R.id.bt_ddzx_jjqxdd).setOnClickListener {
            mOrderOnclick?.onCancleClick(6, resp)
        }

        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qzf).setOnClickListener {
            mOrderOnclick?.onCancleClick(7, resp)
        }

    }

    /**
     * pay_status is checked first, and status decides only when pay_status is neither "1" nor
     * "160". Example: pay_status "1" with status "96" still shows bt_pfdditem_xgdd,
     * bt_pfdditem_qxdd and bt_pfdditem_qzf with the pay_duration timer, because status is never
     * read.
     */
    private fun setButtonStatus(data: BbPfddXqResp, holder: viewHolder, position: Int) {
        // The label is reset on every bind because statuses "72" and "73" replace it with other
        // text, which would otherwise stay on a recycled holder.
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).text = "取消订单"
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_xgdd).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qzf).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_jyj).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_pj).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_pfdditem_ts).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_ddzx_tyqxdd).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_ddzx_jjqxdd).visibility = View.GONE

        if (data.pay_status == "1") {
            holder.itemView.findViewById<Button>(R.id.bt_pfdditem_xgdd).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qzf).visibility = View.VISIBLE

            setTimer(holder, "等待支付时间", data.pay_duration,position)
        } else if (data.pay_status == "160") {
            setTimer(holder, "要求完成时间", data.task_duration,position)
        } else {
            when (data.status) {
                "1" -> {
                    // Statuses "1", "32", "97" and "56" show the same two buttons; only the
                    // duration differs, and "1" alone uses order_duration.
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_jyj).visibility =
                        View.VISIBLE

                    setTimer(holder, "任务有效时间", data.order_duration,position)
                }
                "32" -> {
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_jyj).visibility =
                        View.VISIBLE

                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                "97" -> {
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_jyj).visibility =
                        View.VISIBLE

                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                "96" -> {
                    // Only status "96" shows bt_ddzx_tyqxdd and bt_ddzx_jjqxdd, which report modes
                    // 5 and 6.
                    holder.itemView.findViewById<Button>(R.id.bt_ddzx_tyqxdd).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<Button>(R.id.bt_ddzx_jjqxdd).visibility =
                        View.VISIBLE

                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                "56" -> {
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_jyj).visibility =
                        View.VISIBLE

                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                "72" -> {
                    // For "72" and "73" the cancel button appears alone, with its changed label,
                    // still reporting mode 0.
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).text = "强制取消"
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility =
                        View.VISIBLE

                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                "73" -> {
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).text = "强制取消"
                    holder.itemView.findViewById<Button>(R.id.bt_pfdditem_qxdd).visibility =
                        View.VISIBLE

                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                "120" -> {
                    // Statuses "120", "130" and "160" show no buttons, only the task_duration
                    // timer.
                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                "130", "160" -> {
                    setTimer(holder, "要求完成时间", data.task_duration,position)
                }
                else -> {
                    // Both texts are cleared so a recycled holder does not keep an earlier row's
                    // label or time.
                    holder.itemView.findViewById<TextView>(R.id.tv_bbpfdd_yysj).text = ""
                    holder.itemView.findViewById<TextView>(R.id.tv_pfdd_time).text = ""
                }

            }
        }

    }

    /**
     * Writes the label, then either passes the time view, row position, shared helper and
     * reference time to BbTimeUtils.setRwYxsj, or shows a fixed zero time when the duration
     * converts to zero or less. Example: "0" shows "00:00:00", while "3600" goes to BbTimeUtils.
     */
    fun setTimer(holder: viewHolder, showStr: String, order_duration: String,position : Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_bbpfdd_yysj).text = showStr

        if (order_duration.toIntMy() > 0) {
            var mTextView = holder.itemView.findViewById<TextView>(R.id.tv_pfdd_time)
            BbTimeUtils.setRwYxsj(order_duration, mTextView,position,countDownHelper,mycurMillions)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_pfdd_time).text = "00:00:00"
        }
    }

    /**
     * One callback serves all eight buttons; the mode values 0 to 7 are fixed by the listeners in
     * onBindViewHolder.
     */
    interface OrderOnclick {
        fun onCancleClick(mode: Int, item: BbPfddXqResp)
    }

    fun setOrderOnclick(mOrderOnclick: OrderOnclick) {
        this.mOrderOnclick = mOrderOnclick
    }

    /**
     * Both countdown calls forward to the helper created in init and add nothing of their own.
     */
    fun stopCountDown() {
        countDownHelper!!.stopCountDown()

    }

    fun startCountDown() {
        countDownHelper!!.startCountDown()
    }
}
