/*
 * Shows a product's text description and a column of items built from its content string. initView
 * writes shopsData.desc to a TextView, gives the MyRecyclerview a LinearLayoutManager that refuses
 * vertical scrolling, and feeds a ShopsProductXqImgAdapter with shopsData.content split on the
 * pipe character. All work happens in initView from the ShopsHomeProductData passed to the
 * constructor, with no presenter involved.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.ShopsProductXqImgAdapter
import com.alritec.quartersuser.data.procotol.ShopsHomeProductData
import com.alritec.quartersuser.widgets.MyRecyclerview

/**
 * description: 商品详情 商品信息  图文详情 fragment
 */
class ShopsProductXqFragment constructor(val shopsData: ShopsHomeProductData) : BaseUiFragment() {

    lateinit var adapter: ShopsProductXqImgAdapter
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {

        view!!.findViewById<TextView>(R.id.tvproductxq_content).text = shopsData.desc
        // 不可纵向滚动的布局管理器
        val manager: RecyclerView.LayoutManager = object : LinearLayoutManager(requireContext()) {
            // Returning false stops the RecyclerView from scrolling vertically by itself, so it
            // does not take vertical drags.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view!!.findViewById<MyRecyclerview>(R.id.recycler_productxq_content).layoutManager = manager
        adapter = ShopsProductXqImgAdapter(requireContext())
        view!!.findViewById<MyRecyclerview>(R.id.recycler_productxq_content).adapter = adapter

        // Splitting keeps empty pieces: "a|b" gives two entries, "a|" gives "a" plus an empty
        // entry, and empty content gives one empty entry, all passed to the adapter.
        val liststr: List<String> = shopsData.content.split("|")
        adapter.setData(liststr.toMutableList())
    }

    override fun onRetry() {

    }

    override fun onCreateView(state: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_shops_product_xq)
    }

    override fun setListener() {
    }

    override fun initData() {

    }
}
