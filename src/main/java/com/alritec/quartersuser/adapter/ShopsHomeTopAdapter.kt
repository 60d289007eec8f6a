/*
 * Backs one grid page of up to eight category tiles, each showing an icon loaded by the item's id
 * and the item's title. The constructor copies one page-sized slice of the given list. A click
 * passes the tapped tile's title to the registered IClickTagCallBack.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.garrilio.baselibrary.utils.GlideUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.HomeLjspResp

/**
 *     desc   : APP 九宫格 Adapter
 */
class ShopsHomeTopAdapter(val mContext:Context, list:List<HomeLjspResp> , page:Int)
    : BaseAdapter(),AdapterView.OnItemClickListener {
    var TAG = "AppGridViewAdapter"
    private val mList = mutableListOf<HomeLjspResp>()
    var mTagCallListener : IClickTagCallBack? = null


    /**
     * Setting page only refreshes the grid; the items shown remain the ones sliced in init.
     */
    var page : Int = page
        set(value) {
            field = value
            notifyDataSetChanged()
        }
        get() = field

    /**
     * Copies items from page*8 up to the next page boundary or the end of the list. For example,
     * page 2 of a 20-item list takes indexes 16 to 19, which is four tiles, and a page past the
     * end yields none.
     */
    init {
        var i = this.page * APP_PAGE_SIZE
        val iEnd = i + APP_PAGE_SIZE
        while (i< list.size && i < iEnd){
            mList.add(list[i])
            i++
        }
    }
    override fun getCount(): Int = mList.size

    override fun getItem(position: Int): Any = mList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View, parent: ViewGroup): View {
        // Expects convertView to arrive with a ViewHolder already in its tag; no view is inflated
        // or tagged here.
        val item = convertView.tag as ViewHolder
        item.setData(mList[position])
        return convertView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The position indexes this page's slice, not the full list passed to the constructor.
        val tag = mList[position].title
        Log.i(TAG, "onItemClick  position = $position,tag = $tag")
        mTagCallListener?.onClickTagView(tag)
    }

    inner class ViewHolder(convertView : View){
        var iv : ImageView = convertView.findViewById<View>(R.id.iv_normal_text_view_icon) as ImageView
        var name : TextView = convertView.findViewById<View>(R.id.tv_normal_text_view) as TextView

        fun setData(bean:HomeLjspResp){
            // The icon URL is built from a fixed base path, the item's id and a .png suffix.
            GlideUtils.loadUrlImage(mContext, "https://cdn.mall.example/mall_category/"+bean.id+".png", iv)
            name.text = bean.title
        }
    }

    fun setItemClickTagCallListener(tagCallListener : IClickTagCallBack){
        mTagCallListener = tagCallListener
    }

    interface IClickTagCallBack{
        fun onClickTagView(tag:String)
    }

    companion object{
        const val APP_PAGE_SIZE = 8 //每页显示8个
    }

}
