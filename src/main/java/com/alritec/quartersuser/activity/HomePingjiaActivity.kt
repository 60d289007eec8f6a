/*
 * Shows HomePingjiaFragment pages 0, 1 and 2 in a ViewPager under the title 我的评价, with three text
 * tabs to switch between them. initBaseUi fills textViewList and the adapter. setBaseListener
 * makes each tab set its page and recolour the tabs through setChoseText. textViewList must be
 * filled before any tab click reaches setChoseText, or the lateinit access throws.
 */
package com.alritec.quartersuser.activity

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrilio.baselibrary.adapter.TabPagerAdapter
import com.garrilio.baselibrary.ui.activity.BaseUiActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.fragment.HomePingjiaFragment
import kotlinx.android.synthetic.main.activity_home_pingjia.*

class HomePingjiaActivity:BaseUiActivity() {

    private lateinit var textViewList:MutableList<TextView>
    private lateinit var pageAdapter:TabPagerAdapter
    override fun onActivityStart() {
        setContentView(R.layout.activity_home_pingjia)
        mTitleView?.setTitle("我的评价")
        StatusBarUtils.setStatusBarDarkTheme(this,true)
    }

    override fun onRetry() {
    }

    override fun initBaseData() {
    }

    override fun initBaseUi() {
        // The list order matches the page indexes 0, 1 and 2 used by the click listeners below.
        // setChoseText recolours only the views held in this list.
        textViewList = mutableListOf(findViewById(R.id.tv_order_fwpj),findViewById(R.id.tv_order_scpj),findViewById(R.id.tv_order_rwpj))

        pageAdapter = TabPagerAdapter(supportFragmentManager)
        // The fragment order sets the page index, so the constructor argument and the pager
        // position are the same number.
        pageAdapter.AddFragment(HomePingjiaFragment(0))
        pageAdapter.AddFragment(HomePingjiaFragment(1))
        pageAdapter.AddFragment(HomePingjiaFragment(2))

        vp_home_pj.setAdapter(pageAdapter)
        vp_home_pj.setCurrentItem(0)
    }

    override fun setBaseListener() {
        tv_order_fwpj.setOnClickListener{
            vp_home_pj.setCurrentItem(0)
            setChoseText(tv_order_fwpj)
        }

        tv_order_scpj.setOnClickListener{
            vp_home_pj.setCurrentItem(1)
            setChoseText(tv_order_scpj)
        }

        tv_order_rwpj.setOnClickListener{
            vp_home_pj.setCurrentItem(2)
            setChoseText(tv_order_rwpj)
        }
    }

    // Colours the given tab project_text_blue and every other tab in textViewList black. A view
    // not in the list leaves all three black.
    fun setChoseText(textView: TextView){
        for (i in 0 until textViewList.size){
            if(textViewList[i].equals(textView)){
                textViewList[i].setTextColor(ContextCompat.getColor(this,R.color.project_text_blue))
            }else{
                textViewList[i].setTextColor(ContextCompat.getColor(this,R.color.black))
            }
        }

    }
}
