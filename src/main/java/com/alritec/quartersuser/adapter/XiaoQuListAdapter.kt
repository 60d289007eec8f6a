/*
 * Lists XqListResp entries as selectable rows. Each row shows the estate name, the tower, unit and
 * doorplate together, a marker when the entry's id matches the choice saved in UserPrefsUtils, and
 * an icon for verify values "1" and "-2". A RadioButton per row carries the default choice: at
 * first each row shows its item's own default flag, and once the user checks a row, only that row
 * stays checked. The listener set through setCbDefautOnclick receives the checked item.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.utils.UserPrefsUtils

class XiaoQuListAdapter(val context: Context) : BaseRecyclerViewAdapter<XqListResp, XiaoQuListAdapter.viewHolder>(context) {
    /**
     * Position of the row the user last checked; it is -1 until a pick and is read only once
     * isfirst is false.
     */
    private  var index = -1
    /**
     * True only while onBindViewHolder sets the RadioButton's state, so the change listener can
     * tell its own updates from a tap.
     */
    private var onBind = false
    /**
     * While true, the checked state comes from each item's default flag. After the user's pick it
     * comes from index instead.
     */
    private var isfirst = true
    var mCbDefautOnclick: CbDefautOnclick? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {

        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_xiaoqulist_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_xq_name).text = datalist[position].estate
        holder.itemView.findViewById<TextView>(R.id.tv_xq_city).text = (datalist[position].tower +datalist[position].unit+ datalist[position].doorplate + "")
        if (UserPrefsUtils.getUserChoseXqData()?.id == datalist[position].id) {
            holder.itemView.findViewById<CheckBox>(R.id.cb_Dqxq).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.cb_Dqxq).visibility = View.GONE
        }
        when (datalist[position].verify) {
            "1" -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_xq_isyz).setBackgroundResource(R.mipmap.icon_chose_yz)
            }
            "-2" -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_xq_isyz).setBackgroundResource(R.mipmap.icon_chose_wrz)
            }
        }
        // The listener is set before isChecked is changed below, so that change fires this row's
        // listener, and with onBind true it is ignored. A real tap switches to index mode, reports
        // the item, records its position and redraws every row so the others uncheck.
        holder.itemView.findViewById<RadioButton>(R.id.cb_defaut).setOnCheckedChangeListener{button, isChecked ->
            if(isChecked){
                if (!onBind) {
                    isfirst = false
                    mCbDefautOnclick?.Onclick(datalist[position])
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
        onBind = true
        // In first-pass mode each row shows its default flag, also on a recycled holder.
        if(isfirst) {
            holder.itemView.findViewById<RadioButton>(R.id.cb_defaut).isChecked = datalist[position].default == "1"
        }else{
            if(index == position){
                holder.itemView.findViewById<RadioButton>(R.id.cb_defaut).isChecked = true
            }else{
                holder.itemView.findViewById<RadioButton>(R.id.cb_defaut).isChecked = false
            }
        }
        onBind = false
    }
    fun setCbDefautOnclick(mCbDefautOnclick: CbDefautOnclick){
        this.mCbDefautOnclick = mCbDefautOnclick
    }
    interface CbDefautOnclick{
        fun Onclick(item: XqListResp)
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
