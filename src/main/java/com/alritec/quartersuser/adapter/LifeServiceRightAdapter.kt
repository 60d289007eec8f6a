/*
 * Binds a sectioned list: header entries show their header text, and ordinary entries show the
 * wrapped item's title and an icon whose URL is built from that item's id. Taps on an entry's row
 * are reported through the base adapter's child-click listener.
 */
package com.alritec.quartersuser.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.LifeServiceRirhtData

class LifeServiceRightAdapter  : BaseSectionQuickAdapter<LifeServiceRirhtData, BaseViewHolder> {
    constructor(layoutResId: Int, sectionHeadResId: Int, data: MutableList<LifeServiceRirhtData>?) : super(
        layoutResId,
        sectionHeadResId,
        data
    )

    /**
     * Called only for entries flagged as section headers, which carry just the header text and no
     * wrapped item.
     */
    override fun convertHead(helper: BaseViewHolder, item: LifeServiceRirhtData) {
        helper.setText(R.id.tv_lfs_right,item.header)
    }

    override fun convert(helper: BaseViewHolder, item: LifeServiceRirhtData) {
        helper.setText(R.id.tv_lfs_right_title,item.t?.title)
            .addOnClickListener(R.id.rl_lifeservice_right)
        GlideUtils.loadUrlImage(mContext, "https://cdn.example/icon/${item.t?.id}.png", helper.getView<ImageView>(R.id.iv_lfs_right)!!)
    }
}
