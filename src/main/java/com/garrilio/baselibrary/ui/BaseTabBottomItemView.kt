/*
 * Tab item for a bottom bar, built from a title, two color resource ids and two icon resource ids.
 * The layout is inflated into this view. setStatus then switches the text color and icon between
 * the pressed pair and the default pair.
 */
package com.garrilio.baselibrary.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrilio.baselibrary.R

class BaseTabBottomItemView(context:Context, title:String
                    , colorDef:Int, colorPress:Int, iconResDef:Int, iconresPress:Int) : LinearLayout(context) {

    companion object{
        const val PRESS=1
        const val DEFAULT=2
    }

    var mtitle:String?=null
    var mcolorDef:Int
    var mcolorPress:Int
    var miconResDef:Int
    var miconResPress:Int

    var tvTitle:TextView
    var ivIcon:ImageView

    init{
        mtitle=title
        mcolorDef=colorDef
        mcolorPress=colorPress
        miconResDef=iconResDef
        miconResPress=iconresPress

        // Inflating with this view as root attaches the layout to it and returns this view, so v
        // is the item itself.
        val v:View=LayoutInflater.from(getContext())
            .inflate(R.layout.view_basetabbottom_itemview,this)
        tvTitle=v.findViewById<View>(R.id.tvTitle) as TextView
        ivIcon=v.findViewById<View>(R.id.ivIcon) as ImageView
        // Weight 1 makes sibling items in a horizontal parent LinearLayout share the width
        // equally. With three tabs, each gets a third.
        val mParams: LayoutParams = LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mParams.weight=1f
        v.layoutParams=mParams

        // No icon is set here, so it stays empty until setStatus is first called.
        this.tvTitle.text=title
    }


    /**
     * @param status 按钮状态
     */
    fun setStatus(status:Int){
        // Only PRESS picks the pressed resources. DEFAULT and any other value fall back to the
        // default pair.
        this.tvTitle.setTextColor(ContextCompat.getColor(context,
            if(status== PRESS) this.mcolorPress else this.mcolorDef))
        this.ivIcon.setImageResource(
            if(status== PRESS) this.miconResPress else this.miconResDef
        )
    }

}
