/*
 * Binds each order in a list to a RecyclerView row showing the shop title, delivery fee, paid
 * amount, a nested list of the order's items, an order-kind label, a status label and a set of
 * action buttons. onBindViewHolder fills the text fields and the nested list, then wires the click
 * listeners, then picks an order kind from data.type and delivery.type and passes it to
 * setButtomUi. setButtomUi hides every button, resets the status label, and then shows only the
 * buttons that match the trade_status string for that kind. A button tap is sent to the
 * BottomTextOnclick listener, if one is set, with the row position, the bound order and one of the
 * TYPE_ codes.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.MyOrderScddResp
import com.alritec.quartersuser.ext.setMyTextColor

/**
 * Rows all use one layout, so getItemViewType is not overridden and viewType is ignored in
 * onCreateViewHolder.
 */
class MyOrderScddAdapter(context: Context):BaseRecyclerViewAdapter<MyOrderScddResp,MyOrderScddAdapter.viewHolder>(context) {

   /**
    * Action codes passed as the mode argument of bottoTextOnclick, one per button;
    * setButtonOnClick pairs each tv_scddparent_ button with the constant whose suffix matches its
    * id, e.g. a tap on tv_scddparent_qrwc sends 6. Callers must compare against these same values,
    * since they are plain instance fields.
    */
   val TYPE_QXDD = 1
   val TYPE_QZF = 2
   val TYPE_LXSJ = 3
   val TYPE_CD = 4
   val TYPE_SQTK = 5
   val TYPE_QRWC = 6
   val TYPE_PJSP = 7
   val TYPE_TKXQ = 8
    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives taps; while it is null, taps do nothing.
     */
    var bottomTextOnclick:BottomTextOnclick?=null
    interface BottomTextOnclick{
        /**
         * position is the adapter position captured when the row was bound, data is the order
         * object bound at that time, and mode is one of the TYPE_ codes.
         */
        fun bottoTextOnclick(positon : Int,data:MyOrderScddResp,mode : Int)
    }

