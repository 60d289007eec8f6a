/*
 * Binds a list of service orders (LifeServiceOrderListResp) into rows of layout_myorder_fwdd_item
 * that show the creation time, category, amount and appointment time. For each row, setButtonUi
 * first hides every action button and clears the state text. It then shows a state label and a
 * subset of buttons chosen by trade_status. Each of the eight buttons gets a listener that passes
 * one of the TYPE_ codes and the row's bean to the callback registered through setOrderOnclick;
 * with no callback registered, taps do nothing.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifeServiceOrderListResp
import com.alritec.quartersuser.ext.dealDateFormat

class MyOrderFwddAdapter(val context: Context) :
    BaseRecyclerViewAdapter<LifeServiceOrderListResp, MyOrderFwddAdapter.viewHolder>(context) {

    /**
     * These are the mode codes passed to OrderOnclick.onOrderClick, one per action button; the
     * receiver can tell which button was pressed only from this number, so each code must stay
     * distinct.
     */
    val TYPE_LXSF: Int = 1;
    val TYPE_QXDD: Int = 2;
    val TYPE_QZF: Int = 3;
    val TYPE_SQTK: Int = 4;
    val TYPE_PJSF: Int = 5;
    val TYPE_TKXQ: Int = 6;
    val TYPE_QRWC: Int = 7;
    val TYPE_QXTK: Int = 8;

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.layout_myorder_fwdd_item, parent, false)
        return viewHolder(view)
    }

    /**
     * This runs each time a row is bound or rebound, so text, button visibility and listeners are
     * all rewritten here; otherwise a recycled holder would keep the values of the row it showed
     * before.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var bean = datalist[position]
        // Only create_time is reformatted, through dealDateFormat; the amount and service time
        // below are just joined after a fixed prefix, with no separator.
        holder.itemView.findViewById<TextView>(R.id.tv_order_createTime).setText(dealDateFormat(bean.create_time))
        holder.itemView.findViewById<TextView>(R.id.tv_order_fwmc).setText(bean.category)
        holder.itemView.findViewById<TextView>(R.id.tv_order_money).setText("¥" + bean.amount)
        holder.itemView.findViewById<TextView>(R.id.tv_order_yysj).setText("预约时间" + bean.service_time)
        // Buttons set to GONE here cannot be tapped, so visibility decides which of the listeners
        // attached below a user can reach.
        setButtonUi(bean.ctype,bean,holder)

        // Each listener captures this row's bean and reads mOrderOnclick only when clicked, so a
        // callback registered after binding is still used; for example, tapping bt_order_qrwc on a
        // row with trade_status "32" calls onOrderClick(7, bean).
        holder.itemView.findViewById<Button>(R.id.bt_order_lxsf).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_LXSF,bean)
            }
        }
        holder.itemView.findViewById<Button>(R.id.bt_order_qxdd).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_QXDD,bean)
            }
        }
        holder.itemView.findViewById<Button>(R.id.bt_order_qzf).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_QZF,bean)
            }
        }
        holder.itemView.findViewById<Button>(R.id.bt_order_sqtk).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_SQTK,bean)
            }
        }
        holder.itemView.findViewById<Button>(R.id.bt_order_pjsf).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_PJSF,bean)
            }
        }
        holder.itemView.findViewById<Button>(R.id.bt_order_tkxq).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_TKXQ,bean)
            }
        }
        holder.itemView.findViewById<Button>(R.id.bt_order_qrwc).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_QRWC,bean)
            }
        }
        holder.itemView.findViewById<Button>(R.id.bt_order_qxtk).setOnClickListener {
            if (mOrderOnclick != null) {
                mOrderOnclick!!.onOrderClick(TYPE_QXTK,bean)
            }
        }
    }

    /**
     * All eight buttons are reset to GONE and the state text to empty before choosing, so each row
     * shows only what its own trade_status selects.
     */
    fun setButtonUi(ctype:String,data:LifeServiceOrderListResp,holder: viewHolder){
        holder.itemView.findViewById<Button>(R.id.bt_order_lxsf).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_order_qxdd).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_order_qzf).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_order_sqtk).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_order_qxtk).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_order_qrwc).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_order_pjsf).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.bt_order_tkxq).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("")
        // Any trade_status not listed here keeps all buttons hidden and leaves the state text empty.
        when(data.trade_status){
            "1"->{
                holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("待支付")
                holder.itemView.findViewById<Button>(R.id.bt_order_qxdd).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.bt_order_qzf).visibility = View.VISIBLE
            }
            "16"->{
                holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("待接单")
                holder.itemView.findViewById<Button>(R.id.bt_order_lxsf).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.bt_order_qxdd).visibility = View.VISIBLE
            }
            "32"->{
                holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("已接单")
                holder.itemView.findViewById<Button>(R.id.bt_order_lxsf).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.bt_order_sqtk).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.bt_order_qrwc).visibility = View.VISIBLE
            }
            "70"->{
                // Status "70" shows the same three buttons as "32" and differs only in its label.
                holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("已接单/退款被拒")
                holder.itemView.findViewById<Button>(R.id.bt_order_lxsf).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.bt_order_sqtk).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.bt_order_qrwc).visibility = View.VISIBLE
            }
            "80"->{
                holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("已接单/申请退款")
                holder.itemView.findViewById<Button>(R.id.bt_order_lxsf).visibility = View.VISIBLE
                // Here bt_order_qxtk takes the place of bt_order_sqtk, so no row in this adapter
                // ever offers both.
                holder.itemView.findViewById<Button>(R.id.bt_order_qxtk).visibility = View.VISIBLE
            }
            "128"->{
                holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("已完成")
                // The evaluate button appears only when evaluate_id equals the string "0"; any
                // other value hides it even though the label still shows the completed state.
                holder.itemView.findViewById<Button>(R.id.bt_order_pjsf).visibility = if (data.evaluate_id=="0")View.VISIBLE else View.GONE
            }
            "130"->{
                // The result depends on pay_status and rtype together: pay_status "64" with rtype
                // "2" gives a label only, and with rtype "1" a label plus bt_order_tkxq;
                // pay_status "130" gives a label plus bt_order_tkxq whatever rtype is; any other
                // combination leaves the label empty and every button hidden.
                if (data.pay_status=="64"&&data.rtype=="2"){
                    holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("拒接订单")
                }else if (data.pay_status=="64"&&data.rtype=="1"){
                    holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("退款中")
                    holder.itemView.findViewById<Button>(R.id.bt_order_tkxq).visibility = View.VISIBLE
                }else if (data.pay_status=="130"){
                    holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("已退款")
                    holder.itemView.findViewById<Button>(R.id.bt_order_tkxq).visibility = View.VISIBLE
                }
            }
            "160"->{
                holder.itemView.findViewById<TextView>(R.id.tv_order_state).setText("已关闭")
            }

        }
    }


    /**
     * This callback serves every row button; it stays null until setOrderOnclick is called, and
     * each click checks it first.
     */
    var mOrderOnclick: OrderOnclick?=null
    fun setOrderOnclick(mOrderOnclick:OrderOnclick) {
        this.mOrderOnclick = mOrderOnclick
    }

    /**
     * It receives the TYPE_ code of the pressed button together with that row's order bean.
     */
    interface OrderOnclick {
        fun onOrderClick(mode:Int,item: LifeServiceOrderListResp)
    }
}
