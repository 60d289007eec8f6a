/*
 * Displays the description and images from the LifeChosePeopleResp given to the constructor.
 * Everything is set once in initView. The image string is turned into a list by getImageList and
 * shown in a list that cannot scroll vertically.
 */
package com.alritec.quartersuser.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilio.baselibrary.ui.BaseTitleView
import com.garrilio.baselibrary.ui.fragment.BaseUiFragment
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.AllImgXqAdapter
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.ext.getImageList
import kotlinx.android.synthetic.main.fragment_pepple_grjj.*

class PeopleGrjjFragment(val lifeChosePeopleResp: LifeChosePeopleResp) : BaseUiFragment() {

    override fun onViewCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setShowStatusBar(false)
        setContentView(R.layout.fragment_pepple_grjj)
    }

    override fun createTitleBar(): BaseTitleView? = null

    override fun initView() {
        tv_grjj_content.text = lifeChosePeopleResp.desc
        recycler_people_grjj.layoutManager = object : LinearLayoutManager(requireContext()){
            // Returning false stops the RecyclerView from scrolling vertically on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        val adapter = AllImgXqAdapter(requireContext())
        recycler_people_grjj.adapter = adapter

        // If imgsrc is null or getImageList returns null, the adapter stays empty while the
        // description text is still shown.
        if (lifeChosePeopleResp.imgsrc != null){
            val img = lifeChosePeopleResp.imgsrc!!.getImageList()
            if (img != null){
                adapter.setData(img)
            }
        }

    }

    override fun initData() {

    }

    override fun setListener() {

    }

    override fun onRetry() {

    }
}
