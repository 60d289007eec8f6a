/*
 * Binds ScddPIngjiaData items to rows that show a product title and image, plus a star bar and a
 * text field. Both inputs write the user's score and text back into the same list item, so the
 * adapter's own list holds what the user enters. Each holder remembers the TextWatcher it was last
 * given. That lets a recycled row drop the previous item's watcher before a new one is added.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.garrilio.baselibrary.ext.loadUrl
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ScddPIngjiaData
import com.alritec.quartersuser.ext.getImageList
import kotlinx.android.synthetic.main.layout_scdd_pj_item.view.*

class ScddPingjiaAdapter(mContext: Context) : BaseRecyclerViewAdapter<ScddPIngjiaData, ScddPingjiaAdapter.viewHolder>(mContext) {

    // textWatcher holds the watcher added by the last bind, so the next bind can remove it.
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_scdd_pj_item, parent, false)
        return viewHolder(itemView)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.tv_scddpj_name.text = datalist[position].product_title
        val imageList = datalist[position].showimgs.getImageList()
        // With no image list the photo view is cleared; otherwise only the first image is shown.
        if (imageList != null) {
            holder.itemView.iv_scddpj_photo.loadUrl(imageList[0])
        } else {
            Glide.with(mContext).clear(holder.itemView.iv_scddpj_photo)
        }
        holder.itemView.starBar.setStartBarIsClick(true)
        holder.itemView.starBar.setIntegerMark(true)
        // The listener captures the position of this bind. The mark is cut to a whole number and
        // stored as a string, so 4.0 becomes "4" and 3.7 would become "3".
        holder.itemView.starBar.setOnStarChangeListener {
            datalist[position].score = it.toInt().toString()
        }
        // A recycled holder still has the watcher from its earlier row. If it were left attached,
        // text typed here would also be written into that earlier item's content.
        holder.textWatcher?.let { holder.itemView.et_scddpj_content.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit overwrites content with the full current text of the field.
                datalist[position].content = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        }
        holder.itemView.et_scddpj_content.addTextChangedListener(watcher)
        holder.textWatcher = watcher
    }


}
