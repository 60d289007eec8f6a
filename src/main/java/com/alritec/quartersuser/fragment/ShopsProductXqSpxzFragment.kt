/*
 * Shows two texts taken from the product's extend entries. initData walks every entry, joins the
 * text pieces of entries whose label equals the first literal into one string and those matching
 * the second literal into another, then writes both into two TextViews. Entries with any other
 * label are ignored.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import android.widget.TextView
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.ShopsHomeProductData

/**
 * description: 商品详情 商品信息 使用须知 （使用时间，使用规则）
 */
class ShopsProductXqSpxzFragment constructor(val shopsData: ShopsHomeProductData) : BaseUiFragment() {
    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun createTitleBar(): BaseTitleView? {
        return null
    }

    override fun initView() {

    }

    override fun onRetry() {

    }

    override fun onCreateView(state: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_productxq_spxz)
    }

    override fun setListener() {
    }

    override fun initData() {
        var sysjstr = ""
        var sygzstr = ""
        // Pieces are joined with no separator, so an entry with text ["a", "b"] gives "ab"; if
        // several entries share a label, their texts are appended in list order.
        if (shopsData.extend.size > 0) {
            for (i in 0..shopsData.extend.size - 1) {
                if (shopsData.extend[i].label == "使用时间") {
                    // With size 0 the range 0..-1 is already empty, so these size checks give the
                    // same result as looping directly.
                    if (shopsData.extend[i].text.size > 0) {
                        for (j in 0..shopsData.extend[i].text.size - 1) {
                            sysjstr += shopsData.extend[i].text[j]
                        }
                    }
                } else if (shopsData.extend[i].label == "使用规则") {
                    if (shopsData.extend[i].text.size > 0) {
                        for (j in 0..shopsData.extend[i].text.size - 1) {
                            sygzstr += shopsData.extend[i].text[j]
                        }
                    }
                }
            }
        }
        // A label that matches no entry leaves its TextView with the initial blank value.
        view!!.findViewById<TextView>(R.id.tv_sysj_content).text = sysjstr
        view!!.findViewById<TextView>(R.id.tv_sygz_content).text = sygzstr
    }
}