    /**
     * Every row inflates the same parent layout, which holds the text fields, the nested item list
     * and all eight buttons that setButtomUi toggles.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        var view = LayoutInflater.from(getMContext()).inflate(R.layout.layout_myorder_scdd_parent_item,parent,false)
        return viewHolder(
            view
        )
    }

    /**
     * Each bind rewrites every view it touches, because RecyclerView reuses holders and a row can
     * still show the previous order's values.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int){
        super.onBindViewHolder(holder, position)
        // Indexes the base adapter's list directly, so position must be within that list's bounds.
        val data = getDatalist()[position]

        // shop, delivery and amount are read without null checks, so the response object must
        // carry all three.
        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_shopname).text = data.shop.title
        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_peisongfei).text = data.delivery.fee
        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_xiaoji).text = data.amount.pay_amount

        // A fresh nested adapter and layout manager are built on every bind, so the inner list
        // never keeps items from a recycled row.
        var adapter = MyOrderScddItemAdapter(getMContext())
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_scdd_item).layoutManager = LinearLayoutManager(getMContext())
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_scdd_item).adapter = adapter
        adapter.setData(data.items)
        // Listeners are set before the button visibility is decided; setOnClickListener replaces
        // any listener from an earlier bind, so a tap always reports this row's position and data.
        setButtonOnClick(holder,position,data)
        // Picks the kind code for setButtomUi: type "1" with delivery type "1" gives 0, type "1"
        // with delivery type "2" gives 1, and type "2" gives 2. Any other combination skips
        // setButtomUi and the kind label, so those views keep what the layout or an earlier bind
        // left in them.
        var type = data.type
        if (type == "1"){
            var deliveryType = data.delivery.type
            if (deliveryType == "1"){
                setButtomUi(0,data,holder)
                holder.itemView.findViewById<TextView>(R.id.tv_orderitem_type).text="配送订单"
            }else if (deliveryType == "2"){
                setButtomUi(1,data,holder)
                holder.itemView.findViewById<TextView>(R.id.tv_orderitem_type).text="自提订单"
            }
        }else if (type == "2" ){
            setButtomUi(2,data,holder)
            holder.itemView.findViewById<TextView>(R.id.tv_orderitem_type).text="到店服务"
        }
    }

    /**
     * Holds no view references; every view is looked up through itemView.findViewById each time it
     * is needed.
     */
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }

    /**
     * type is the kind code from onBindViewHolder: 0 for 配送订单, 1 for 自提订单, 2 for 到店服务. Example:
     * type 1 with trade_status "71" shows 待确认 and makes only lxsj, sqtk and qrwc visible; a tap on
     * qrwc then calls bottoTextOnclick(position, data, 6).
     */
    fun setButtomUi(type:Int,data:MyOrderScddResp,holder:viewHolder){
        // trade_status picks the branch, and delivery.title is only read in the "60" branch of
        // kind 0; delivery.status is read into status_self but not used below.
        var status = data.trade_status
        var status_self = data.delivery.status
        var title = data.delivery.title
        // All buttons are hidden first, so each status branch only needs to turn on its own
        // buttons, and a reused row never shows a button left over from another status.
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.GONE//联系商家
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).visibility=View.GONE//取消订单
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qzf).visibility=View.GONE//继续支付
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_cd).visibility=View.GONE//催单
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.GONE//申请退款
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qrwc).visibility=View.GONE//确认完成
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_pjsp).visibility=View.GONE//评价商品
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.GONE//退款详情
        // The label colour is reset to blue on every call, because the "131" branches of kinds 0
        // and 1 turn it grey and a recycled row would otherwise stay grey.
        var textView = holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus)
        setMyTextColor(textView,getMContext(), R.color.project_text_blue)
        // Cleared so that a trade_status with no branch, or a branch that sets no text, shows an
        // empty label rather than an earlier order's status.
        textView.text = ""

        // A kind code other than 0, 1 or 2 matches no branch, leaving all buttons hidden and the
        // label empty.
        when(type){
            0 ->{//配送订单

                // A trade_status missing from this list, such as "40", matches no branch and
                // leaves the row with no buttons and an empty label.
                when (status) {
                    "10"-> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="待付款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qzf).visibility=View.VISIBLE
                    }
                    "20" -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="等待商家接单"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_cd).visibility=View.VISIBLE
                    }
                    "30" ->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="商家已接单"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.VISIBLE
                    }
                    "60"->{
                        // The label depends on delivery.title; a title other than "self" or "task"
                        // leaves the label empty, while lxsj and sqtk are still shown.
                        if (title == "self"){
                            holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="商家配送中"
                        }else if (title == "task"){
                            holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="帮帮配送中"
                        }
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.VISIBLE

                    }
                    "71"-> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已收货"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qrwc).visibility=View.VISIBLE
                    }
                    "100"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已完成"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_pjsp).visibility=View.VISIBLE
                    }
                    "130"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="订单已取消"
                    }
                    "131"->{
                        // This is the only kind-0 branch that changes the label colour, to
                        // project_8A96A7; the other branches keep the blue set before the when.
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="商家已拒绝接单"
                        var textView = holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus)
                        setMyTextColor(textView,getMContext(), R.color.project_8A96A7)
                    }
                    "160"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已申请退款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "161"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="退款中"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "170"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="退款已被拒"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "200"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已退款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                }

            }
            // Matches the kind-0 table for every status except "60" and "71": "60" has an empty
            // branch, so the row shows no label and no buttons, and "71" is labelled 待确认 instead
            // of 已收货.
            1 ->{//自提订单

                when (status) {
                    "10"-> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="待付款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qzf).visibility=View.VISIBLE
                    }
                    "20" -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="等待商家接单"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_cd).visibility=View.VISIBLE
                    }
                    "30" ->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="商家已接单"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.VISIBLE
                    }
                    "60"->{
                    }
                    "71"-> {
                        // Shows the same three buttons as kind 0 at "71": lxsj, sqtk and qrwc.
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="待确认"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qrwc).visibility=View.VISIBLE
                    }
                    "100"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已完成"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_pjsp).visibility=View.VISIBLE
                    }
                    "130"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="订单已取消"
                    }
                    "131"->{
                        // The label is set and then fetched again only to change its colour to
                        // grey, as in kind 0.
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="商家已拒绝接单"
                        var textView = holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus)
                        setMyTextColor(textView,getMContext(), R.color.project_8A96A7)
                    }
                    "160"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已申请退款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "161"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="退款中"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "170"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="退款已被拒"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "200"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已退款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }

                }

            }
            // Same status table as kind 1, with an empty "60" branch and a 待确认 label at "71".
            2 ->{//到店服务
                // Unlike kinds 0 and 1, the "131" branch here sets no colour, so the label stays
                // blue.
                when (status) {
                    "10"-> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="待付款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qzf).visibility=View.VISIBLE
                    }
                    "20" -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="等待商家接单"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_cd).visibility=View.VISIBLE
                    }
                    "30" ->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="商家已接单"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.VISIBLE
                    }
                    "60"->{
                    }
                    "71"-> {
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="待确认"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qrwc).visibility=View.VISIBLE
                    }
                    "100"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已完成"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_pjsp).visibility=View.VISIBLE
                    }
                    "130"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="订单已取消"
                    }
                    "131"->{
                        // The label text matches kinds 0 and 1 for this status, but no buttons are
                        // shown and the colour is left blue.
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="商家已拒绝接单"
                    }
                    "160"->{
                        // Every refund-related status here, "160", "161", "170" and "200", shows
                        // the same two buttons, lxsj and tkxq, and differs from the others only in
                        // its label text.
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已申请退款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "161"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="退款中"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "170"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="退款已被拒"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                    "200"->{
                        holder.itemView.findViewById<TextView>(R.id.tv_scddparent_rightStatus).text="已退款"
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).visibility=View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).visibility=View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * Wires all eight buttons on every bind, whether or not setButtomUi later makes them visible;
     * a hidden button cannot be tapped, so only the visible ones can report.
     */
    fun setButtonOnClick(holder:viewHolder,positon : Int,data:MyOrderScddResp){
        // Each lambda captures positon and data from this bind, so a tap reports the order shown
        // when the row was bound, not a later one.
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_lxsj).setOnClickListener {
            // Checked at tap time; when no listener is set the tap does nothing.
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_LXSJ)
        }
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qxdd).setOnClickListener {
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_QXDD)
        }
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qzf).setOnClickListener {
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_QZF)
        }
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_cd).setOnClickListener {
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_CD)
        }
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_sqtk).setOnClickListener {
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_SQTK)
        }
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_qrwc).setOnClickListener {
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_QRWC)
        }
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_pjsp).setOnClickListener {
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_PJSP)
        }
        holder.itemView.findViewById<Button>(R.id.tv_scddparent_tkxq).setOnClickListener {
            if (bottomTextOnclick!=null)
            bottomTextOnclick!!.bottoTextOnclick(positon,data,TYPE_TKXQ)
        }
    }

    /**
     * Same effect as assigning bottomTextOnclick directly; it can be called before or after rows
     * are bound, since the click lambdas read the field only when a button is tapped.
     */
    fun setBottomTextViewOnclick(bottomTextOnclick: BottomTextOnclick){
        this.bottomTextOnclick = bottomTextOnclick
    }

}
