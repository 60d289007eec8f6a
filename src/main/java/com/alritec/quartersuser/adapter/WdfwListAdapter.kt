/*
 * Lists the user's addresses, marks the one stored as currently chosen, shows actions by each
 * address's verification state, and lets the user pick one default with a radio button. The radio
 * state follows each row's default flag until the user first picks; after that it follows the
 * picked position. onBind keeps checks made during binding from reaching the CbDefautOnclick
 * callback.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.activity.ChoseAddressActivity
import com.alritec.quartersuser.activity.WdfwGlActivity
import com.alritec.quartersuser.activity.WdfwRzActivity
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.utils.UserPrefsUtils

import org.jetbrains.anko.startActivity

class WdfwListAdapter(val context: Context) :
    BaseRecyclerViewAdapter<XqListResp, WdfwListAdapter.viewHolder>(context) {

    /**
     * Stays -1 until the user's first pick; only read once isfirst is false.
     */
    private var index = -1 // 用户选为默认的位置
    private var onBind = false // 绑定中设置选中状态时不触发回调

    private var isfirst = true // 用户未选择前按数据的默认标记显示

    var mCbDefautOnclick: CbDefautOnclick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_wdfwlist_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_wdfw_name).text = datalist[position].estate
        // Tower, unit and doorplate are joined with no separator.
        holder.itemView.findViewById<TextView>(R.id.tv_wdfw_city).text =
            datalist[position].tower + datalist[position].unit + datalist[position].doorplate

        // Marks only the row whose id equals the address stored by UserPrefsUtils; with nothing
        // stored the comparison is against null.
        if (UserPrefsUtils.getUserChoseXqData()?.id == datalist[position].id) {
            holder.itemView.findViewById<CheckBox>(R.id.cb_wdfw_Dqxq).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.cb_wdfw_Dqxq).visibility = View.GONE
        }


        // "1" shows icon_chose_yz with the gl and sc actions; "-2" shows icon_chose_wrz with rz,
        // xg and sc; any other value leaves the icon and visibility as the holder last had them.
        when (datalist[position].verify) {
            "1" -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_wdfw_isyz).setBackgroundResource(R.mipmap.icon_chose_yz)
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_rz).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_xg).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_gl).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_sc).visibility = View.VISIBLE
            }
            "-2" -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_wdfw_isyz).setBackgroundResource(R.mipmap.icon_chose_wrz)
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_rz).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_xg).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_gl).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_sc).visibility = View.VISIBLE
            }
        }


        holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_xg).setOnClickListener {
            // Opens ChoseAddressActivity with no extras, so the row's data is not passed.
            mContext.startActivity<ChoseAddressActivity>()
        }


        holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_gl).setOnClickListener {
            // The whole row is passed as JSON under "xqListResp".
            mContext.startActivity<WdfwGlActivity>(
                "xqListResp" to datalist[position].toJson()
            )
        }

        holder.itemView.findViewById<LinearLayout>(R.id.ll_wdfw_rz).setOnClickListener {
            mContext.startActivity<WdfwRzActivity>("property_id" to datalist[position].id)
        }

        // Setting isChecked below fires this listener, so it is installed before that assignment
        // and guarded by onBind.
        holder.itemView.findViewById<RadioButton>(R.id.cb_wdfw_defaut)
            .setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked) {
                    if (onBind) {
                        return@setOnCheckedChangeListener
                    }
                    // Only the user's pick ends the data's default flag; a check made while binding
                    // from that flag does not.
                    isfirst = false
                    mCbDefautOnclick?.Onclick(datalist[position])
                    index = position
                    // Rebinding every row unchecks all but index, so one button stays checked.
                    notifyDataSetChanged()
                }

            }
        onBind = true
        if (isfirst) {
            // A recycled holder is unchecked again unless its new row is the default.
            holder.itemView.findViewById<RadioButton>(R.id.cb_wdfw_defaut).isChecked = datalist[position].default == "1"

        } else {
           // After a pick, e.g. index 2, only row 2 is checked whatever the rows' default flags
           // say.
           holder.itemView.findViewById<RadioButton>(R.id.cb_wdfw_defaut).isChecked =  index == position
        }

        onBind = false

    }

    /**
     * Same effect as assigning mCbDefautOnclick directly.
     */
    fun setCbDefautOnclick(cbDefautOnclick: CbDefautOnclick) {
        this.mCbDefautOnclick = cbDefautOnclick
    }

    class viewHolder(it: View) : RecyclerView.ViewHolder(it)

    interface CbDefautOnclick {
        fun Onclick(item: XqListResp)
    }
}
