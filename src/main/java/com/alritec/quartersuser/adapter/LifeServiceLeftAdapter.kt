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
     * Each bound row view is stored once, and its tag holds the position it is bound to.
     */
    var rl_lifeservice_left: MutableList<RelativeLayout> = arrayListOf()
    var tv_lfs_left_title: MutableList<TextView> = arrayListOf()
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder?, item: LifeServiceResp?) {
        // The icon path ends in the item id plus .png, so id 7 loads 7.png.
        GlideUtils.loadUrlImage(mContext, "https://cdn.example/icon/${item?.id}.png", helper?.getView<ImageView>(R.id.iv_lfs_left)!!)
        helper
            .setText(R.id.tv_lfs_left_title,item?.title)

            .addOnClickListener(R.id.rl_lifeservice_left)
        // Each holder's views are kept once; the row's tag records the position it is bound to.
        val row = helper.getView<RelativeLayout>(R.id.rl_lifeservice_left)
        row.tag = helper.layoutPosition - headerLayoutCount
        if (!rl_lifeservice_left.contains(row)){
            tv_lfs_left_title.add(helper.getView(R.id.tv_lfs_left_title))
            rl_lifeservice_left.add(row)
        }
        // Recolour the bound rows so this one reflects the current selection (the first by default)
        selectItem(selectedPosition)
    }

    /**
     * Marks the row bound to position with blue text on white and resets every other bound row to
     * black on the input background.
     */
    fun selectItem(position: Int){
        selectedPosition = position
        if (data.size > 0){
            for (i in 0 until rl_lifeservice_left.size){
                if (position == rl_lifeservice_left[i].tag){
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
