/*
 * Shows progress records (DjjeJInduListResp) as cards, each with a nested three-column image grid
 * and four title/content pairs. On every bind, a fresh GridLayoutManager and ShowImageAdapter are
 * attached to the inner RecyclerView. The attachment list is passed in when getStrFGNullList
 * returns one, and the content fields are filled from status, create_time, reason and remark. The
 * four titles then switch between two label sets depending on op_type, so the same layout serves
 * both kinds of record.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.ext.dealDateFormat
import com.alritec.quartersuser.ext.getStrFGNullList
import com.alritec.quartersuser.ext.getYcddStatusStr
import com.alritec.quartersuser.mvp.bangbang.DjjeJInduListResp

class HomeDjjeCkjdAdapter(public  val  context: Context) : BaseRecyclerViewAdapter<DjjeJInduListResp,HomeDjjeCkjdAdapter.viewHolder>(context) {


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val resp=datalist[position]
        // A new layout manager and adapter are created on each bind, so the inner grid never
        // shares an adapter with a record that was earlier bound to this recycled row.
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_ycdd_ckjd_item).layoutManager=GridLayoutManager(mContext,3)
        val adapter=ShowImageAdapter(mContext)
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_ycdd_ckjd_item).adapter=adapter

        // getStrFGNullList turns the attach field into a list or returns null. On null, setData is
        // skipped and the fresh adapter is given no data.
        val str=getStrFGNullList(resp.attach)
        if(str!=null){
            adapter.setData(str)
        }
        // The status code is mapped to display text by getYcddStatusStr, and create_time is
        // formatted by dealDateFormat.
        holder.itemView.findViewById<TextView>(R.id.tv_ckjd_ContentOne).text=getYcddStatusStr(resp.status)
        holder.itemView.findViewById<TextView>(R.id.tv_ckjd_ContentTwo).text=dealDateFormat(resp.create_time)
        holder.itemView.findViewById<TextView>(R.id.tv_ckjd_ContentThree).text=resp.reason

        holder.itemView.findViewById<TextView>(R.id.tv_ckjd_ContentFour).text=resp.remark

        // op_type "1" is a release request, anything else is feedback
        if(resp.op_type=="1"){
            // Both branches set all four titles, so a recycled row that last showed the other kind
            // of record is fully relabelled.
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleOne).text="申请状态"
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleTwo).text="申请时间"
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleThree).text="解除原因"
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleFour).text="解除说明"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleOne).text="反馈状态"
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleTwo).text="反馈时间"
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleThree).text="反馈原因"
            holder.itemView.findViewById<TextView>(R.id.tv_ckjd_titleFour).text="反馈说明"
        }




    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val viewHolder=viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_ycdd_ckjd_item,parent,false))
        return  viewHolder
    }

}
