/*
 * Binds BannerResp pages for the zhpan bannerview library. Each page shows the item's `source`
 * image URL. When that is empty, it shows one of three bundled images chosen by page position.
 * After the image is set, the page fades it in.
 */
package com.alritec.quartersuser.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.BannerResp
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter (val context: Context): BaseBannerAdapter<BannerResp>() {
    var mOnSubViewClickListener: OnSubViewClickListener? = null
    /**
     * `data!!` throws if the library passes a null item for a page.
     */
    override fun bindData(holder: BaseViewHolder<BannerResp>, data: BannerResp?, position: Int, pageSize: Int) {
        val bannerImg = holder.findViewById<ImageView>(R.id.banner_image)

        // Fall back to the bundled banner images when no source is given
        if (data!!.source.isStringEmpty()){
            // Only positions 0, 1 and 2 have fallbacks. For position 3 or later with an empty
            // source, no image is loaded and the view keeps whatever it last showed.
            when(position){
                0->{
                    GlideUtils.loadDrawable(context, R.mipmap.icon_bannerone,bannerImg)
                }
                1->{
                    GlideUtils.loadDrawable(context, R.mipmap.icon_bannertwo,bannerImg)
                }
                2->{
                    GlideUtils.loadDrawable(context, R.mipmap.icon_bannerthree,bannerImg)
                }

            }
        }else{
            GlideUtils.loadUrlImage(context,data.source,bannerImg)
        }


        // A new 1500 ms alpha animation from 0 to 1 starts on every bind. The image therefore
        // fades in each time the page is bound, whether it came from a URL or a resource.
        val animator = ObjectAnimator.ofFloat(bannerImg, "alpha", 0.0f, 1.0f)
        animator.duration = 1500
        animator.start()


    }

    override fun getLayoutId(viewType: Int): Int = R.layout.layout_banner_view

    interface OnSubViewClickListener {
        fun onViewClick(view: View, position: Int)
    }

}
