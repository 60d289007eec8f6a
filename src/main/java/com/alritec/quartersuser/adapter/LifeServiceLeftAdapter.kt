package com.alritec.quartersuser.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifeServiceResp
import com.alritec.quartersuser.ext.setMyTextColor
import com.alritec.quartersuser.ext.setMybackgroundColor

class LifeServiceLeftAdapter : BaseQuickAdapter<LifeServiceResp, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<LifeServiceResp>) : super(layoutResId, data)

    /**
     * Row views are stored in the order convert runs, and selectItem treats index i as row i.
     */
    var rl_lifeservice_left: MutableList<RelativeLayout> = arrayListOf()
    var tv_lfs_left_title: MutableList<TextView> = arrayListOf()

    override fun convert(helper: BaseViewHolder?, item: LifeServiceResp?) {
        // The icon path ends in the item id plus .png, so id 7 loads 7.png.
        GlideUtils.loadUrlImage(mContext, "https://cdn.example/icon/${item?.id}.png", helper?.getView<ImageView>(R.id.iv_lfs_left)!!)
        helper
            .setText(R.id.tv_lfs_left_title,item?.title)

            .addOnClickListener(R.id.rl_lifeservice_left)
        tv_lfs_left_title.add(helper.getView(R.id.tv_lfs_left_title))
        rl_lifeservice_left.add(helper.getView(R.id.rl_lifeservice_left))
        // Once every row has been bound, highlight the first one
        if (rl_lifeservice_left?.size == data.size){
            selectItem(0)
        }
    }

    /**
     * Marks position with blue text on white and resets every other row to black on the input
     * background. Does nothing when data is empty.
     */
    fun selectItem(position: Int){
        if (data.size > 0){
            for (i in 0 until data.size){
                if (position == i){
                    tv_lfs_left_title[i]?.setMyTextColor(mContext,R.color.project_text_blue)
                    rl_lifeservice_left[i]?.setMybackgroundColor(mContext,R.color.white)
                }else{
                    tv_lfs_left_title[i]?.setMyTextColor(mContext,R.color.black)
                    rl_lifeservice_left[i]?.setMybackgroundColor(mContext,R.color.login_input_bg)
                }
            }
        }
    }
}
