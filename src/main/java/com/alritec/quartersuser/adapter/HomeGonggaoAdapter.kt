/*
 * Shows notice titles in a looping list. getItem and getItemViewType wrap any position back into
 * the real data by modulo, which lets getItemCount report a count far larger than the data.
 */
package com.alritec.quartersuser.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.NoticeListResp

class HomeGonggaoAdapter(data: List<NoticeListResp>) :
    BaseQuickAdapter<NoticeListResp, BaseViewHolder>(R.layout.layout_home_gonggao_item, data) {
    override fun convert(helper: BaseViewHolder, item: NoticeListResp) {
        helper.setText(R.id.tv_homegg_content, item.title)
    }


    override fun getItem(position: Int): NoticeListResp {
        // For example, with 3 notices, position 7 maps to 7 % 3 = 1, which is the second notice.
        return data[position % data.size]
    }

    override fun getItemViewType(position: Int): Int {
        // coerceAtLeast(1) keeps the divisor from being zero when there are no headers and no
        // notices.
        return super.getItemViewType(position % (headerLayoutCount + data.size).coerceAtLeast(1))
    }

    /**
     * A near-endless count keeps the notice list scrolling in a loop; no notices, no rows.
     */
    override fun getItemCount(): Int {
        return if (data.isEmpty()) 0 else Int.MAX_VALUE
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
