/*
 * Loads images with Glide into ImageViews or into a view background, and each method sets its own
 * transform, cache and placeholder choices. Glide.with(context) ties every request to that
 * context's lifecycle. The two custom ImageView targets set the drawable themselves, and the
 * background loader hands a decoded Bitmap to a plain target.
 */
package com.garrilio.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garrilio.baselibrary.R

object GlideUtils {

    /***
     * 加载图片
     *
     * @param imageView
     */
    fun loadDrawable(context: Context, drawable: Int, imageView: ImageView) {
        // Plain load of a resource id with no transform, so the view's scale type decides the fit.
        Glide.with(context)
                .load(drawable)
                .into(imageView)
    }

    /***
     * 加载图片
     *
     * @param imageView
     */
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        // centerCrop fills the view's bounds and crops whatever overflows.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .into(imageView)
    }

    /***
     * 加载图片
     *
     * @param imageView
     */
    fun loadRoundImage(context: Context, url: String, imageView: ImageView) {
        // circleCrop cuts a circle, and RESOURCE caches only the transformed result on disk, not
        // the source data.
        Glide.with(context)
                .load(url)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView)

    }

    /***
     * 加载图片
     *
     * @param imageView
     */
    fun loadSourse(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context)
                .load(resId)
                .error(R.mipmap.icon_photo_moren) //url加载失败的时候显示
                .fallback(R.mipmap.icon_photo_moren) //url为空的时候显示
                .into(object : DrawableImageViewTarget(imageView) {
                    // Overriding onResourceReady sets the drawable directly and skips the target's
                    // own handling, so no transition is run.
                    override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                    ) {
                        imageView.setImageDrawable(resource)
                    }
                })
    }

    /***
     * 加载图片
     *
     * @param imageView
     */
    fun loadUrlImage(context: Context, url: String, imageView: ImageView) {
        // Uses the same custom target as loadSourse, but loads from a URL string.
        Glide.with(context).load(url).error(R.mipmap.icon_photo_moren) //url加载失败的时候显示
                .fallback(R.mipmap.icon_photo_moren) //url为空的时候显示
                .into(object : DrawableImageViewTarget(imageView) {
                    override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                    ) {
                        imageView.setImageDrawable(resource)
                    }
                })

    }

    fun LoadUrlView(context: Context, url: String, layout: View) {

        Glide.with(context).asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    // The decoded bitmap becomes the view's background, which is stretched to the
                    // view's bounds.
                    override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                    ) {
                        val mBitmapDrawable: Drawable = BitmapDrawable(resource)
                        layout.setBackground(mBitmapDrawable)
                    }
                })
    }

    fun LoadUriYuanImage(context: Context, url: String, imageView: ImageView) {
        // Rounds corners with a 40-pixel radius on a 300x300 pixel decode; because a
        // transformation is set, Glide adds none from the ImageView's scale type.
        val options: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(40))
                .override(300, 300)
        Glide.with(context).load(url).apply(options).into(imageView)
    }


}
